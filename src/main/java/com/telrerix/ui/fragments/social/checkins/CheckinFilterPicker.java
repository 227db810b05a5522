/*
 * Builds and shows a dialog with an all checkbox and three number pickers for days, hours and
 * minutes, starting from the values given. Every checkbox or picker change calls the changed
 * listener with the whole current choice, and OK calls the selected listener with it. Cancel only
 * closes the dialog, so changes already reported stay reported. The dialog is returned already
 * showing.
 */
package com.telrerix.ui.fragments.social.checkins;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import com.telrerix.R;

/**
 * Asks which of a hiker's check-ins show: all, or those of the last days, hours and minutes. Each
 * change is reported to the changed listener, the choice on OK to the selected listener.
 */
public class CheckinFilterPicker {
    public interface OnFilterSelectedListener {
        void onFilterSelected(boolean all, int days, int hours, int minutes);
    }

    public static AlertDialog show(Context context, boolean all, int days, int hours, int minutes,
                                   OnFilterSelectedListener changed, OnFilterSelectedListener selected) {
        View view = View.inflate(context, R.layout.dialog_checkin_filter, null);
        CheckBox allBox = view.findViewById(R.id.filterAll);
        NumberPicker[] pickers = {view.findViewById(R.id.filterDays), view.findViewById(R.id.filterHours),
                view.findViewById(R.id.filterMinutes)};
        // Upper limits for days, hours and minutes in picker order; the lower limit stays at the
        // picker's default of zero.
        int[] max = {30, 23, 59};
        int[] values = {days, hours, minutes};
        Runnable report = () -> changed.onFilterSelected(allBox.isChecked(), pickers[0].getValue(),
                pickers[1].getValue(), pickers[2].getValue());
        // The box gets its starting state before its listener is attached, so opening the dialog
        // reports nothing.
        allBox.setChecked(all);
        allBox.setOnCheckedChangeListener((box, checked) -> report.run());
        for (int i = 0; i < pickers.length; i++) {
            // The maximum is set before the value because a picker keeps its value within its
            // range; a starting value of 15 days would not hold under the default maximum.
            pickers[i].setMaxValue(max[i]);
            pickers[i].setValue(values[i]);
            pickers[i].setOnValueChangedListener((picker, old, value) -> report.run());
        }
        return new AlertDialog.Builder(context)
                .setTitle(R.string.checkins_shown)
                .setView(view)
                .setPositiveButton(R.string.ok, (dialog, which) -> selected.onFilterSelected(allBox.isChecked(),
                        pickers[0].getValue(), pickers[1].getValue(), pickers[2].getValue()))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
