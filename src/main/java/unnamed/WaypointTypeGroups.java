package unnamed;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.ArrayRes;

import com.telrerix.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The pages of waypoint types, read from string arrays of type keys, and the types' labels. */
public final class WaypointTypeGroups {

    private WaypointTypeGroups() {
    }

    /**
     * Appends the types of a string array as the next page.
     *
     * @param sorted Yes to put the page's types in the order of their labels
     */
    public static void addGroup(Context context, ArrayList<List<String>> groups, @ArrayRes int arrayId,
                                boolean sorted) {
        List<String> types = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(arrayId)));
        if (sorted) {
            Collections.sort(types, (a, b) -> label(context, a).compareToIgnoreCase(label(context, b)));
        }
        groups.add(types);
    }

    /** The shown name of a type: its entry in waypoint_type_labels, or the key itself. */
    public static String label(Context context, String type) {
        Resources res = context.getResources();
        int index = Arrays.asList(res.getStringArray(R.array.waypoint_type_keys)).indexOf(type);
        String[] labels = res.getStringArray(R.array.waypoint_type_labels);
        return index >= 0 && index < labels.length ? labels[index] : type;
    }
}
