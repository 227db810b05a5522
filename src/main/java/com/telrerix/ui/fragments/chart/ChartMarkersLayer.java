package com.telrerix.ui.fragments.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.telrerix.R;

/** The elevation page's layer over its chart: it keeps the info panel at the chart's content area. */
public class ChartMarkersLayer extends RelativeLayout {
    public ChartMarkersLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Moves the info panel to the top left corner of the chart's new content area. */
    public void onContentRectChanged() {
        CustomChart chart = findViewById(R.id.chart);
        View info = findViewById(R.id.elevationInfo);
        LayoutParams params = (LayoutParams) info.getLayoutParams();
        params.leftMargin = (int) chart.contentRect.left;
        params.topMargin = (int) chart.contentRect.top;
        post(() -> info.setLayoutParams(params));
    }
}
