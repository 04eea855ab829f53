// Stand-in for the PDF library's CMYK colour: four components, each 0..1.
package com.itextpdf.kernel.color;

public class DeviceCmyk extends Color {
    public DeviceCmyk(float c, float m, float y, float k) {
        super(new float[]{c, m, y, k});
    }
}
