// Stand-in for the PDF library's font factory: the standard 14 fonts by name (e.g. "Times-Roman", "Helvetica-Bold"), through OpenPDF.
package com.itextpdf.kernel.font;

import com.lowagie.text.pdf.BaseFont;

import java.io.IOException;
import java.io.UncheckedIOException;

public class PdfFontFactory {
    public static PdfFont createFont(String name) throws IOException {
        return new PdfFont(BaseFont.createFont(name, BaseFont.WINANSI, BaseFont.NOT_EMBEDDED));
    }

    /** Helvetica, the default font. */
    public static PdfFont createFont() {
        try {
            return createFont(BaseFont.HELVETICA);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
