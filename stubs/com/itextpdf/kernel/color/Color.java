// Stand-in for the PDF library's colour base class: holds the colour's components (1 gray, 3 RGB or 4 CMYK, each 0..1).
package com.itextpdf.kernel.color;

public class Color {
    public static final Color BLACK = new DeviceRgb(0, 0, 0);
    public static final Color RED = new DeviceRgb(255, 0, 0);
    public static final Color YELLOW = new DeviceRgb(255, 255, 0);
    public static final Color LIGHT_GRAY = new DeviceRgb(192, 192, 192);

    private final float[] value;

    protected Color(float[] value) {
        this.value = value;
    }

    public float[] getColorValue() {
        return value;
    }
}
