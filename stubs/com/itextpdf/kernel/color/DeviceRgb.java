// Stand-in for the PDF library's RGB colour: three components, given as 0..255 or 0..1.
package com.itextpdf.kernel.color;

public class DeviceRgb extends Color {
    public DeviceRgb(int r, int g, int b) {
        this(r / 255f, g / 255f, b / 255f);
    }

    public DeviceRgb(float r, float g, float b) {
        super(new float[]{r, g, b});
    }
}
