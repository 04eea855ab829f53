// Stand-in for the PDF library's content stream of a page: OpenPDF's direct content of the current page.
package com.itextpdf.kernel.pdf;

import com.lowagie.text.pdf.PdfContentByte;

public class PdfStream {
    private final PdfContentByte content;

    PdfStream(PdfContentByte content) {
        this.content = content;
    }

    public PdfContentByte getContent() {
        return content;
    }
}
