/*
 * Builds a yes/no AlertDialog from string resource ids kept in the fragment's arguments bundle.
 * The positive listener is a plain field, set after newInstance, and it is not part of the bundle.
 * A dialog that the framework rebuilds from its arguments therefore starts with no listener, and
 * its positive button then only closes it.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A yes/no question. The positive button runs {@link #positiveListener}; the negative one only
 * closes the dialog.
 */
public class ConfirmDialog extends DialogFragment {
    public DialogInterface.OnClickListener positiveListener;

    /**
     * @param title 0 for none; the other arguments are string resources
     */
    public static ConfirmDialog newInstance(Activity activity, int title, int message, int positive, int negative) {
        ConfirmDialog dialog = new ConfirmDialog();
        Bundle arguments = new Bundle();
        arguments.putInt("title", title);
        arguments.putInt("message", message);
        arguments.putInt("positive", positive);
        arguments.putInt("negative", negative);
        // Keeping the ids in the arguments, rather than in fields, lets them survive the fragment
        // being recreated.
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = requireArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setMessage(arguments.getInt("message"))
                .setPositiveButton(arguments.getInt("positive"), (dialog, which) -> {
                    if (positiveListener != null) {
                        positiveListener.onClick(dialog, which);
                    }
                })
                .setNegativeButton(arguments.getInt("negative"), null);
        // 0 is never a valid resource id, so it marks "no title". For example, newInstance(a, 0,
        // m, p, n) gives a dialog with a message and buttons but no heading.
        if (arguments.getInt("title") != 0) {
            builder.setTitle(arguments.getInt("title"));
        }
        return builder.create();
    }
}
