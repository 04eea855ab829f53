// Stand-in for the PDF library's document layout: paragraphs flow line by line down the renderer's columns,
// column after column, and a new page (firing its page events) when the last column is full.
package com.itextpdf.layout;

import com.itextpdf.kernel.font.PdfFont;
import com.itextpdf.kernel.font.PdfFontFactory;
import com.itextpdf.kernel.geom.Rectangle;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfPage;
import com.itextpdf.kernel.pdf.canvas.PdfCanvas;
import com.itextpdf.layout.element.Paragraph;
import com.itextpdf.layout.hyphenation.HyphenationConfig;
import com.itextpdf.layout.property.TextAlignment;

import java.util.List;

public class Document {
    private final PdfDocument pdfDocument;
    private ColumnDocumentRenderer renderer;
    private PdfFont font = PdfFontFactory.createFont();
    private TextAlignment textAlignment = TextAlignment.LEFT;
    private HyphenationConfig hyphenation;
    private PdfCanvas canvas;
    private int column = -1;
    private float y;

    public Document(PdfDocument pdfDocument) {
        this.pdfDocument = pdfDocument;
    }

    public void setRenderer(ColumnDocumentRenderer renderer) {
        this.renderer = renderer;
    }

    public Document setFont(PdfFont font) {
        this.font = font;
        return this;
    }

    public Document setTextAlignment(TextAlignment textAlignment) {
        this.textAlignment = textAlignment;
        return this;
    }

    public Document setHyphenation(HyphenationConfig hyphenation) {
        this.hyphenation = hyphenation;
        return this;
    }

    /**
     * This stub needs setRenderer before the first add, because nextColumn reads the renderer's
     * columns; the library's Document falls back to a default renderer with 36-point margins.
     */
    public Document add(Paragraph paragraph) {
        if (canvas == null) {
            nextColumn();
        }
        paragraph.inherit(font, 12, textAlignment);
        List<String> lines = paragraph.layoutLines(renderer.columns[column].getWidth(), hyphenation);
        for (int i = 0; i < lines.size(); i++) {
            if (y - paragraph.getLeading() < renderer.columns[column].getY()) {
                nextColumn();
            }
            Rectangle area = renderer.columns[column];
            paragraph.drawLine(canvas, lines.get(i), i == lines.size() - 1, area.getX(),
                    y - paragraph.getBaselineOffset(), area.getWidth());
            y -= paragraph.getLeading();
        }
        return this;
    }

    public void close() {
        pdfDocument.close();
    }

    private void nextColumn() {
        column++;
        if (canvas == null || column == renderer.columns.length) {
            column = 0;
            PdfPage page = pdfDocument.addNewPage();
            canvas = new PdfCanvas(page.getLastContentStream(), page.getResources(), pdfDocument);
        }
        y = renderer.columns[column].getTop();
    }
}
