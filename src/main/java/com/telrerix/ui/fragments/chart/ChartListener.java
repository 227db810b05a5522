/*
 * Forwards each change notification from the common listener interface to the chart fragment's
 * onChartChanged.
 */
package com.telrerix.ui.fragments.chart;

import com.telrerix.ui.fragments.common.ChangeListener;

public final class ChartListener implements ChangeListener {
    public final FragmentChart chart;

    public ChartListener(FragmentChart chart) {
        this.chart = chart;
    }

    @Override
    public void onChange() {
        chart.onChartChanged();
    }
}
