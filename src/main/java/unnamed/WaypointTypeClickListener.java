package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.telrerix.ui.common.MainToolbar;
import com.telrerix.ui.components.properties.ItemRadioButtonList;
import com.telrerix.ui.fragments.chart.CustomChart;
import com.telrerix.ui.fragments.custom.CustomWaypointTypesView.CustomWaypointTypesView;
import com.telrerix.ui.fragments.settings.ItemChartColorsPref;

/**
 * Page, click, list choice and chart gesture handlers merged into one class; the action code picks the owner's
 * handler. The elevation chart reads the owner of its gesture listener itself.
 */
public class WaypointTypeClickListener implements ViewPager.OnPageChangeListener, CustomChart.UserGestureListener,
        OnTypeSelectedListener, ItemRadioButtonList.ItemSelectionListener {
    public final Object owner;
    private final byte action;

    public WaypointTypeClickListener(Object owner, byte action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onPageSelected(int position) {
        if (action == 15) { // toolbar: the selector icon follows the page
            ((MainToolbar) owner).updateSelectorIcon();
        }
    }

    @Override
    public void onTypeSelected(String type) {
        if (action == 3) { // waypoint types: a tapped type reaches the view's listener
            OnTypeSelectedListener listener = ((CustomWaypointTypesView) owner).onTypeSelectedListener;
            if (listener != null) {
                listener.onTypeSelected(type);
            }
        }
    }

    @Override
    public void onItemSelected(int position, Object data) {
        if (action == 12) { // chart colours: the chart reads the scheme when it is drawn next
            ItemChartColorsPref row = (ItemChartColorsPref) owner;
            row.prefs.putInt("chart_color_scheme", position).commit();
            row.updateStatusForScheme(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
