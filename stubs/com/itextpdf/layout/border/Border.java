// Stand-in for the PDF library's border base class, under the project's SolidBorder and Border3D classes: a colour
// and a width; draw paints a side outside the edge (x1, y1)-(x2, y2), edges going clockwise, widened at the ends
// by the widths of the borders before and after it.
package com.itextpdf.layout.border;

import com.itextpdf.kernel.color.Color;
import com.itextpdf.kernel.pdf.canvas.PdfCanvas;

public abstract class Border {
    public static final Border NO_BORDER = null;

    public enum Side { NONE, TOP, RIGHT, BOTTOM, LEFT }

    protected Color color;
    protected float width;

    protected Border(float width) {
        this(Color.BLACK, width);
    }

    protected Border(Color color, float width) {
        this.color = color;
        this.width = width;
    }

    public abstract void draw(PdfCanvas canvas, float x1, float y1, float x2, float y2,
                              float borderWidthBefore, float borderWidthAfter);

    /** Paints the side of a cell along the edge (x1, y1)-(x2, y2), centred on it. */
    public abstract void drawCellBorder(PdfCanvas canvas, float x1, float y1, float x2, float y2);

    public abstract int getType();

    public Color getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    /** Clockwise edges: left to right is the top, top down the right side, right to left the bottom. */
    protected Side getBorderSide(float x1, float y1, float x2, float y2) {
        // An edge that is not exactly horizontal or vertical gives NONE in this stub, whereas
        // iText picks the side from the edge's direction within a small tolerance.
        if (y1 == y2 && x1 != x2) {
            return x2 > x1 ? Side.TOP : Side.BOTTOM;
        }
        if (x1 == x2 && y1 != y2) {
            return y2 < y1 ? Side.RIGHT : Side.LEFT;
        }
        return Side.NONE;
    }
}
