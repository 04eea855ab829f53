// Stand-in for the PDF library's page event: fired by PdfDocument when a page starts and when it ends.
package com.itextpdf.kernel.events;

import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfPage;

public class PdfDocumentEvent extends Event {
    public static final String START_PAGE = "StartPdfPage";
    public static final String END_PAGE = "EndPdfPage";

    private final PdfPage page;

    /**
     * Unlike the library's event, this one is built without a type, so a handler cannot tell from
     * the event whether a page is starting or ending.
     */
    public PdfDocumentEvent(PdfPage page) {
        this.page = page;
    }

    public PdfDocument getDocument() {
        return page.getDocument();
    }

    public PdfPage getPage() {
        return page;
    }
}
