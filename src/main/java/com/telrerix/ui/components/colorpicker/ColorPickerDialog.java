/*
 * Shows the colours of the track_colors resource array as a horizontal row of equal square
 * swatches in an AlertDialog, titled from the "title" argument. The swatch whose colour equals the
 * "color" argument is drawn half transparent. Tapping any swatch passes its colour to the
 * listener, if one is set, and then closes the dialog.
 */
package com.telrerix.ui.components.colorpicker;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.telrerix.R;

/**
 * A row of colours to pick from (arguments "color", the current one, and "title"); a pick closes
 * it, and the listener hears the picked colour.
 */
public class ColorPickerDialog extends DialogFragment {
    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    /**
     * May stay null; a tap then only closes the dialog.
     */
    private OnColorSelectedListener listener;

    /** Whether it shows as a dialog. */
    public void setDialogMode(boolean dialogMode) {
        setShowsDialog(dialogMode);
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout swatches = new LinearLayout(requireContext());
        swatches.setId(R.id.colorSwatches);
        int size = getResources().getDimensionPixelSize(R.dimen.color_swatch_size);
        // requireArguments throws when the fragment has no arguments; a missing "color" key reads
        // as 0, so no swatch is marked unless the array holds 0.
        int current = requireArguments().getInt("color");
        for (int color : getResources().getIntArray(R.array.track_colors)) {
            View swatch = new View(requireContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Margins scale with the swatch: for a 48 px swatch that is 6 px left and right and 12
            // px above and below.
            params.setMargins(size / 8, size / 4, size / 8, size / 4);
            swatch.setBackgroundColor(color);
            swatch.setAlpha(color == current ? 0.5f : 1f);
            swatch.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onColorSelected(color);
                }
                dismiss();
            });
            swatches.addView(swatch, params);
        }
        return new AlertDialog.Builder(requireContext()).setTitle(requireArguments().getString("title")).setView(swatches).create();
    }
}
