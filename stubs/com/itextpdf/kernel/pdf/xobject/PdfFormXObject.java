// Stand-in for the PDF library's form XObject: an OpenPDF template, made on first use; OpenPDF writes it at close.
package com.itextpdf.kernel.pdf.xobject;

import com.itextpdf.kernel.geom.Rectangle;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.lowagie.text.pdf.PdfTemplate;

public class PdfFormXObject {
    private final Rectangle bBox;
    private PdfTemplate template;

    public PdfFormXObject(Rectangle bBox) {
        this.bBox = bBox;
    }

    /**
     * Here the box comes back as a Rectangle; the library's form XObject returns it as a PdfArray.
     */
    public Rectangle getBBox() {
        return bBox;
    }

    public PdfTemplate getTemplate(PdfDocument document) {
        if (template == null) {
            template = PdfTemplate.createTemplate(document.getTarget(), bBox.getWidth(), bBox.getHeight());
            template.setBoundingBox(new com.lowagie.text.Rectangle(
                    bBox.getX(), bBox.getY(), bBox.getX() + bBox.getWidth(), bBox.getTop()));
        }
        return template;
    }
}
