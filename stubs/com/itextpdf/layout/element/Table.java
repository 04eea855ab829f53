// Stand-in for the PDF library's table: relative column widths, cells placed row by row with their spans,
// each row as tall as its tallest cell; cell and table borders drawn through the border objects.
package com.itextpdf.layout.element;

import com.itextpdf.kernel.color.Color;
import com.itextpdf.kernel.font.PdfFont;
import com.itextpdf.kernel.pdf.canvas.PdfCanvas;
import com.itextpdf.layout.border.Border;
import com.itextpdf.layout.property.TextAlignment;
import com.itextpdf.layout.property.VerticalAlignment;

import java.util.ArrayList;
import java.util.List;

public class Table {
    private static final float PADDING = 2;

    private final float[] columnWidths;
    private final List<Cell> cells = new ArrayList<>();
    private float widthPercent = 100;
    private float margin;
    private Border border;

    public Table(float[] columnWidths) {
        this.columnWidths = columnWidths;
    }

    public Table setWidthPercent(float percent) {
        this.widthPercent = percent;
        return this;
    }

    public Table setMargin(float margin) {
        this.margin = margin;
        return this;
    }

    public Table setBorder(Border border) {
        this.border = border;
        return this;
    }

    public Table addCell(Cell cell) {
        cells.add(cell);
        return this;
    }

    /** Draws the table from top down in an area of the given width, text in the given font and size unless
     * the cell sets its own; returns the y below the table and its margin. */
    public float draw(PdfCanvas canvas, float left, float top, float width, PdfFont font, float fontSize) {
        // iText draws a table by adding it to a document, which splits it across pages; this stub
        // draws it whole from the given top, however far down it reaches.
        int n = columnWidths.length;
        float bw = border == null ? 0 : border.getWidth();
        float total = 0;
        for (float w : columnWidths) total += w;
        float[] xs = new float[n + 1];
        xs[0] = left + margin + bw;
        float inner = (width - 2 * margin) * widthPercent / 100 - 2 * bw;
        for (int i = 0; i < n; i++) xs[i + 1] = xs[i] + columnWidths[i] / total * inner;

        // Place the cells: the next free slot, left to right, row after row.
        List<boolean[]> taken = new ArrayList<>();
        int[] rows = new int[cells.size()], cols = new int[cells.size()];
        List<List<String>> lines = new ArrayList<>();
        int row = 0, col = 0, rowCount = 0;
        for (int i = 0; i < cells.size(); i++) {
            Cell cell = cells.get(i);
            while (col + cell.colspan > n || isTaken(taken, row, col, cell.colspan)) {
                if (++col + cell.colspan > n) {
                    col = 0;
                    row++;
                }
            }
            for (int r = row; r < row + cell.rowspan; r++) {
                while (taken.size() <= r) taken.add(new boolean[n]);
                for (int c = col; c < col + cell.colspan; c++) taken.get(r)[c] = true;
            }
            rows[i] = row;
            cols[i] = col;
            rowCount = Math.max(rowCount, row + cell.rowspan);
            // Cell text here is left aligned unless the cell sets its own alignment, whereas in
            // iText the cell inherits the alignment set on the table or document.
            cell.inherit(font, fontSize, TextAlignment.LEFT);
            // Cell text is never hyphenated here, while iText applies a hyphenation setting
            // inherited from the table or document.
            lines.add(cell.layoutLines(xs[col + cell.colspan] - xs[col] - 2 * PADDING, null));
            col += cell.colspan;
        }

        // Row heights: one-row cells first, then the spanning cells stretch their last row if need be.
        float[] heights = new float[rowCount];
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < cells.size(); i++) {
                Cell cell = cells.get(i);
                if ((cell.rowspan == 1) != (pass == 0)) continue;
                float need = lines.get(i).size() * cell.getLeading() + 2 * PADDING;
                for (int r = rows[i]; r < rows[i] + cell.rowspan - 1; r++) need -= heights[r];
                int last = rows[i] + cell.rowspan - 1;
                heights[last] = Math.max(heights[last], need);
            }
        }
        float[] ys = new float[rowCount + 1];
        ys[0] = top - margin - bw;
        for (int r = 0; r < rowCount; r++) ys[r + 1] = ys[r] - heights[r];

        for (int i = 0; i < cells.size(); i++) {
            Cell cell = cells.get(i);
            float x1 = xs[cols[i]], x2 = xs[cols[i] + cell.colspan];
            float y1 = ys[rows[i]], y2 = ys[rows[i] + cell.rowspan];
            if (cell.backgroundColor != null) {
                canvas.saveState().setFillColor(cell.backgroundColor).rectangle(x1, y2, x2 - x1, y1 - y2).fill()
                        .restoreState();
            }
            List<String> cellLines = lines.get(i);
            float free = y1 - y2 - 2 * PADDING - cellLines.size() * cell.getLeading();
            float lineTop = y1 - PADDING;
            if (cell.verticalAlignment == VerticalAlignment.MIDDLE) lineTop -= free / 2;
            if (cell.verticalAlignment == VerticalAlignment.BOTTOM) lineTop -= free;
            for (int l = 0; l < cellLines.size(); l++) {
                cell.drawLine(canvas, cellLines.get(l), l == cellLines.size() - 1, x1 + PADDING,
                        lineTop - cell.getBaselineOffset(), x2 - x1 - 2 * PADDING);
                lineTop -= cell.getLeading();
            }
            if (cell.border != null) {
                cell.border.drawCellBorder(canvas, x1, y1, x2, y1);
                cell.border.drawCellBorder(canvas, x2, y1, x2, y2);
                cell.border.drawCellBorder(canvas, x2, y2, x1, y2);
                cell.border.drawCellBorder(canvas, x1, y2, x1, y1);
            }
        }

        // The table's border, clockwise around the cells and outside them.
        float bottom = ys[rowCount];
        if (border != null) {
            border.draw(canvas, xs[0], ys[0], xs[n], ys[0], bw, bw);
            border.draw(canvas, xs[n], ys[0], xs[n], bottom, bw, bw);
            border.draw(canvas, xs[n], bottom, xs[0], bottom, bw, bw);
            border.draw(canvas, xs[0], bottom, xs[0], ys[0], bw, bw);
        }
        return bottom - bw - margin;
    }

    private static boolean isTaken(List<boolean[]> taken, int row, int col, int colspan) {
        if (row >= taken.size()) return false;
        for (int c = col; c < col + colspan; c++) {
            if (taken.get(row)[c]) return true;
        }
        return false;
    }
}
