// Stand-in for the PDF library's document: A4 pages written through OpenPDF, with START_PAGE / END_PAGE handlers
// called for every page. Form XObjects are written by OpenPDF at close, so what is drawn in them before close()
// shows on every page that placed them.
package com.itextpdf.kernel.pdf;

import com.itextpdf.kernel.events.IEventHandler;
import com.itextpdf.kernel.events.PdfDocumentEvent;
import com.itextpdf.kernel.geom.PageSize;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PdfDocument {
    private final com.lowagie.text.Document document = new com.lowagie.text.Document(
            new com.lowagie.text.Rectangle(PageSize.A4.getWidth(), PageSize.A4.getHeight()), 0, 0, 0, 0);
    private final com.lowagie.text.pdf.PdfWriter writer;
    private final List<PdfPage> pages = new ArrayList<>();
    private final Map<String, List<IEventHandler>> handlers = new HashMap<>();

    public PdfDocument(PdfWriter writer) {
        this.writer = com.lowagie.text.pdf.PdfWriter.getInstance(document, writer.out);
    }

    public void addEventHandler(String type, IEventHandler handler) {
        handlers.computeIfAbsent(type, k -> new ArrayList<>()).add(handler);
    }

    public PdfPage addNewPage() {
        if (pages.isEmpty()) {
            document.open();
        } else {
            // In this stub, END_PAGE fires for the previous page when the next one is added, and
            // for the last page at close; the library fires it when the page is flushed.
            fire(PdfDocumentEvent.END_PAGE, pages.get(pages.size() - 1));
            writer.setPageEmpty(false);
            document.newPage();
        }
        PdfPage page = new PdfPage(this, PageSize.A4, new PdfStream(writer.getDirectContent()));
        pages.add(page);
        fire(PdfDocumentEvent.START_PAGE, page);
        return page;
    }

    public int getNumberOfPages() {
        return pages.size();
    }

    public int getPageNumber(PdfPage page) {
        return pages.indexOf(page) + 1;
    }

    /** The OpenPDF writer, for the form XObjects' templates. */
    public com.lowagie.text.pdf.PdfWriter getTarget() {
        return writer;
    }

    public void close() {
        if (!pages.isEmpty()) {
            fire(PdfDocumentEvent.END_PAGE, pages.get(pages.size() - 1));
        }
        document.close();
    }

    private void fire(String type, PdfPage page) {
        for (IEventHandler handler : handlers.getOrDefault(type, Collections.<IEventHandler>emptyList())) {
            handler.handleEvent(new PdfDocumentEvent(page));
        }
    }
}
