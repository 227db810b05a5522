/*
 * Shows the flag reasons as a list; picking one builds a WaypointFlag backend object from the
 * waypoint ids in the arguments, the chosen reason and the signed-in user's id, then saves it in
 * the background.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.parse.ParseObject;
import com.parse.ParseUser;
import com.telrerix.R;

/**
 * Asks why a waypoint is wrong and sends the flag to the backend. Its arguments name the waypoint
 * under customWaypointId or defaultWaypointId.
 */
public class FlagWaypointDialog extends DialogFragment {
    /** The backend's class of flags. */
    public static final String FLAG = "WaypointFlag";

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] reasons = getResources().getStringArray(R.array.flag_reasons);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.flag_waypoint)
                .setItems(reasons, (dialog, which) -> send(reasons[which]))
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    /**
     * Either id key, both or neither may be in the arguments; an absent key is left out of the
     * flag rather than stored as null, and the user field is set only while someone is signed in.
     */
    private void send(String reason) {
        ParseObject flag = new ParseObject(FLAG);
        for (String key : new String[]{"customWaypointId", "defaultWaypointId"}) {
            if (requireArguments().containsKey(key)) {
                flag.put(key, requireArguments().getString(key));
            }
        }
        flag.put("reason", reason);
        if (ParseUser.getCurrentUser() != null) {
            flag.put("user", ParseUser.getCurrentUser().getObjectId());
        }
        flag.saveInBackground();
    }
}
