// Stand-in for the PDF library's paragraph: a block of text with its line leading.
package com.itextpdf.layout.element;

public class Paragraph extends BlockElement<Paragraph> {
    public Paragraph() {
    }

    public Paragraph(String text) {
        add(text);
    }

    public Paragraph setMultipliedLeading(float leading) {
        this.multipliedLeading = leading;
        return this;
    }
}
