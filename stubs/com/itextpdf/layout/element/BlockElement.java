// Stand-in for the PDF library's block of text (base of Paragraph and Cell): its text and text properties,
// laid out in lines of a given width and drawn line by line. Unset properties come from the container.
package com.itextpdf.layout.element;

import com.itextpdf.kernel.color.Color;
import com.itextpdf.kernel.font.PdfFont;
import com.itextpdf.kernel.pdf.canvas.PdfCanvas;
import com.itextpdf.layout.hyphenation.HyphenationConfig;
import com.itextpdf.layout.property.TextAlignment;

import java.util.ArrayList;
import java.util.List;

public abstract class BlockElement<T extends BlockElement<T>> {
    final StringBuilder text = new StringBuilder();
    PdfFont font;
    float fontSize;
    Color fontColor;
    TextAlignment textAlignment;
    /**
     * This stub defaults every block to 1.2 times the font size, while iText gives a paragraph a
     * multiplied leading of 1.35.
     */
    float multipliedLeading = 1.2f;

    public T add(String text) {
        this.text.append(text);
        return self();
    }

    public T setFont(PdfFont font) {
        this.font = font;
        return self();
    }

    public T setFontSize(float fontSize) {
        this.fontSize = fontSize;
        return self();
    }

    public T setFontColor(Color fontColor) {
        this.fontColor = fontColor;
        return self();
    }

    public T setTextAlignment(TextAlignment textAlignment) {
        this.textAlignment = textAlignment;
        return self();
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    /** Takes the container's font, size and alignment where this element sets none. */
    public void inherit(PdfFont font, float fontSize, TextAlignment textAlignment) {
        if (this.font == null) this.font = font;
        if (this.fontSize == 0) this.fontSize = fontSize;
        if (this.textAlignment == null) this.textAlignment = textAlignment;
    }

    /** The height of one line. */
    public float getLeading() {
        return multipliedLeading * fontSize;
    }

    /** From the top of a line down to its baseline: the glyphs sit in the middle of the line. */
    public float getBaselineOffset() {
        return getLeading() / 2 + 0.3f * fontSize;
    }

    /** Breaks the text at its newlines and between words so that no line is wider than width; a word too
     * wide alone is split (with a hyphen when hyphenation is set). */
    public List<String> layoutLines(float width, HyphenationConfig hyphenation) {
        // iText elements have no such method, since their renderers break text into lines during
        // layout by their own rules; this stub breaks only at spaces and newlines and cuts an
        // overlong word at any character.
        List<String> lines = new ArrayList<>();
        for (String part : text.toString().split("\n", -1)) {
            String line = "";
            for (String word : part.split(" ")) {
                if (line.isEmpty()) {
                    line = word;
                } else if (font.getWidth(line + " " + word, fontSize) <= width) {
                    line = line + " " + word;
                } else {
                    lines.add(line);
                    line = word;
                }
                while (font.getWidth(line, fontSize) > width) {
                    String hyphen = hyphenation == null ? "" : "-";
                    int min = hyphenation == null ? 1 : hyphenation.getLeftMin();
                    int cut = line.length() - (hyphenation == null ? 1 : hyphenation.getRightMin());
                    while (cut >= min && font.getWidth(line.substring(0, cut) + hyphen, fontSize) > width) {
                        cut--;
                    }
                    if (cut < min) {
                        break;
                    }
                    lines.add(line.substring(0, cut) + hyphen);
                    line = line.substring(cut);
                }
            }
            lines.add(line);
        }
        return lines;
    }

    /** Draws one line on the baseline, placed in [left, left + width] by the text alignment; a justified line
     * other than the last is spread over the width. */
    public void drawLine(PdfCanvas canvas, String line, boolean last, float left, float baseline, float width) {
        float free = width - font.getWidth(line, fontSize);
        float x = left;
        float wordSpacing = 0;
        if (textAlignment == TextAlignment.CENTER) {
            x += free / 2;
        } else if (textAlignment == TextAlignment.RIGHT) {
            x += free;
        } else if (textAlignment == TextAlignment.JUSTIFIED && !last) {
            int spaces = line.length() - line.replace(" ", "").length();
            wordSpacing = spaces > 0 ? free / spaces : 0;
        }
        canvas.saveState()
                .setFillColor(fontColor != null ? fontColor : Color.BLACK)
                .beginText()
                .setFontAndSize(font, fontSize)
                .setWordSpacing(wordSpacing)
                .moveText(x, baseline)
                .showText(line)
                .endText()
                .restoreState();
    }
}
