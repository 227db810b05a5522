package unnamed;

import com.telrerix.ui.fragments.chart.CustomChart;
import com.telrerix.ui.fragments.chart.FragmentChart;

/** Tells the elevation page that its chart's visible range changed. */
public class ViewPortChangeHandler implements CustomChart.ViewPortListener {
    private final FragmentChart owner;

    public ViewPortChangeHandler(FragmentChart owner) {
        this.owner = owner;
    }

    public void onViewPortChanged() {
        owner.onViewPortChanged();
    }
}
