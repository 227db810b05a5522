/* Stand-in for MPAndroidChart's ChartAnimator (README.md): the chart library is not served by the registries this project reaches. Only the members the app calls. No animation: both phases stay 1. */
package com.github.mikephil.charting.animation;

public class ChartAnimator {
    public float getPhaseX() { return 1f; }
    public float getPhaseY() { return 1f; }
}
