/*
 * Replaces the scatter renderer so that the highlighted entry is drawn once, in selected form.
 * drawDataSet skips the entry that matches the first highlight given to setHighlights and draws
 * the rest through the data set's ShapeRenderer. drawHighlighted then draws each highlighted entry
 * with drawSelectedMarker. Every data set's shape renderer must be a ShapeRenderer subclass.
 */
package com.telrerix.ui.fragments.chart;

import android.graphics.Canvas;

import com.telrerix.logging.ErrorLogger;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.ScatterDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.renderer.ScatterChartRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

class ScatterHighlightRenderer extends ScatterChartRenderer {
    private Highlight[] highlights;
    private Entry highlightedEntry;

    ScatterHighlightRenderer(ScatterDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    private Entry findHighlightedEntry(IScatterDataSet dataSet) {
		/*
		 * Entries are matched by their axis values: first all entries with the highlighted
		 * x value are collected, then the one with the highlighted y value is taken.
		 */
        if (highlights != null  &&  highlights.length > 0) {
            // Any lookup failure is swallowed and returns null, so no entry is skipped.
            try {
                // Try to see if we can find an equal point just by comparing X axis value
                float xValue = highlights[0].getX();
                List<Entry> yVals = dataSet.getEntriesForXValue(xValue);
                for (Entry e : yVals) {
                    // A NaN highlight y matches the first entry at that x.
                    if (e.getY() == highlights[0].getY()  ||  Float.isNaN(highlights[0].getY())) {
                        return e;
                    }
                }
            } catch (Exception e) {
                // Do nothing
            }
        }

        return null;
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        com.github.mikephil.charting.data.ScatterData scatterData = mChart.getScatterData();

        for (Highlight high : indices) {
            IScatterDataSet set = (IScatterDataSet) scatterData.getDataSetByIndex(high.getDataSetIndex());

            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }

            // Picks the entry closest to the highlighted x, using y to choose among entries that
            // share that x.
            Entry e = set.getEntryForXValue(high.getX(), high.getY());

            // Skips null entries and entries beyond the part revealed by the x animation phase.
            if (!isInBoundsX(e, set)) {
                continue;
            }

            // The y value is scaled by the animation phase, the same as in drawDataSet, so the highlight
            // lines up with unhighlighted markers.
            MPPointD pix = mChart.getTransformer(set.getAxisDependency())
                    .getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());

            // Stores the pixel position on the highlight, where the chart later places its marker
            // view.
            high.setDraw((float) pix.x, (float) pix.y);
            drawHighlightLines(c, (float) pix.x, (float) pix.y, set);

            ((ShapeRenderer) set.getShapeRenderer()).drawSelectedMarker(c, e, this.mViewPortHandler, (float) pix.x, (float) pix.y);
            // Returns the point to the library's pool, so pix must not be read after this.
            MPPointD.recycleInstance(pix);
        }
    }

    /**
     * Draws all entries except the highlighted one, which drawHighlighted draws in selected form.
     */
    @Override
    protected void drawDataSet(Canvas c, IScatterDataSet dataSet) {
        if (dataSet.getEntryCount() < 1) {
            return;
        }

        highlightedEntry = findHighlightedEntry(dataSet);

        ViewPortHandler viewPortHandler = this.mViewPortHandler;

        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        float phaseY = mAnimator.getPhaseY();

        ShapeRenderer renderer = (ShapeRenderer) dataSet.getShapeRenderer();

        if (renderer == null) {
            ErrorLogger.warn("MISSING", "There's no IShapeRenderer specified for ScatterDataSet");
            return;
        }

        int entryCount = dataSet.getEntryCount();

        // Only the part revealed by the x animation is drawn: 10 entries at phaseX 0.55 give
        // ceil(5.5) = 6.
        int max = (int) Math.min(Math.ceil((float) (entryCount) * mAnimator.getPhaseX()), (float) entryCount);

        for (int i = 0; i < max; i++) {

            Entry e = dataSet.getEntryForIndex(i);

            // This is an identity comparison, so only the exact instance found above is left for
            // drawHighlighted.
            if (e == highlightedEntry) {
                continue;
            }

            float[] pixelBuffer = {e.getX(), e.getY() * phaseY};

            trans.pointValuesToPixel(pixelBuffer);

            // Entries are taken in x order, so once one lies past the right edge, all later ones
            // do too and the loop stops.
            if (!viewPortHandler.isInBoundsRight(pixelBuffer[0])) {
                break;
            }

            // Points left of the view or outside its vertical range are skipped, but the loop
            // continues.
            if (!viewPortHandler.isInBoundsLeft(pixelBuffer[0]) || !viewPortHandler.isInBoundsY(pixelBuffer[1])) {
                continue;
            }

            renderer.drawMarker(c, e, mViewPortHandler, pixelBuffer[0], pixelBuffer[1]);
        }

    }

    /**
     * Only the first highlight is used when drawDataSet decides which entry to skip.
     */
    void setHighlights(Highlight[] highlights) {
        this.highlights = highlights;
    }

}
