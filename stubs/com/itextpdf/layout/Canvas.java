// Stand-in for the PDF library's layout canvas: text and tables drawn in a fixed area of a page or form XObject,
// in Helvetica at the canvas font size unless an element sets its own.
package com.itextpdf.layout;

import com.itextpdf.kernel.font.PdfFont;
import com.itextpdf.kernel.font.PdfFontFactory;
import com.itextpdf.kernel.geom.Rectangle;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.canvas.PdfCanvas;
import com.itextpdf.kernel.pdf.xobject.PdfFormXObject;
import com.itextpdf.layout.element.Paragraph;
import com.itextpdf.layout.element.Table;
import com.itextpdf.layout.property.TextAlignment;

import java.util.List;

public class Canvas {
    private final PdfCanvas pdfCanvas;
    private final Rectangle area;
    private final PdfFont font = PdfFontFactory.createFont();
    private float fontSize = 12;
    private float top;

    public Canvas(PdfCanvas pdfCanvas, PdfDocument pdfDocument, Rectangle area) {
        this.pdfCanvas = pdfCanvas;
        this.area = area;
        this.top = area.getTop();
    }

    public Canvas(PdfFormXObject xObject, PdfDocument pdfDocument) {
        this(new PdfCanvas(xObject, pdfDocument), pdfDocument, xObject.getBBox());
    }

    public Canvas setFontSize(float fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public Canvas showTextAligned(String text, float x, float y, TextAlignment alignment) {
        return showTextAligned(new Paragraph(text), x, y, alignment);
    }

    /** Draws the text with its first baseline at y: starting at x (LEFT), centred on x, or ending at x (RIGHT). */
    public Canvas showTextAligned(Paragraph paragraph, float x, float y, TextAlignment alignment) {
        paragraph.setTextAlignment(alignment);
        paragraph.inherit(font, fontSize, alignment);
        List<String> lines = paragraph.layoutLines(Float.MAX_VALUE, null);
        for (String line : lines) {
            paragraph.drawLine(pdfCanvas, line, true, x, y, 0);
            y -= paragraph.getLeading();
        }
        return this;
    }

    /** Draws the table at the top of what is left of the area. */
    public Canvas add(Table table) {
        // This stub never checks the area's bottom, so stacked tables run on below it; the
        // library's canvas leaves out content that does not fit.
        top = table.draw(pdfCanvas, area.getX(), top, area.getWidth(), font, fontSize);
        return this;
    }
}
