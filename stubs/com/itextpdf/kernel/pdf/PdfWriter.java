// Stand-in for the PDF library's writer: the stream the PDF is written to (PdfDocument writes it through OpenPDF).
package com.itextpdf.kernel.pdf;

import java.io.OutputStream;

public class PdfWriter {
    final OutputStream out;

    public PdfWriter(OutputStream out) {
        this.out = out;
    }
}
