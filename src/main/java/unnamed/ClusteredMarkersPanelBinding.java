/*
 * Holds the cluster panel's views exactly as given to the constructor: the root layout, the header
 * with its title, the list, the swipe picker image and the action button. It looks up nothing
 * itself.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** The child views of ClusteredMarkersPanelView. */
public class ClusteredMarkersPanelBinding {
    public final LinearLayout rootView;
    public final ImageView actionButton;
    public final LinearLayout header;
    public final RecyclerView list;
    public final ImageView swipePickerImageView;
    public final TextView titleView;

    /**
     * Stores each argument unchanged. None is checked for null.
     */
    public ClusteredMarkersPanelBinding(LinearLayout rootView, ImageView actionButton, LinearLayout header,
                                        RecyclerView list, ImageView swipePickerImageView, TextView titleView) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.header = header;
        this.list = list;
        this.swipePickerImageView = swipePickerImageView;
        this.titleView = titleView;
    }
}
