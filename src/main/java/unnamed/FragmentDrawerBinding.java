/*
 * Holds the drawer fragment's views in final fields that the constructor assigns once, each from
 * the parameter of the same name; nothing in this class looks views up or changes them afterwards.
 */
package unnamed;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.telrerix.ui.fragments.drawer.PlannedRoutesView;
import com.telrerix.ui.fragments.drawer.RecordedTracksDrawerView;

/** The views of fragment_drawer. */
public class FragmentDrawerBinding {
    public final FrameLayout root;
    public final Button changeSection;
    public final Button close;
    public final ImageView closeDrawer;
    public final ScrollView contentContainer;
    public final LinearLayout footer;
    public final FlexboxLayout footerLinks;
    public final ImageView guideMenu;
    public final LinearLayout menuContainer;
    /**
     * This field and recordedTracks are the app's own drawer view classes rather than platform
     * widgets, so what they show is decided in those classes.
     */
    public final PlannedRoutesView plannedRoutes;
    public final TextView privacyPolicy;
    public final RecordedTracksDrawerView recordedTracks;
    public final ImageView regionIcon;
    public final ImageView routeImage;
    public final LinearLayout routeMenuContainer;
    public final RelativeLayout routeModeHeader;
    public final TextView routeName;
    public final LinearLayout routeTitleContainer;
    public final ImageView routesCommonMenu;
    public final TextView termsOfUse;
    public final TextView termsSeparator;
    public final TextView versionInfo;

    /**
     * Parameters follow the order of the fields: root first, then the rest alphabetically. With
     * five ImageViews, five TextViews, four LinearLayouts and two Buttons among the 22, swapping
     * two of the same type still compiles and silently binds the wrong view, so a caller must keep
     * exactly this order.
     */
    public FragmentDrawerBinding(
            FrameLayout root,
            Button changeSection,
            Button close,
            ImageView closeDrawer,
            ScrollView contentContainer,
            LinearLayout footer,
            FlexboxLayout footerLinks,
            ImageView guideMenu,
            LinearLayout menuContainer,
            PlannedRoutesView plannedRoutes,
            TextView privacyPolicy,
            RecordedTracksDrawerView recordedTracks,
            ImageView regionIcon,
            ImageView routeImage,
            LinearLayout routeMenuContainer,
            RelativeLayout routeModeHeader,
            TextView routeName,
            LinearLayout routeTitleContainer,
            ImageView routesCommonMenu,
            TextView termsOfUse,
            TextView termsSeparator,
            TextView versionInfo) {
        // Each assignment stores its parameter unchanged, with no null check, so a null passed in
        // reaches whoever reads that field as null.
        this.root = root;
        this.changeSection = changeSection;
        this.close = close;
        this.closeDrawer = closeDrawer;
        this.contentContainer = contentContainer;
        this.footer = footer;
        this.footerLinks = footerLinks;
        this.guideMenu = guideMenu;
        this.menuContainer = menuContainer;
        this.plannedRoutes = plannedRoutes;
        this.privacyPolicy = privacyPolicy;
        this.recordedTracks = recordedTracks;
        this.regionIcon = regionIcon;
        this.routeImage = routeImage;
        this.routeMenuContainer = routeMenuContainer;
        this.routeModeHeader = routeModeHeader;
        this.routeName = routeName;
        this.routeTitleContainer = routeTitleContainer;
        this.routesCommonMenu = routesCommonMenu;
        this.termsOfUse = termsOfUse;
        this.termsSeparator = termsSeparator;
        this.versionInfo = versionInfo;
    }
}
