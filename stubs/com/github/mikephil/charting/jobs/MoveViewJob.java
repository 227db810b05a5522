/* Stand-in for MPAndroidChart's MoveViewJob (README.md): the chart library is not served by the registries this project reaches. Only the members the app calls. */
package com.github.mikephil.charting.jobs;

import android.view.View;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Moves the view port so the value (xValue, yValue) lands on the content's top-left corner. */
public class MoveViewJob extends ViewPortJob {
    private MoveViewJob(ViewPortHandler viewPortHandler, float xValue, float yValue, Transformer trans, View v) {
        super(viewPortHandler, xValue, yValue, trans, v);
    }

    public static MoveViewJob getInstance(ViewPortHandler viewPortHandler, float xValue, float yValue,
                                          Transformer trans, View v) {
        return new MoveViewJob(viewPortHandler, xValue, yValue, trans, v);
    }

    @Override
    public void run() {
        pts[0] = xValue;
        pts[1] = yValue;
        mTrans.pointValuesToPixel(pts);
        mViewPortHandler.centerViewPort(pts, view);
    }
}
