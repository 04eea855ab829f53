// Stand-in for the PDF library's event handler interface: what PdfDocument calls on a page event.
package com.itextpdf.kernel.events;

public interface IEventHandler {
    void handleEvent(Event event);
}
