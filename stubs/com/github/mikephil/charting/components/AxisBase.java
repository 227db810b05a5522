/* Stand-in for MPAndroidChart's AxisBase (README.md): the chart library is not served by the registries this project reaches. Only the members the app calls. */
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {
    public float mAxisMaximum = 0f;
    public float mAxisMinimum = 0f;
    public float mAxisRange = 0f;

    /** Axis range from the data range; an empty range is widened by 1 on each side. */
    public void calculate(float dataMin, float dataMax) {
        float min = dataMin;
        float max = dataMax;
        if (Math.abs(max - min) == 0f) {
            max += 1f;
            min -= 1f;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
        mAxisRange = Math.abs(max - min);
    }
}
