// Stand-in for the PDF library's vertical alignment of a cell's content: top, middle, bottom.
package com.itextpdf.layout.property;

public enum VerticalAlignment {
    TOP, MIDDLE, BOTTOM
}
