package unnamed;

import com.telrerix.ui.fragments.chart.CustomChart;

/** Hands the chart's content area changes to its owner, the chart's markers layer. */
public class ContentRectHandler implements CustomChart.ContentRectListener {
    public final Object owner;

    public ContentRectHandler(Object owner) {
        this.owner = owner;
    }
}
