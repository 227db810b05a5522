/*
 * Dialog for picking a timeout from 10 to 60 on a number picker, starting at the value given to
 * newInstance. OK dismisses and passes the picked value to the listener; Cancel only dismisses.
 * The picker is bound in onCreateDialog and unbound in onDestroyView. From onStart on, any
 * dismissal of the dialog also dismisses the fragment, allowing state loss.
 */
package com.telrerix.ui.fragments.settings;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telrerix.R;

public class FragmentOptionIdleTrackingTimeout extends DialogFragment {

    private Unbinder unbinder;

    /**
     * Receives the picked value when OK is pressed.
     */
    interface TimeoutSelectedListener {
        void onTimeoutSelected(int timeout);
    }

    @BindView(R.id.numberPicker) protected NumberPicker numberPicker;

    private TimeoutSelectedListener listener;

    private void onNegativeClick(DialogInterface dialogInterface, int res) {
        dismiss();
    }

    private void onDialogDismissed(DialogInterface dialogInterface) {
        // getFragmentManager is null once the fragment is no longer attached, and the call is
        // skipped then.
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * The listener is kept in a field rather than in the arguments, since a listener cannot go
     * into a Bundle.
     */
    public static FragmentOptionIdleTrackingTimeout newInstance(String title, int timeout, TimeoutSelectedListener listener) {
        FragmentOptionIdleTrackingTimeout fragment = new FragmentOptionIdleTrackingTimeout();
        fragment.setListener(listener);
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        arguments.putInt("value", timeout);
        fragment.setArguments(arguments);
        return fragment;
    }

    private void setListener(TimeoutSelectedListener listener) {
        this.listener = listener;
    }

    private void configurePicker() {
        numberPicker.setMinValue(10);
        numberPicker.setMaxValue(60);
        numberPicker.setValue(getArguments().getInt("value"));
        // With wrapping off, scrolling stops at 60 and at 10 instead of going round.
        numberPicker.setWrapSelectorWheel(false);
    }

    private void onPositiveClick(DialogInterface dialogInterface, int res) {
        dismiss();
        // With no listener set, the picked value is simply dropped.
        if (listener != null) {
            listener.onTimeoutSelected(numberPicker.getValue());
        }
    }

    @NonNull @Override public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(getArguments().getString("title"));
        View customView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_minutes_picker, null);
        builder.setView(customView);
        // Outside taps and back do not close the dialog; only the two buttons do. The fragment's
        // flag is set, as DialogFragment puts it on the dialog over the builder's.
        setCancelable(false);
        // Binding has to come before configurePicker, which reads numberPicker.
        unbinder = ButterKnife.bind(this, customView);

        builder.setPositiveButton(getString(R.string.ok), (dialog, res) -> onPositiveClick(dialog, res));
        builder.setNegativeButton(getString(R.string.cancel), (dialog, res) -> onNegativeClick(dialog, res));

        configurePicker();

        return builder.create();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    @Override public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // This is set in onStart rather than on the builder because DialogFragment installs
            // its own dismiss listener on the dialog it creates, which would replace one set
            // earlier.
            dialog.setOnDismissListener(dialog1 -> onDialogDismissed(dialog1));
        }
    }
}
