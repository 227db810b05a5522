/*
 * Shows a confirmation dialog at once, with the given title, message and action label. Only the
 * positive button runs the listener; Cancel just dismisses.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.telrerix.R;

/** Asks the user to confirm an action. */
public class DialogHelper {
    public static void showConfirmation(Context context, String title, String message, String action,
                                        DialogInterface.OnClickListener listener) {
        // show() builds and displays the dialog in one call, and no handle is kept to dismiss it
        // later.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(action, listener)
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
