/*
 * Holds the waypoint details header view together with its seventeen child views, all exactly as
 * passed to the constructor. Nothing is looked up here, so the caller must supply views that have
 * already been found.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrerix.ui.fragments.details.DetailViewHeader;

/** The views of the waypoint details header. */
public class DetailViewHeaderBinding {
    public final DetailViewHeader rootView;
    public final TextView alternateId;
    public final ImageView backButton;
    public final TextView distanceAhead;
    public final TextView elevation;
    public final TextView mileage;
    public final ImageView moreButton;
    /**
     * The previous and next buttons are LinearLayouts, each paired with its own title and distance
     * TextViews.
     */
    public final LinearLayout nextButton;
    public final TextView nextDistance;
    public final TextView nextTitle;
    public final LinearLayout previousButton;
    public final TextView previousDistance;
    public final TextView previousTitle;
    public final ImageView showInList;
    public final ImageView showOnElevation;
    public final ImageView showOnMapButton;
    public final ImageView topPanelMarker;
    public final TextView waypointName;

    /**
     * After rootView, the parameters run in alphabetical order of field name. Callers must keep
     * that order: swapping two views of the same type, such as elevation and mileage, still
     * compiles but puts text in the wrong place.
     */
    public DetailViewHeaderBinding(DetailViewHeader rootView, TextView alternateId, ImageView backButton,
                                   TextView distanceAhead, TextView elevation, TextView mileage, ImageView moreButton,
                                   LinearLayout nextButton, TextView nextDistance, TextView nextTitle,
                                   LinearLayout previousButton, TextView previousDistance, TextView previousTitle,
                                   ImageView showInList, ImageView showOnElevation, ImageView showOnMapButton,
                                   ImageView topPanelMarker, TextView waypointName) {
        // Every argument is stored unchanged, and none is checked for null.
        this.rootView = rootView;
        this.alternateId = alternateId;
        this.backButton = backButton;
        this.distanceAhead = distanceAhead;
        this.elevation = elevation;
        this.mileage = mileage;
        this.moreButton = moreButton;
        this.nextButton = nextButton;
        this.nextDistance = nextDistance;
        this.nextTitle = nextTitle;
        this.previousButton = previousButton;
        this.previousDistance = previousDistance;
        this.previousTitle = previousTitle;
        this.showInList = showInList;
        this.showOnElevation = showOnElevation;
        this.showOnMapButton = showOnMapButton;
        this.topPanelMarker = topPanelMarker;
        this.waypointName = waypointName;
    }
}
