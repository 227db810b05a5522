/*
 * Holds three views supplied together at construction (a root layout, an indicator layout and a
 * pager) in final fields that callers read directly.
 */
package unnamed;

import android.widget.LinearLayout;

import com.telrerix.ui.components.AutoSizeViewPager;

/** The views of waypoint_types_paged_view. */
public class WaypointTypesBinding {
    public final LinearLayout rootView;
    public final LinearLayout indicatorContainer;
    public final AutoSizeViewPager pager;

    public WaypointTypesBinding(LinearLayout rootView, LinearLayout indicatorContainer, AutoSizeViewPager pager) {
        this.rootView = rootView;
        this.indicatorContainer = indicatorContainer;
        this.pager = pager;
    }
}
