/* Stand-in for MPAndroidChart's BarLineScatterCandleBubbleRenderer (README.md): the chart library is not served by the registries this project reaches. Only the members the app calls. */
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class BarLineScatterCandleBubbleRenderer extends DataRenderer {
    public BarLineScatterCandleBubbleRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
    }

    /**
     * As the real library: true when the entry exists and lies in the part of the set revealed by
     * the x animation phase (the whole set here). Pixel culling happens in the draw loops.
     */
    @SuppressWarnings("rawtypes")
    protected boolean isInBoundsX(Entry e, IDataSet set) {
        if (e == null || set == null || set.getEntryCount() == 0) return false;
        float reach = set.getXMin() + (set.getXMax() - set.getXMin()) * mAnimator.getPhaseX();
        return e.getX() >= set.getXMin() && e.getX() <= reach;
    }
}
