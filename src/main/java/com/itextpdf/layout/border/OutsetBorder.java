/*
 * Mirrors the inset shading: both overrides give the main color to the top and left sides and the
 * darker variant to the bottom and right sides, so inner and outer halves always match. Geometry
 * and drawing come from Border3D; this class adds only the fill color per half and side and the
 * type constant 7, which differs from the inset, ridge and solid classes shown alongside it.
 */
package com.itextpdf.layout.border;

import com.itextpdf.kernel.color.DeviceCmyk;
import com.itextpdf.kernel.color.DeviceGray;
import com.itextpdf.kernel.color.DeviceRgb;
import com.itextpdf.kernel.pdf.canvas.PdfCanvas;

/**
 * Creates an outset border as a more specific case of the {@link Border3D}.
 * This border type affects appearance of the elements surrounded by such a border.
 * It has a color and width and consists of two halves -- left-top and right-bottom.
 * The left-top half is filled with the main border color, and the right-bottom half
 * is filled with a darker variant of the main border color.
 */
public class OutsetBorder extends Border3D {
    /**
     * Create a border with the specified maximum width.
     */
    public OutsetBorder(float width) {
        // With width alone, the main color, and therefore the darker one, is whatever the
        // width-only Border3D constructor sets.
        super(width);
    }

    /**
     * Create a border with the specified maximum width and color.
     *
     * @param color the color of border.
     * @param width the maximum width of border.
     */
    public OutsetBorder(DeviceCmyk color, float width) {
        // Only device CMYK, gray or RGB colors are accepted; each overload forwards both values
        // directly to Border3D.
        super(color, width);
    }

    /**
     * Create a border with the specified maximum width and color.
     *
     * @param color the color of border.
     * @param width the maximum width of border.
     */
    public OutsetBorder(DeviceGray color, float width) {
        super(color, width);
    }

    /**
     * Create a border with the specified maximum width and color.
     *
     * @param color the color of border.
     * @param width the maximum width of border.
     */
    public OutsetBorder(DeviceRgb color, float width) {
        super(color, width);
    }

    /**
     * Get the type of border.
     *
     * @return the type of the border
     */
    @Override
    public int getType() {
        // Sole value besides the color overrides that distinguishes this subclass; inset returns 6
        // and ridge returns 8.
        return 7;
    }

    /**
     * This function sets the fill color of the inner half: the main color
     * if <tt>side</tt> is top or left, or the darker color
     * if <tt>side</tt> is bottom or right.
     *  @param cb canvas to draw border
     * @param side defines border side
     */
    @Override
    protected void setInnerHalfColor(PdfCanvas cb, Border.Side side) {
        // Exactly the reverse of InsetBorder: the cases that get the darker color there get the
        // main color here, and vice versa.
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

    /**
     * This function sets the fill color of the outer half: the main color
     * if <tt>side</tt> is top or left, or the darker color
     * if <tt>side</tt> is bottom or right.
     *  @param cb canvas to draw border
     * @param side defines border side
     */
    @Override
    protected void setOuterHalfColor(PdfCanvas cb, Border.Side side) {
        // Unlisted sides hit no case and leave the fill color untouched; for the four real sides
        // the outer half repeats the inner half's choice.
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
