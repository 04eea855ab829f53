// Stand-in for the PDF library's canvas: the path, colour, text and XObject operators, on OpenPDF's PdfContentByte.
package com.itextpdf.kernel.pdf.canvas;

import com.itextpdf.kernel.color.Color;
import com.itextpdf.kernel.font.PdfFont;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfResources;
import com.itextpdf.kernel.pdf.PdfStream;
import com.itextpdf.kernel.pdf.xobject.PdfFormXObject;
import com.lowagie.text.pdf.PdfContentByte;

public class PdfCanvas {
    private final PdfContentByte cb;
    private final PdfDocument document;

    /**
     * The resources argument is ignored in this stub; the library's canvas registers the fonts and
     * XObjects it uses in it.
     */
    public PdfCanvas(PdfStream stream, PdfResources resources, PdfDocument document) {
        this.cb = stream.getContent();
        this.document = document;
    }

    /** A canvas that draws into the form XObject. */
    public PdfCanvas(PdfFormXObject xObject, PdfDocument document) {
        this.cb = xObject.getTemplate(document);
        this.document = document;
    }

    public PdfCanvas moveTo(float x, float y) {
        cb.moveTo(x, y);
        return this;
    }

    public PdfCanvas lineTo(float x, float y) {
        cb.lineTo(x, y);
        return this;
    }

    public PdfCanvas rectangle(float x, float y, float width, float height) {
        cb.rectangle(x, y, width, height);
        return this;
    }

    public PdfCanvas fill() {
        cb.fill();
        return this;
    }

    public PdfCanvas stroke() {
        cb.stroke();
        return this;
    }

    public PdfCanvas saveState() {
        cb.saveState();
        return this;
    }

    public PdfCanvas restoreState() {
        cb.restoreState();
        return this;
    }

    public PdfCanvas setLineWidth(float width) {
        cb.setLineWidth(width);
        return this;
    }

    /**
     * Here only the component count picks the operator (1 gray, 3 RGB, otherwise CMYK); the
     * library picks it by the colour's colour space.
     */
    public PdfCanvas setFillColor(Color color) {
        float[] v = color.getColorValue();
        if (v.length == 1) {
            cb.setGrayFill(v[0]);
        } else if (v.length == 3) {
            cb.setRGBColorFillF(v[0], v[1], v[2]);
        } else {
            cb.setCMYKColorFillF(v[0], v[1], v[2], v[3]);
        }
        return this;
    }

    public PdfCanvas setStrokeColor(Color color) {
        float[] v = color.getColorValue();
        if (v.length == 1) {
            cb.setGrayStroke(v[0]);
        } else if (v.length == 3) {
            cb.setRGBColorStrokeF(v[0], v[1], v[2]);
        } else {
            cb.setCMYKColorStrokeF(v[0], v[1], v[2], v[3]);
        }
        return this;
    }

    public PdfCanvas beginText() {
        cb.beginText();
        return this;
    }

    public PdfCanvas setFontAndSize(PdfFont font, float size) {
        cb.setFontAndSize(font.getBaseFont(), size);
        return this;
    }

    public PdfCanvas setWordSpacing(float spacing) {
        cb.setWordSpacing(spacing);
        return this;
    }

    public PdfCanvas moveText(float x, float y) {
        cb.moveText(x, y);
        return this;
    }

    public PdfCanvas showText(String text) {
        cb.showText(text);
        return this;
    }

    public PdfCanvas endText() {
        cb.endText();
        return this;
    }

    public PdfCanvas addXObject(PdfFormXObject xObject, float x, float y) {
        cb.addTemplate(xObject.getTemplate(document), x, y);
        return this;
    }

    /** Nothing to free: OpenPDF writes the page content itself. */
    public void release() {
    }
}
