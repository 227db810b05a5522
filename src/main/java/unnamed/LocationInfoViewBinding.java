/*
 * Holds the views of the location info layout as final fields, each set once by the constructor
 * from views the caller has already found.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** The views of layout_location_info_view. */
public class LocationInfoViewBinding {
    public final RelativeLayout rootView;
    public final ImageView areaInfoIcon;
    public final TextView myLocation;
    public final TextView nextLabel;
    public final RelativeLayout locationInfoLayout;

    /**
     * Stores each view exactly as given; nothing here checks for null or looks anything up.
     */
    public LocationInfoViewBinding(RelativeLayout rootView, ImageView areaInfoIcon, TextView myLocation,
                                   TextView nextLabel, RelativeLayout locationInfoLayout) {
        this.rootView = rootView;
        this.areaInfoIcon = areaInfoIcon;
        this.myLocation = myLocation;
        this.nextLabel = nextLabel;
        this.locationInfoLayout = locationInfoLayout;
    }
}
