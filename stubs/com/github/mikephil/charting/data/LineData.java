/* Stand-in for MPAndroidChart's LineData (README.md): the chart library is not served by the registries this project reaches. Only the members the app calls. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineData extends ChartData<ILineDataSet> {
    public LineData() { super(); }
    public LineData(ILineDataSet... dataSets) { super(dataSets); }
}
