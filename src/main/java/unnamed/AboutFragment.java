/*
 * Fills the About tab's text view with the current waypoint's types and, for a place, its
 * description. reload can be called again whenever the shown waypoint changes.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telrerix.R;
import com.telrerix.internals.model.Place;
import com.telrerix.internals.model.Waypoint;
import com.telrerix.internals.model.WaypointCustom;
import com.telrerix.utils.StringUtils;

/** The About tab: the waypoint's types and its description. */
public class AboutFragment extends DetailFragment {
    private TextView text;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_waypoint_about, container, false);
        text = view.findViewById(R.id.aboutText);
        reload();
        return view;
    }

    /** Shows the waypoint that the details now show. */
    public void reload() {
        // Returns early until the view is inflated and a controller is set, so a call before
        // onCreateView does nothing.
        if (text == null || controller == null) {
            return;
        }
        Waypoint waypoint = controller.getWaypoint();
        StringBuilder about = new StringBuilder();
        // A place gives its types comma-joined (types Water and Camp give "Water, Camp"), then a
        // blank line and its description when it has one. A custom waypoint gives its types alone,
        // and any other waypoint gives an empty text.
        if (waypoint instanceof Place) {
            Place place = (Place) waypoint;
            about.append(String.join(", ", place.getTypes()));
            if (!StringUtils.isEmpty(place.description)) {
                about.append("\n\n").append(place.description);
            }
        } else if (waypoint instanceof WaypointCustom) {
            about.append(String.join(", ", ((WaypointCustom) waypoint).types));
        }
        text.setText(about.toString());
    }
}
