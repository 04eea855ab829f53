// Stand-in for the PDF library's 3D border, under the project's Inset, Outset and Ridge borders: each side is
// painted as two halves, the inner one (next to the edge) in the colour setInnerHalfColor picks, the outer one in
// the colour setOuterHalfColor picks, from the border colour and its darker variant.
package com.itextpdf.layout.border;

import com.itextpdf.kernel.color.Color;
import com.itextpdf.kernel.color.DeviceCmyk;
import com.itextpdf.kernel.color.DeviceGray;
import com.itextpdf.kernel.color.DeviceRgb;
import com.itextpdf.kernel.pdf.canvas.PdfCanvas;

public abstract class Border3D extends Border {
    protected Border3D(float width) {
        super(width);
    }

    protected Border3D(DeviceRgb color, float width) {
        super(color, width);
    }

    protected Border3D(DeviceCmyk color, float width) {
        super(color, width);
    }

    protected Border3D(DeviceGray color, float width) {
        super(color, width);
    }

    /** The border colour at half its lightness. */
    protected Color getDarkerColor() {
        // This stub halves each channel, or moves black halfway to full, and picks the colour
        // space by the number of values; iText darkens through the makeDarker method of the
        // colour's class instead.
        float[] v = color.getColorValue();
        if (v.length == 1) {
            return new DeviceGray(v[0] / 2);
        }
        if (v.length == 4) {
            return new DeviceCmyk(v[0], v[1], v[2], (1 + v[3]) / 2);
        }
        return new DeviceRgb(v[0] / 2, v[1] / 2, v[2] / 2);
    }

    protected abstract void setInnerHalfColor(PdfCanvas canvas, Border.Side side);

    protected abstract void setOuterHalfColor(PdfCanvas canvas, Border.Side side);

    @Override
    public void draw(PdfCanvas canvas, float x1, float y1, float x2, float y2,
                     float borderWidthBefore, float borderWidthAfter) {
        Side side = getBorderSide(x1, y1, x2, y2);
        setInnerHalfColor(canvas, side);
        drawBand(canvas, x1, y1, x2, y2, 0, 0.5f, borderWidthBefore, borderWidthAfter);
        setOuterHalfColor(canvas, side);
        drawBand(canvas, x1, y1, x2, y2, 0.5f, 1, borderWidthBefore, borderWidthAfter);
    }

    @Override
    public void drawCellBorder(PdfCanvas canvas, float x1, float y1, float x2, float y2) {
        Side side = getBorderSide(x1, y1, x2, y2);
        setInnerHalfColor(canvas, side);
        drawBand(canvas, x1, y1, x2, y2, -0.5f, 0, 0, 0);
        setOuterHalfColor(canvas, side);
        drawBand(canvas, x1, y1, x2, y2, 0, 0.5f, 0, 0);
    }

    /** Fills the band between t0 and t1 times the width outside the edge (outside is left of the direction of a
     * clockwise edge), its ends pushed out by the same share of the neighbours' widths. */
    private void drawBand(PdfCanvas canvas, float x1, float y1, float x2, float y2, float t0, float t1,
                          float before, float after) {
        float length = (float) Math.hypot(x2 - x1, y2 - y1);
        float dx = (x2 - x1) / length, dy = (y2 - y1) / length;
        canvas.moveTo(x1 - dy * t0 * width - dx * t0 * before, y1 + dx * t0 * width - dy * t0 * before)
                .lineTo(x2 - dy * t0 * width + dx * t0 * after, y2 + dx * t0 * width + dy * t0 * after)
                .lineTo(x2 - dy * t1 * width + dx * t1 * after, y2 + dx * t1 * width + dy * t1 * after)
                .lineTo(x1 - dy * t1 * width - dx * t1 * before, y1 + dx * t1 * width - dy * t1 * before)
                .fill();
    }
}
