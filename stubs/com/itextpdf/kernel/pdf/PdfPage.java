// Stand-in for the PDF library's page: its size, its content stream and resources, its document.
package com.itextpdf.kernel.pdf;

import com.itextpdf.kernel.geom.Rectangle;

public class PdfPage {
    private final PdfDocument document;
    private final Rectangle pageSize;
    private final PdfStream content;
    private final PdfResources resources = new PdfResources();

    PdfPage(PdfDocument document, Rectangle pageSize, PdfStream content) {
        this.document = document;
        this.pageSize = pageSize;
        this.content = content;
    }

    public Rectangle getPageSize() {
        return pageSize;
    }

    /**
     * Every page in this stub shares OpenPDF's single direct content, so drawing through an
     * earlier page's stream lands on the current page, unlike the library.
     */
    public PdfStream getLastContentStream() {
        return content;
    }

    public PdfResources getResources() {
        return resources;
    }

    public PdfDocument getDocument() {
        return document;
    }
}
