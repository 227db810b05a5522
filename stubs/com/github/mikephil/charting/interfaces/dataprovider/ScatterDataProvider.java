/* Stand-in for MPAndroidChart's ScatterDataProvider (README.md): the chart library is not served by the registries this project reaches. Only the members the app calls. */
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.utils.Transformer;

public interface ScatterDataProvider {
    ScatterData getScatterData();

    Transformer getTransformer(YAxis.AxisDependency axis);
}
