/*
 * Stamps a red 6-point "Page N of" footer on each page it gets an event for, and draws one shared
 * 20 by 20 form XObject just to the right of that text. drawPageTotal later writes the document's
 * page count into that same XObject. Every page shows whatever count is current when drawPageTotal
 * runs. For the right total, call it once after the last page is added and before the document is
 * closed.
 */
package com.obralia.virash.pioneer;

import com.itextpdf.kernel.color.Color;
import com.itextpdf.kernel.events.Event;
import com.itextpdf.kernel.events.IEventHandler;
import com.itextpdf.kernel.events.PdfDocumentEvent;
import com.itextpdf.kernel.geom.Rectangle;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfPage;
import com.itextpdf.kernel.pdf.canvas.PdfCanvas;
import com.itextpdf.kernel.pdf.xobject.PdfFormXObject;
import com.itextpdf.layout.Canvas;
import com.itextpdf.layout.element.Paragraph;
import com.itextpdf.layout.property.TextAlignment;

public class PageNumberHandler implements IEventHandler {


    /**
     * The side length of the square placeholder, in PDF points.
     */
    protected float placeholderSize = 20f;
    /**
     * One object is shared by every page, so text drawn into it later appears on all pages that
     * already reference it.
     */
    protected PdfFormXObject placeholder;
    /**
     * The anchor of the footer text, in PDF user space with the origin at the bottom-left. The
     * text is right-aligned, so it ends at x = 500.
     */
    protected float textX = 500;
    protected float textY = 4;
    /**
     * These offsets place the placeholder relative to the footer anchor. With the defaults it sits
     * at (500 + 4.5, 4 - 3) = (504.5, 1).
     */
    protected float xOffset = 4.5f;
    protected float yOffset = 3;

    public PageNumberHandler(PdfDocument pdfDocument) {
        placeholder = new PdfFormXObject(new Rectangle(0, 0, placeholderSize, placeholderSize));
    }

    public void drawPageTotal(PdfDocument document) {

        Canvas canvas = new Canvas(placeholder, document);
        // The count is read at call time, so calling this before the last page exists gives a
        // smaller number.
        Paragraph p = new Paragraph().add(String.valueOf(document.getNumberOfPages()));
        p.setFontColor(Color.RED);
        canvas.setFontSize(6f);
        // The text sits at y = 3 inside the placeholder, which is itself placed at y = 1, so its
        // baseline lands at 1 + 3 = 4 on the page, level with the footer's textY.
        canvas.showTextAligned(p, 0, yOffset, TextAlignment.LEFT);
    }

    @Override
    public void handleEvent(Event event) {

        // The cast assumes the handler is registered only for PdfDocumentEvent types, and any
        // other Event throws ClassCastException.
        PdfDocumentEvent docEvent = (PdfDocumentEvent) event;
        PdfDocument document = docEvent.getDocument();
        PdfPage page = docEvent.getPage();

        int pageNumber = document.getPageNumber(page);

        Rectangle pageSize = page.getPageSize();

        // Drawing onto the last content stream puts the footer on top of anything already on the
        // page.
        PdfCanvas pdfCanvas = new PdfCanvas(
                page.getLastContentStream(), page.getResources(), document);
        Canvas canvas = new Canvas(pdfCanvas, document, pageSize);

        Paragraph p = new Paragraph()
                .add("Page ")
                .add(String.valueOf(pageNumber))
                .add(" of");

        p.setFontColor(Color.RED);
        canvas.setFontSize(6f);
        canvas.showTextAligned(p, textX, textY, TextAlignment.RIGHT);

        // The XObject is only referenced here, and its contents can still be filled in afterwards
        // by drawPageTotal.
        pdfCanvas.addXObject(placeholder, textX + xOffset, textY - yOffset);

        // Releases the canvas once this page's footer is written.
        pdfCanvas.release();
    }
}
