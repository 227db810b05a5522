/* Stand-in for MPAndroidChart's ScatterDataSet (README.md): the chart library is not served by the registries this project reaches. Only the members the app calls. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.renderer.scatter.IShapeRenderer;
import java.util.List;

public class ScatterDataSet extends DataSet<Entry> implements IScatterDataSet {
    private IShapeRenderer mShapeRenderer;

    public ScatterDataSet(List<Entry> yVals, String label) { super(yVals, label); }
    public void setShapeRenderer(IShapeRenderer shapeRenderer) { mShapeRenderer = shapeRenderer; }
    @Override public IShapeRenderer getShapeRenderer() { return mShapeRenderer; }
}
