/*
 * Shows an explanation before asking for background location access. onCreateDialog inflates the
 * info layout, binds its text view and builds a cancelable themed AlertDialog. Its positive button
 * closes the dialog and passes the activity to TrackingActions, which makes the request. The
 * binding made in onCreateDialog is released in onDestroyView, so each created view must be bound
 * exactly once before it is destroyed.
 */
package com.telrerix.ui.fragments.tracking;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telrerix.R;

public class BackgroundLocationsInfoDialog extends DialogFragment {
  private Unbinder binder;

  @BindView(R.id.text) protected TextView text;

  /**
   * Dismisses before starting the request, so the explanation is gone when the permission prompt
   * appears.
   */
  private void requestPermission(DialogInterface dialogInterface, int i) {
    dismiss();
    TrackingActions.requestBackgroundLocationPermission(getActivity());
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    LayoutInflater inflater =
        (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View dialogBox = inflater.inflate(R.layout.background_locations_info_layout, null);
    binder = ButterKnife.bind(this, dialogBox);

    AlertDialog.Builder alertDialogBuilder =
        new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
    alertDialogBuilder.setView(dialogBox);
    setCancelable(true);
    alertDialogBuilder.setPositiveButton(
        getString(R.string.request_permission),
        (dialogInterface, i) -> requestPermission(dialogInterface, i));
    // A null listener makes Cancel only close the dialog, without requesting anything.
    alertDialogBuilder.setNegativeButton(getString(R.string.cancel), null);
    return alertDialogBuilder.create();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // unbind throws on a second call, so this relies on onCreateDialog having bound a fresh view.
    binder.unbind();
  }
}
