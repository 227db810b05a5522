/*
 * Lists one kind of the signed-in user's items as plain text rows. newInstance stores the kind in
 * the fragment arguments. onCreateView shows the list and then runs load on a background executor.
 * It posts the rows back to the main thread, but only if the same view is still shown. Row texts
 * that need a waypoint's name get it through waypointName, which queries guide waypoints and then
 * custom ones.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.telrerix.di.ComponentHolder;
import com.telrerix.internals.model.Checkin;
import com.telrerix.internals.model.UserProfilePrivate;
import com.telrerix.internals.model.WaypointCustom;
import com.telrerix.logic.social.SocialService;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The signed-in user's own items of one kind (FragmentFactory's 5 check-ins, 6 custom waypoints,
 * 7 comments, 8 notes, 9 favourite waypoints), loaded from the backend when the screen opens.
 */
public class UserItemsScreen extends ListScreen {
    private static final String KIND = "kind";

    public static UserItemsScreen newInstance(int titleRes, int kind) {
        UserItemsScreen screen = withArguments(new UserItemsScreen(), titleRes, Collections.emptyList());
        // The kind goes into the fragment arguments, which survive fragment recreation, and
        // onCreateView reads it back.
        screen.getArguments().putInt(KIND, kind);
        return screen;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        int kind = getArguments().getInt(KIND);
        ComponentHolder.get().getTools().background().execute(() -> {
            List<String> lines;
            try {
                lines = load(kind);
            } catch (ParseException e) {
                // A failed query shows an empty list, the same as having no items.
                lines = Collections.emptyList();
            }
            List<String> loaded = lines;
            new Handler(Looper.getMainLooper()).post(() -> {
                // The view may be destroyed or replaced during the load, so rows go only to the
                // view that this call created.
                if (getView() == view) {
                    showLines(view, loaded);
                }
            });
        });
        return view;
    }

    /** One text row per item, with the waypoint's name where the item has one; runs on a background thread. */
    static List<String> load(int kind) throws ParseException {
        List<String> lines = new ArrayList<>();
        ParseUser user = ParseUser.getCurrentUser();
        // A signed-out user gets no rows and no queries are made.
        if (user == null) {
            return lines;
        }
        String userId = user.getObjectId();
        if (kind == 5) {
            for (Checkin checkin : SocialService.checkinsOf(userId)) {
                // Dates use the default locale, while coordinates use US formatting so the decimal
                // separator is a dot; for example, 47.123456 becomes 47.12346.
                lines.add(DateFormat.getDateTimeInstance().format(checkin.dateCreated)
                        + String.format(Locale.US, "  %.5f, %.5f", checkin.latitude, checkin.longitude));
            }
        } else if (kind == 6) {
            for (ParseObject waypoint : ParseQuery.getQuery(WaypointCustom.CLASS).whereEqualTo("user", userId).find()) {
                lines.add(waypoint.getString("name"));
            }
        } else if (kind == 7 || kind == 8) {
            // Kind 7 reads comments and kind 8 reads notes; each row is "name: text", or just the
            // text when the waypoint is not found.
            String type = kind == 7 ? CommentsFragment.COMMENT : NotesFragment.NOTE;
            for (ParseObject item : ParseQuery.getQuery(type).whereEqualTo("user", userId).find()) {
                String name = waypointName(item.getString("waypointId"));
                lines.add(name == null ? item.getString("text") : name + ": " + item.getString("text"));
            }
        } else {
            // Any other kind, 9 included, lists favourites; a missing list gives no rows, and an
            // id with no found name is shown as it is.
            List<String> favorites = user.getList(UserProfilePrivate.FAVORITES);
            for (String id : favorites == null ? Collections.<String>emptyList() : favorites) {
                String name = waypointName(id);
                lines.add(name == null ? id : name);
            }
        }
        return lines;
    }

    /** The name of a guide's or a custom waypoint by its backend id, or null when neither has it. */
    private static String waypointName(String globalId) {
        // Guide waypoints are tried first, then custom ones; a ParseException, such as no object
        // with that id, moves on to the next class, so each item can cost two blocking queries.
        for (String type : new String[]{"Waypoint", WaypointCustom.CLASS}) {
            try {
                return ParseQuery.getQuery(type).get(globalId).getString("name");
            } catch (ParseException e) {
                // not a waypoint of this kind
            }
        }
        return null;
    }
}
