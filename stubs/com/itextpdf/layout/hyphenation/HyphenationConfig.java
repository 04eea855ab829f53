// Stand-in for the PDF library's hyphenation settings: a word too wide for its line is split with a hyphen,
// keeping at least leftMin characters before the break and rightMin after it (no language dictionary).
package com.itextpdf.layout.hyphenation;

public class HyphenationConfig {
    private final int leftMin, rightMin;

    public HyphenationConfig(String language, String country, int leftMin, int rightMin) {
        // Language and country are ignored here; iText loads hyphenation patterns for them.
        this.leftMin = leftMin;
        this.rightMin = rightMin;
    }

    public int getLeftMin() {
        return leftMin;
    }

    public int getRightMin() {
        return rightMin;
    }
}
