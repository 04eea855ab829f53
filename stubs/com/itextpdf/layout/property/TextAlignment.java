// Stand-in for the PDF library's horizontal text alignment: left, centre, right, justified.
package com.itextpdf.layout.property;

public enum TextAlignment {
    /**
     * iText also has JUSTIFIED_ALL; this stub lacks it.
     */
    LEFT, CENTER, RIGHT, JUSTIFIED
}
