package com.telrerix.ui.fragments.chart;

import android.graphics.Canvas;

import b.b.a.a.a.a_2;
import b.b.a.a.f.d_2;
import b.b.a.a.g.a.h_2;
import b.b.a.a.g.b.j;
import b.b.a.a.l.c_2;
import b.b.a.a.l.f_2;
import b.b.a.a.l.i_2;

import com.telrerix.logging.ErrorLogger;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

class ScatterHighlightRenderer extends b.b.a.a.k.n {
    private d_2[] highlights;
    private com.github.mikephil.charting.data.Entry highlightedEntry;

    ScatterHighlightRenderer(h_2 chart, a_2 animator, i_2 viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    /**
     * Returns null when nothing is highlighted, no entry matches, or the lookup throws.
     */
    private com.github.mikephil.charting.data.Entry findHighlightedEntry(j dataSet) {
		/*
		 * Entries are matched by their axis values: first all entries with the highlighted
		 * x value are collected, then the one with the highlighted y value is taken.
		 */
        if (highlights != null  &&  highlights.length > 0) {
            try {
                // Try to see if we can find an equal point just by comparing X axis value
                float xValue = highlights[0].h();
                List<Entry> yVals = dataSet.G(xValue);
                for (com.github.mikephil.charting.data.Entry e : yVals) {
                    // A NaN y matches the first entry at that x.
                    if (e.d() == highlights[0].j()  ||  Float.isNaN(highlights[0].j())) {
                        return e;
                    }
                }
            } catch (Exception e) {
                // Do nothing
            }
        }

        return null;
    }

    /**
     * Draws highlighted entries with the selected marker, and records their pixel position on the
     * highlight.
     */
    @Override
    public void d(Canvas c, d_2[] indices) {
        com.github.mikephil.charting.data.h_2 scatterData = h.getScatterData();

        for (d_2 high : indices) {
            j set = (j) scatterData.g(high.d());

            if (set == null || !set.m0()) {
                continue;
            }

            com.github.mikephil.charting.data.Entry e = set.A(high.h(), high.j());

            if (!h(e, set)) {
                continue;
            }

            // The y value is scaled by the animation phase, the same as in k, so the highlight
            // lines up with unhighlighted markers.
            c_2 pix = h.a(set.e0())
                    .e(e.g(), e.d() * b_4.b());

            high.m((float) pix.c, (float) pix.d);
            j(c, (float) pix.c, (float) pix.d, set);

            ((ShapeRenderer) set.K()).drawSelectedMarker(c, e, this.a_5, (float) pix.c, (float) pix.d);
            // Returns the pooled point after use; pix must not be used after this.
            c_2.c(pix);
        }
    }

    /**
     * Draws all entries except the highlighted one, which d draws in selected form.
     */
    @Override
    protected void k(Canvas c, j dataSet) {
        if (dataSet.i0() < 1) {
            return;
        }

        highlightedEntry = findHighlightedEntry(dataSet);

        i_2 viewPortHandler = this.a_5;

        f_2 trans = h.a(dataSet.e0());
        float phaseY = b_4.b();

        ShapeRenderer renderer = (ShapeRenderer) dataSet.K();

        if (renderer == null) {
            ErrorLogger.warn("MISSING", "There's no IShapeRenderer specified for ScatterDataSet");
            return;
        }

        int entryCount = dataSet.i0();

        // Only the animated fraction of the entries is drawn.
        int max = (int) Math.min(Math.ceil((float) (entryCount) * b_4.a()), (float) entryCount);

        for (int i = 0; i < max; i++) {

            com.github.mikephil.charting.data.Entry e = dataSet.q0(i);

            if (e == highlightedEntry) {
                continue;
            }

            float[] pixelBuffer = {e.g(), e.d() * phaseY};

            trans.k(pixelBuffer);

            if (!viewPortHandler.D(pixelBuffer[0])) {
                // Entries are assumed ordered by x, so once one is past the right edge the rest
                // are too.
                break;
            }

            if (!viewPortHandler.C(pixelBuffer[0]) || !viewPortHandler.G(pixelBuffer[1])) {
                continue;
            }

            renderer.drawMarker(c, e, a_5, pixelBuffer[0], pixelBuffer[1]);
        }

    }

    void setHighlights(d_2[] highlights) {
        this.highlights = highlights;
    }

}
