/* Stand-in for MPAndroidChart's YAxis (README.md): the chart library is not served by the registries this project reaches. Only the members the app calls. */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }
    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    private final AxisDependency mAxisDependency;
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private float mSpaceTop = 10f;
    private final float mSpaceBottom = 10f;

    public YAxis(AxisDependency position) { mAxisDependency = position; }

    /** Space above the data, in percent of the data range. */
    public void setSpaceTop(float percent) { mSpaceTop = percent; }
    public void setPosition(YAxisLabelPosition pos) { mPosition = pos; }
    public YAxisLabelPosition getLabelPosition() { return mPosition; }

    /** Like AxisBase, plus the top and bottom space as percentages of the range. */
    @Override
    public void calculate(float dataMin, float dataMax) {
        super.calculate(dataMin, dataMax);
        float range = mAxisRange;
        mAxisMinimum -= range / 100f * mSpaceBottom;
        mAxisMaximum += range / 100f * mSpaceTop;
        mAxisRange = Math.abs(mAxisMaximum - mAxisMinimum);
    }
}
