/*
 * Builds a dialog from the dialog_edit_custom_route layout that asks for a route name and
 * description. Save is enabled only when the trimmed name is not empty; the name and description
 * are then trimmed, passed to the name listener, and the dialog closes. Cancel, Back and an
 * outside tap go to the cancel listener instead.
 */
package com.telrerix.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.telrerix.R;

/** Asks for a custom route's name and description; a route needs a name. */
public class EditCustomRouteDialog extends DialogFragment {
    public interface NameConfirmListener {
        void onNameConfirmed(String name, String description);
    }

    public interface CancelListener {
        void onCancel();
    }

    /**
     * Both listeners are called without a null check, so both must be set before the dialog is
     * shown.
     */
    private NameConfirmListener nameConfirmListener;
    private CancelListener cancelListener;

    public void setNameConfirmListener(NameConfirmListener listener) {
        nameConfirmListener = listener;
    }

    public void setCancelListener(CancelListener listener) {
        cancelListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_edit_custom_route, null);
        EditText name = view.findViewById(R.id.routeNameInput);
        EditText description = view.findViewById(R.id.routeDescriptionInput);
        // The Save button gets no listener here, because a button set through the builder always
        // closes the dialog; the real handler is attached once the dialog shows.
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.name_custom_route)
                .setView(view)
                .setPositiveButton(R.string.save, null)
                .setNegativeButton(R.string.cancel, (d, which) -> cancelListener.onCancel())
                .create();
        // The button exists only after the dialog is shown, so its click handler is set in the
        // show listener; an empty name sets an error on the field and keeps the dialog open.
        dialog.setOnShowListener(shown -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String text = name.getText().toString().trim();
            if (text.isEmpty()) {
                name.setError(getString(R.string.enter_a_route_name));
                return;
            }
            // The description may be empty; only the name is checked.
            nameConfirmListener.onNameConfirmed(text, description.getText().toString().trim());
            dismiss();
        }));
        return dialog;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // This handles Back and outside taps; the Cancel button calls the listener itself, and
        // since a button click dismisses rather than cancels, the listener is called only once in
        // either case.
        cancelListener.onCancel();
    }
}
