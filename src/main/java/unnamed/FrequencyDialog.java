/*
 * Builds a dialog with a single-choice list of frequency types and a number picker from 1 to 60;
 * OK reports the chosen type and number to the listener, but the number 0 whenever type 0 is
 * chosen.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.telrerix.R;

/** Asks how often the user is checked in: off, every N minutes or every N hours (arguments "type" and "value"). */
public class FrequencyDialog extends DialogFragment {
    public FrequencyDialogListener listener;
    /**
     * Starts from the "type" argument and follows the user's taps on the choices, so OK reports
     * the last one checked.
     */
    private int type;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        type = requireArguments().getInt("type");
        NumberPicker picker = new NumberPicker(requireContext());
        picker.setId(R.id.numberPicker);
        picker.setMinValue(1);
        picker.setMaxValue(60);
        // A stored value of 0, as type 0 saves, is raised to 1 to fit the picker's range.
        picker.setValue(Math.max(1, requireArguments().getInt("value")));
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.frequency)
                .setSingleChoiceItems(R.array.frequency_types, type, (dialog, which) -> type = which)
                .setView(picker)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // With no listener set, OK only closes the dialog and nothing is reported.
                    if (listener != null) {
                        listener.onFrequencySelected(type, type == 0 ? 0 : picker.getValue());
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
