/*
 * Shows the signed-in user's notes on the controller's waypoint and saves new ones through the
 * Parse backend. onCreateView binds the list and input, wires the add button and starts a load.
 * load queries the waypoint's notes oldest first, rebuilds the list, stores the count on the
 * waypoint and refreshes the tab title. addNote saves a trimmed, non-empty note tagged with the
 * waypoint and the user, then clears the field and loads again. Both backend callbacks do nothing
 * once the view is gone.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.telrerix.R;
import com.telrerix.internals.model.Waypoint;

/** The Notes tab: the user's notes on the waypoint, kept on the backend, and a field to add one. */
public class NotesFragment extends DetailFragment {
    /** The backend's class of notes. */
    public static final String NOTE = "WaypointNote";

    private LinearLayout list;
    private EditText input;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_waypoint_notes, container, false);
        list = view.findViewById(R.id.notesList);
        input = view.findViewById(R.id.noteInput);
        view.findViewById(R.id.addNote).setOnClickListener(v -> addNote());
        load();
        return view;
    }

    /** The signed-in user's notes on the waypoint. */
    static ParseQuery<ParseObject> query(Waypoint waypoint) {
        ParseQuery<ParseObject> query = ParseQuery.getQuery(NOTE).whereEqualTo("waypointId", waypoint.getWaypointGlobalId());
        ParseUser user = ParseUser.getCurrentUser();
        // With no signed-in user the query is not narrowed, so it matches every note on the
        // waypoint.
        return user == null ? query : query.whereEqualTo("user", user.getObjectId());
    }

    private void load() {
        Waypoint waypoint = controller.getWaypoint();
        query(waypoint).orderByAscending("createdAt").findInBackground((notes, e) -> {
                    // A failed query or an already destroyed view leaves things as they are;
                    // requireContext below needs an attached fragment.
                    if (e != null || getView() == null) {
                        return;
                    }
                    // Clearing first makes each load replace the rows rather than append
                    // duplicates.
                    list.removeAllViews();
                    for (ParseObject note : notes) {
                        TextView line = new TextView(requireContext());
                        line.setText(note.getString("text"));
                        list.addView(line);
                    }
                    // The count comes from the loaded notes; for example, three notes give
                    // notesCount 3, which the tab title then shows.
                    waypoint.notesCount = notes.size();
                    controller.content.updateNotesTabTitle();
                });
    }

    /** Saves the typed note, then shows the notes again; an empty note is not saved. */
    private void addNote() {
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        ParseObject note = new ParseObject(NOTE);
        note.put("waypointId", controller.getWaypoint().getWaypointGlobalId());
        note.put("text", text);
        // The user is stored only when signed in, which matches the user filter that query adds.
        if (ParseUser.getCurrentUser() != null) {
            note.put("user", ParseUser.getCurrentUser().getObjectId());
        }
        // The field is cleared and load runs again only after a successful save with the view
        // still present.
        note.saveInBackground(e -> {
            if (e == null && getView() != null) {
                input.setText("");
                load();
            }
        });
    }
}
