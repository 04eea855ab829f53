/*
 * Combines the two other three-dimensional schemes: the inner half follows the inset coloring
 * (darker on top and left), while the outer half follows the outset coloring (main color on top
 * and left). Each side is therefore split into two contrasting bands, and the bands swap colors
 * between the top-left and the bottom-right sides. Drawing is inherited from Border3D; this class
 * supplies the two color hooks and the type constant 8.
 */
package com.itextpdf.layout.border;

import com.itextpdf.kernel.color.DeviceCmyk;
import com.itextpdf.kernel.color.DeviceGray;
import com.itextpdf.kernel.color.DeviceRgb;
import com.itextpdf.kernel.pdf.canvas.PdfCanvas;

/**
 * Creates a ridge border as a more specific case of the {@link Border3D}.
 * This border type affects appearance of the elements surrounded by such a border.
 * It has a color and width and consists of two halves -- inner and outer.
 * On the top and left sides the inner half is filled with a darker variant of the main border color
 * and the outer half with the main color; on the bottom and right sides it is the other way round.
 */
public class RidgeBorder extends Border3D {

    /**
     * Create a border with the specified maximum width.
     */
    public RidgeBorder(float width) {
        // The color comes from whatever the width-only Border3D constructor sets, and the darker
        // band is derived from that same color.
        super(width);
    }

    /**
     * Create a border with the specified maximum width and color.
     *
     * @param color the color of border.
     * @param width the maximum width of border.
     */
    public RidgeBorder(DeviceCmyk color, float width) {
        // Restricted to device CMYK, gray or RGB colors; each overload passes both arguments
        // straight through to Border3D.
        super(color, width);
    }

    /**
     * Create a border with the specified maximum width and color.
     *
     * @param color the color of border.
     * @param width the maximum width of border.
     */
    public RidgeBorder(DeviceGray color, float width) {
        super(color, width);
    }

    /**
     * Create a border with the specified maximum width and color.
     *
     * @param color the color of border.
     * @param width the maximum width of border.
     */
    public RidgeBorder(DeviceRgb color, float width) {
        super(color, width);
    }

    /**
     * Get the type of border.
     *
     * @return the type of the border
     */
    @Override
    public int getType() {
        // Distinct from the inset value 6 and the outset value 7, although all three share the
        // same Border3D drawing.
        return 8;
    }

    /**
     * This function sets the fill color of the inner half: the darker color
     * if <tt>side</tt> is top or left, or the main color
     * if <tt>side</tt> is bottom or right.
     *  @param cb canvas to draw border
     * @param side defines border side
     */
    @Override
    protected void setInnerHalfColor(PdfCanvas cb, Border.Side side) {
        // Same mapping as InsetBorder's inner half; sides outside these four match no case and
        // leave the fill color unchanged.
        switch (side) {
            case TOP:
            case LEFT:
                cb.setFillColor(getDarkerColor());
                break;
            case BOTTOM:
            case RIGHT:
                cb.setFillColor(getColor());
                break;
        }
    }

    /**
     * This function sets the fill color of the outer half: the main color
     * if <tt>side</tt> is top or left, or the darker color
     * if <tt>side</tt> is bottom or right.
     *  @param cb canvas to draw border
     * @param side defines border side
     */
    @Override
    protected void setOuterHalfColor(PdfCanvas cb, Border.Side side) {
        // The opposite of the inner-half mapping, which is what produces the two bands: on a
        // 4-point top edge, the inner 2 points are darker and the outer 2 points use the main
        // color.
        switch (side) {
            case TOP:
            case LEFT:
                cb.setFillColor(getColor());
                break;
            case BOTTOM:
            case RIGHT:
                cb.setFillColor(getDarkerColor());
                break;

        }
    }
}
