/*
 * Draws inset, outset and ridge borders into a PDF held in memory, renders the page with PDFBox,
 * and checks the colour of the inner and outer half of each side. Each border has its own box,
 * stacked at bottoms 600, 400 and 200. Every side is drawn from its start corner to its end
 * corner.
 */
package com.obralia.virash.pioneer;

import static org.junit.Assert.assertEquals;

import com.itextpdf.kernel.color.DeviceRgb;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfPage;
import com.itextpdf.kernel.pdf.PdfWriter;
import com.itextpdf.kernel.pdf.canvas.PdfCanvas;
import com.itextpdf.layout.border.Border;
import com.itextpdf.layout.border.InsetBorder;
import com.itextpdf.layout.border.OutsetBorder;
import com.itextpdf.layout.border.RidgeBorder;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BorderTest {
    /**
     * MAIN is 0,200,0 packed as RGB. DARK halves the green to 100.
     */
    static final int MAIN = 0x00c800, DARK = 0x006400;

    /** Draws each border clockwise around the box x 100-300, y bottom to bottom+100, width 20. */
    @Test
    public void threeDBordersPutTheDarkerColourOnTheirSides() throws Exception {
        DeviceRgb green = new DeviceRgb(0, 200, 0);
        Border[] borders = {new InsetBorder(green, 20), new OutsetBorder(green, 20), new RidgeBorder(green, 20)};
        float[] bottoms = {600, 400, 200};

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PdfDocument pdf = new PdfDocument(new PdfWriter(out));
        PdfPage page = pdf.addNewPage();
        PdfCanvas canvas = new PdfCanvas(page.getLastContentStream(), page.getResources(), pdf);
        for (int i = 0; i < 3; i++) {
            float b = bottoms[i], t = b + 100;
            borders[i].draw(canvas, 100, t, 300, t, 20, 20);
            borders[i].draw(canvas, 300, t, 300, b, 20, 20);
            borders[i].draw(canvas, 300, b, 100, b, 20, 20);
            borders[i].draw(canvas, 100, b, 100, t, 20, 20);
        }
        // Closing finishes writing the document into out, which must happen before PDFBox reads
        // those bytes.
        pdf.close();

        BufferedImage image;
        try (PDDocument doc = Loader.loadPDF(out.toByteArray())) {
            // At 72 dpi one pixel is one PDF point, so PDF coordinates can be used directly as
            // pixel positions.
            image = new PDFRenderer(doc).renderImageWithDPI(0, 72);
        }
        // {inner top, inner left, inner bottom, inner right, outer top, outer left, outer bottom, outer right}
        int[][] expected = {
                {DARK, DARK, MAIN, MAIN, DARK, DARK, MAIN, MAIN},
                {MAIN, MAIN, DARK, DARK, MAIN, MAIN, DARK, DARK},
                {DARK, DARK, MAIN, MAIN, MAIN, MAIN, DARK, DARK}};
        for (int i = 0; i < 3; i++) {
            float b = bottoms[i], t = b + 100;
            for (int half = 0; half < 2; half++) {
                // The 20-wide band lies outside the box edge. d = 5 samples its inner half and d =
                // 15 its outer half.
                float d = half == 0 ? 5 : 15;
                float[][] points = {{200, t + d}, {100 - d, b + 50}, {200, b - d}, {300 + d, b + 50}};
                for (int s = 0; s < 4; s++) {
                    // PDF y grows upward from the bottom of the 842-point page, while image rows
                    // grow downward. For the inset box's top edge at 700, d = 5 gives y 705 and
                    // image row 137.
                    int rgb = image.getRGB((int) points[s][0], (int) (842 - points[s][1])) & 0xffffff;
                    assertEquals(borders[i].getClass().getSimpleName() + " half " + half + " side " + s,
                            Integer.toHexString(expected[i][half * 4 + s]), Integer.toHexString(rgb));
                }
            }
        }
    }
}
