/*
 * Looks up the six views of the map's check-ins panel once, by id, and keeps them in final fields,
 * so callers can reach them without calling findViewById again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrerix.R;

/** The views of the map's check-ins panel. */
public class CheckinsPanelBinding {
    public final View headerButton;
    public final RecyclerView checkinsList;
    public final View settingsButton;
    public final ImageView avatarImage;
    public final TextView userNameText;
    public final TextView latestCheckinText;

    /**
     * findViewById returns null for an id that is absent below root, and the field then stays
     * null, since no lookup is checked here.
     */
    private CheckinsPanelBinding(View root) {
        headerButton = root.findViewById(R.id.headerButton);
        checkinsList = root.findViewById(R.id.checkinsList);
        settingsButton = root.findViewById(R.id.settingsButton);
        avatarImage = root.findViewById(R.id.avatarImage);
        userNameText = root.findViewById(R.id.userNameText);
        latestCheckinText = root.findViewById(R.id.latestCheckinText);
    }

    /**
     * The constructor is private, so this is the only way to get a binding. It inflates nothing,
     * so root must already contain the panel's views.
     */
    public static CheckinsPanelBinding bind(View root) {
        return new CheckinsPanelBinding(root);
    }
}
