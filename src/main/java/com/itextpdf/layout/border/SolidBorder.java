/*
 * Draws a border edge in one color, in two ways. The first fills a quadrilateral that grows
 * outward from the edge by the border width and whose ends are pulled out by the neighbouring
 * borders' widths. The second strokes a plain line centred on the edge for table cells. Both read
 * the width and color fields inherited from Border.
 */
package com.itextpdf.layout.border;

import com.itextpdf.kernel.color.Color;
import com.itextpdf.kernel.pdf.canvas.PdfCanvas;

/**
 * Creates a solid border of a given width and {@link com.itextpdf.kernel.color.Color Color}
 */

public class SolidBorder extends Border{

    /**
     * Creates a solid border with the specified width
     */
    public SolidBorder(float width) {
        super(width);
    }

    /**
     * Creates a solid border with specified width and color
     * @param color {@link com.itextpdf.kernel.color.Color Color} of a border to create
     * @param width width of a border
     */
    public SolidBorder(Color color, float width) {
        super(color, width);
    }

    @Override
    public void draw(PdfCanvas canvas, float x1, float y1, float x2, float y2, float borderWidthBefore, float borderWidthAfter) {
        // Initialised only so the compiler sees the variables as assigned; each of the four cases
        // overwrites all of them.
        float cx1 = 0, cy1 = 0, cx2 = 0, cy2 = 0;
        // getBorderSide decides from the segment's coordinates which side this is, and that side
        // picks the direction of the outward offset.
        Border.Side side = getBorderSide(x1, y1, x2, y2);
        // Example for TOP with the segment (0,100) to (200,100), width 2, before 3 and after 4:
        // the far corners are (204,102) and (-3,102), so the strip reaches the outer corners of
        // the adjacent borders. The other cases apply the same rule along their own axes.
        switch (side) {
            case LEFT:
                cx1 = x2 - width;
                cy1 = y2 + borderWidthAfter;
                cx2 = x1 - width;
                cy2 = y1 - borderWidthBefore;
                break;

            case RIGHT:
                cx1 = x2 + width;
                cy1 = y2 - borderWidthAfter;
                cx2 = x1 + width;
                cy2 = y1 + borderWidthBefore;
                break;
            case BOTTOM:
                cx1 = x2 - borderWidthAfter;
                cy1 = y2 - width;
                cx2 = x1 + borderWidthBefore;
                cy2 = y1 - width;
                break;
            case TOP:
                cx1 = x2 + borderWidthAfter;
                cy1 = y2 + width;
                cx2 = x1 - borderWidthBefore;
                cy2 = y1 + width;
                break;
        }
        canvas.setFillColor(color);
        // The path runs along the edge and back along the offset line to form a closed
        // quadrilateral; fill, not stroke, is used, so the line width plays no part here.
        canvas.moveTo(x1, y1).lineTo(x2, y2).lineTo(cx1, cy1).lineTo(cx2, cy2).lineTo(x1, y1).fill();
    }


    @Override
    public void drawCellBorder(PdfCanvas canvas, float x1, float y1, float x2, float y2) {
        // Unlike draw, the line is stroked centred on the segment, so half of the width falls on
        // each side of it; saveState and restoreState keep the stroke color and line width from
        // leaking into later drawing.
        canvas.saveState()
                .setStrokeColor(color)
                .setLineWidth(width)
                .moveTo(x1, y1)
                .lineTo(x2, y2)
                .stroke()
                .restoreState();
    }

    @Override
    public int getType() {
        // Type constant for the solid border, distinct from the 6, 7 and 8 used by the
        // three-dimensional borders.
        return 0;
    }

}
