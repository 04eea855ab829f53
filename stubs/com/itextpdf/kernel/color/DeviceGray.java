// Stand-in for the PDF library's gray colour: one component, 0 black to 1 white.
package com.itextpdf.kernel.color;

public class DeviceGray extends Color {
    public DeviceGray(float value) {
        super(new float[]{value});
    }
}
