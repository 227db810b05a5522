/*
 * Holds the details tab area exactly as given: the content view, its TabLayout and its ViewPager2.
 * DetailController attaches the pager adapter and the tab mediator through these fields.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.telrerix.ui.fragments.details.DetailViewContent;

/** The views of the waypoint details' tabs. */
public class DetailViewBinding {
    public final DetailViewContent rootView;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    public DetailViewBinding(DetailViewContent rootView, TabLayout tabLayout, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
