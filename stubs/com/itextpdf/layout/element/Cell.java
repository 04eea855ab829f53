// Stand-in for the PDF library's table cell: text with its spans, background, vertical alignment and border.
package com.itextpdf.layout.element;

import com.itextpdf.kernel.color.Color;
import com.itextpdf.layout.border.Border;
import com.itextpdf.layout.property.VerticalAlignment;

public class Cell extends BlockElement<Cell> {
    final int rowspan, colspan;
    Color backgroundColor;
    VerticalAlignment verticalAlignment = VerticalAlignment.TOP;
    Border border;

    public Cell() {
        this(1, 1);
    }

    public Cell(int rowspan, int colspan) {
        this.rowspan = rowspan;
        this.colspan = colspan;
    }

    public Cell setBackgroundColor(Color color) {
        this.backgroundColor = color;
        return this;
    }

    public Cell setVerticalAlignment(VerticalAlignment alignment) {
        this.verticalAlignment = alignment;
        return this;
    }

    /** Border.NO_BORDER (null), the default, draws none. */
    public Cell setBorder(Border border) {
        // iText instead gives a cell a 0.5-point solid black border unless another is set.
        this.border = border;
        return this;
    }
}
