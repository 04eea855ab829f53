// Stand-in for the PDF library's font: an OpenPDF BaseFont.
package com.itextpdf.kernel.font;

import com.lowagie.text.pdf.BaseFont;

public class PdfFont {
    private final BaseFont font;

    PdfFont(BaseFont font) {
        this.font = font;
    }

    public BaseFont getBaseFont() {
        return font;
    }

    public float getWidth(String text, float fontSize) {
        return font.getWidthPoint(text, fontSize);
    }
}
