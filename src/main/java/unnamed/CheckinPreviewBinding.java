/*
 * Holds the views of one check-in preview card, already found by whoever builds it. The card is
 * the root, and the other fields are the user names, date, coordinates, place, message and a
 * button that copies the coordinates.
 */
package unnamed;

import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/** The views of a check-in preview card (layout_checkin_preview). */
public class CheckinPreviewBinding implements ViewBinding {
    public final CardView rootView;
    public final ImageButton copyCoordinateButton;
    public final TextView previewDateTime;
    public final TextView previewLatLng;
    public final TextView previewLocation;
    public final TextView previewMessageTV;
    public final TextView previewUserDisplayName;
    public final TextView previewUserName;

    /**
     * Views are only stored here, with no lookup; each argument must be the matching view of the
     * card layout.
     */
    public CheckinPreviewBinding(CardView rootView, ImageButton copyCoordinateButton, TextView previewDateTime,
                                 TextView previewLatLng, TextView previewLocation, TextView previewMessageTV,
                                 TextView previewUserDisplayName, TextView previewUserName) {
        this.rootView = rootView;
        this.copyCoordinateButton = copyCoordinateButton;
        this.previewDateTime = previewDateTime;
        this.previewLatLng = previewLatLng;
        this.previewLocation = previewLocation;
        this.previewMessageTV = previewMessageTV;
        this.previewUserDisplayName = previewUserDisplayName;
        this.previewUserName = previewUserName;
    }

    /**
     * Returns the card, which is the view a caller attaches to its parent.
     */
    @Override
    public CardView getRoot() {
        return rootView;
    }
}
