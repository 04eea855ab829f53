// Stand-in for the PDF library's column renderer: the rectangles a Document fills, one after another on each page.
package com.itextpdf.layout;

import com.itextpdf.kernel.geom.Rectangle;

public class ColumnDocumentRenderer {
    final Rectangle[] columns;

    /**
     * The document argument is not kept in this stub; the library's renderer is bound to it.
     */
    public ColumnDocumentRenderer(Document document, Rectangle[] columns) {
        this.columns = columns;
    }
}
