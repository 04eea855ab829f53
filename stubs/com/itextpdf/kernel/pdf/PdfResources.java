// Stand-in for the PDF library's page resources: OpenPDF keeps fonts and XObjects itself, so this holds nothing.
package com.itextpdf.kernel.pdf;

public class PdfResources {
}
