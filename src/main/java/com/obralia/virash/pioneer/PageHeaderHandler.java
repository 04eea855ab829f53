/*
 * Draws a page header in a PDF whenever iText fires the event this handler is registered for. It
 * writes the stored text centered 30 points below the page top. Below that line it lays out a
 * bordered table: a grey label cell and a yellow notice cell side by side, then a red note cell
 * spanning both columns. The only state is the header text, so one instance can be reused for any
 * number of pages.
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
import com.itextpdf.layout.Canvas;
import com.itextpdf.layout.border.Border;
import com.itextpdf.layout.border.SolidBorder;
import com.itextpdf.layout.element.Cell;
import com.itextpdf.layout.element.Table;
import com.itextpdf.layout.property.TextAlignment;
import com.itextpdf.layout.property.VerticalAlignment;

public class PageHeaderHandler implements IEventHandler {
    String headerText;


    public PageHeaderHandler(String headerText) {
        this.headerText = headerText;
    }

    @Override
    public void handleEvent(Event event) {

        // The cast assumes a PdfDocumentEvent; any other event type would throw ClassCastException
        // here.
        PdfDocumentEvent docEvent = (PdfDocumentEvent) event;
        PdfDocument pdfDoc = docEvent.getDocument();
        PdfPage page = docEvent.getPage();

        Rectangle pageSize = page.getPageSize();
        // Drawing into the page's last content stream places the header on top of what the page
        // already shows.
        PdfCanvas pdfCanvas = new PdfCanvas(
                page.getLastContentStream(), page.getResources(), pdfDoc);
        // The area's top is the header line's baseline, so the table laid out from that top sits below it.
        Canvas canvas = new Canvas(pdfCanvas, pdfDoc, new Rectangle(pageSize.getX(), pageSize.getY(),
                pageSize.getWidth(), pageSize.getHeight() - 30));

                //row 1
        canvas.setFontSize(8);
          // Centered on half the page width. On an 842-point-high A4 page the baseline is at 842 −
          // 30 = 812.
          canvas.showTextAligned(headerText,
               pageSize.getWidth()/2,
               pageSize.getTop() - 30,
               TextAlignment.CENTER             );



        //row2
        Table topTable = new Table(new float[]{1, 4});
        topTable.setWidthPercent(100);
        topTable.setMargin(10f);
        topTable.setBorder(new SolidBorder(1));

        Cell cell1= new Cell().setTextAlignment(TextAlignment.CENTER).add("List Download").setBackgroundColor(Color.LIGHT_GRAY);
        cell1.setBorder(Border.NO_BORDER);
        topTable.addCell(cell1);

        Cell cell2 = new Cell().add("We are certified as DRA professionals, DRA certificate is given by Indian Institute of Banking and Finance on behalf of RBI.\nREG. NO 845042713").setTextAlignment(TextAlignment.CENTER).setVerticalAlignment(VerticalAlignment.MIDDLE).setBackgroundColor(Color.YELLOW);
        cell2.setBorder(Border.NO_BORDER);
        topTable.addCell(cell2);

        // Spans one row and two columns, so the note runs the full table width under the first
        // row.
        Cell cellMerged = new Cell(1, 2).add("NOTE: PLEASE CONFIRM VEHICLE NO. CHASSIS NO. WITH BEFORE REPOSSESSION OF VEHICLE.*GIVE PRE & POST POLICE INTIMATION OF BEFORE BY ORDER OF FINANCE COMPANY.").setTextAlignment(TextAlignment.CENTER).setFontColor(Color.RED).setVerticalAlignment(VerticalAlignment.MIDDLE);
        cellMerged.setBorder(Border.NO_BORDER);
        topTable.addCell(cellMerged);

        canvas.add(topTable);


    }

}
