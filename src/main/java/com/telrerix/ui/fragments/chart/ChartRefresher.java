/*
 * A single shared Runnable whose every run calls the static FragmentChart.refreshChart.
 */
package com.telrerix.ui.fragments.chart;

public final class ChartRefresher implements Runnable {
    public static final ChartRefresher instance = new ChartRefresher();

    private ChartRefresher() {
    }

    @Override
    public void run() {
        FragmentChart.refreshChart();
    }
}
