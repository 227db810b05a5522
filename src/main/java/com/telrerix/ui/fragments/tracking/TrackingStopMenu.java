/*
 * Shows a stop menu with two actions, finalize and pause. Each action closes the menu, then passes
 * the stored session, or for finalize also the controller, to TrackingActions. The controller and
 * session come only from the setters, so the host must set them before the menu is used, and
 * nothing restores them on recreation. The layout is bound in onCreateDialog and unbound in
 * onDestroyView.
 */
package com.telrerix.ui.fragments.tracking;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telrerix.R;
import com.telrerix.core.tracking.TrackingEvent;
import com.telrerix.ui.fragments.TrackingController;

public class TrackingStopMenu extends DialogFragment {
  private Unbinder binder;

  private TrackingController trackingController;
  private TrackingSession trackingSession;

  /**
   * Closes the menu before finalizing, which also needs a context along with the controller and
   * session.
   */
  @OnClick
  public void finalizeItemOnClick() {
    dismiss();
    TrackingActions.finalizeTracking(getContext(), trackingController, trackingSession);
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    LayoutInflater inflater =
        (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    @SuppressLint("InflateParams")
    View dialogBox = inflater.inflate(R.layout.layout_tracking_stop_menu, null);
    binder = ButterKnife.bind(this, dialogBox);

    AlertDialog.Builder alertDialogBuilder =
        new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
    alertDialogBuilder.setView(dialogBox);
    // The menu has no dialog buttons, so it closes through its actions, back press or a touch
    // outside.
    setCancelable(true);
    return alertDialogBuilder.create();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    binder.unbind();
  }

  /**
   * Pausing only sends the Pause event for the session; the controller is not used.
   */
  @OnClick
  public void pauseOnClick() {
    dismiss();
    TrackingActions.sendTrackingEvent(trackingSession, TrackingEvent.Pause);
  }

  public void setTrackingController(TrackingController trackingController) {
    this.trackingController = trackingController;
  }

  public void setTrackingSession(TrackingSession session) {
    trackingSession = session;
  }
}
