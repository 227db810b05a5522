/*
 * Shows one recorded track, loaded by id in onCreate, and lets the user rename it, recolor it,
 * toggle map visibility, show it on the map, export it or delete it. Edits set two flags, modified
 * and visibilityChanged. notifyChanges reports these when the dialog closes, and only modified
 * also calls the update listener. Export runs in steps: the popup menu picks a format,
 * ExportLauncher asks for a location, and onActivityResult checks writability and overwrite before
 * exportTrackFile runs under a progress indicator. A track that no longer exists gets a plain
 * message instead of details.
 */
package com.telrerix.ui.fragments.tracking;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telrerix.R;
import com.telrerix.services.ServiceLocator;
import com.telrerix.core.base.ExportResult;
import com.telrerix.core.storage.files.ExportFile;
import com.telrerix.core.tracking.RecordedTrack;
import com.telrerix.core.tracking.TrackRepository;
import com.telrerix.utils.TrackFormatter;
import com.telrerix.ui.components.colorpicker.ColorPickerDialog;
import com.telrerix.ui.dialogs.DialogHelper;
import com.telrerix.ui.dialogs.ExportLauncher;
import com.telrerix.ui.fragments.TrackingController;

public class RecordedTrackDialog
    extends DialogFragment implements PopupMenu.OnMenuItemClickListener {

  private Unbinder binder;

  /**
   * Null when the arguments are missing or the repository returns no track for the id, in which
   * case onCreateDialog shows the removed-track message and binds no views.
   */
  private RecordedTrack track;
  /**
   * Set only through the setter and kept in neither the arguments nor the saved state, so a
   * recreated fragment holds null until the host sets it again.
   */
  private TrackingController trackingController;
  /**
   * Visibility changes are kept apart from other edits so notifyChanges can report the two kinds
   * separately; neither flag is set back to false anywhere here.
   */
  private boolean visibilityChanged;
  private boolean modified;

  private TrackRepository trackRepository = ServiceLocator.getInstance().getTrackRepository();
  /**
   * Chosen in onMenuItemClick and read later in onActivityResult and exportTrackFile, so it must
   * still hold the format when the location result arrives.
   */
  private TrackRepository.ExportFormat exportFormat;

  private TrackUpdateListener updateListener;

  @BindView(R.id.name) protected TextView nameTextView;
  @BindView(R.id.startTime) protected TextView startTimeTextView;
  @BindView(R.id.endTime) protected TextView endTimeTextView;
  @BindView(R.id.startTimeField) protected ViewGroup startTimeField;
  @BindView(R.id.endTimeField) protected ViewGroup endTimeField;

  @BindView(R.id.distance) protected TextView distanceTextView;
  @BindView(R.id.time) protected TextView timeTextView;
  @BindView(R.id.timeField) protected ViewGroup timeField;
  @BindView(R.id.speed) protected TextView speedTextView;
  @BindView(R.id.speedField) protected ViewGroup speedField;

  @BindView(R.id.renameButton) protected View renameButton;
  @BindView(R.id.visibleOnMapSwitcher) protected Switch visibleOnMapSwitcher;

  @BindView(R.id.changeColorView) protected ImageView changeColorView;
  @BindView(R.id.exportButton) protected ImageView exportButton;

  public RecordedTrackDialog() {}

  /**
   * Runs after a confirmed delete: it closes the dialog, then marks the track modified so
   * notifyChanges also calls the update listener.
   */
  private void finishWithChanges() {
    dismiss();
    modified = true;
    notifyChanges();
  }

  private void onOverwriteDecided(ExportFile exportFile, boolean overwrite) {
    if (overwrite) {
      exportTrackFile(exportFile);
    }
  }

  private void onOkClick(DialogInterface dialogInterface, int i) {
    dismiss();
    notifyChanges();
  }

  /**
   * The switch updates the track at once, but the change is reported only when the dialog closes.
   */
  private void onVisibleOnMapChanged(CompoundButton button, boolean isChecked) {
    track.setVisibleOnMap(isChecked);
    visibilityChanged = true;
  }

  /**
   * Turns visibility on first if needed, recording that as a visibility change, then asks the
   * controller to show the track; without a controller it only closes and reports.
   */
  private void onShowOnMapClick(DialogInterface dialogInterface, int i) {
    if (trackingController != null) {
      if (!track.isVisibleOnMap()) {
        track.setVisibleOnMap(true);
        visibilityChanged = true;
      }
      trackingController.showTrackOnMap(track);
    }
    dismiss();
    notifyChanges();
  }

  /**
   * Persists the name through the repository and updates the label; the rename dialog has already
   * refused empty names.
   */
  private void onRenamed(String text) {
    trackRepository.renameTrack(track, text);
    nameTextView.setText(text);
    modified = true;
  }

  private void onDeleteClick(View view) {
    // Nothing changes until the user confirms; only the confirmation callback closes this dialog
    // and reports changes.
    TrackingActions.confirmDeleteTrack(getContext(), track, () -> finishWithChanges());
  }

  /**
   * Installed in onStart as the dialog's dismiss listener, so it closes the fragment itself and
   * reports changes for every way the dialog goes away, including back press.
   */
  private void onDismissed(DialogInterface dialogInterface) {
    dismiss();
    notifyChanges();
  }

  /**
   * Called by the color picker; the swatch is updated so the new color shows without reopening the
   * dialog.
   */
  private void setTrackColor(int color) {
    track.setColor(color);
    modified = true;
    changeColorView.setBackgroundColor(color);
  }

  /**
   * Only the id is stored in the arguments, so a recreated fragment reloads the track from the
   * repository.
   */
  public static RecordedTrackDialog newInstance(long trackId) {
    RecordedTrackDialog dialog = new RecordedTrackDialog();
    Bundle args = new Bundle();
    args.putLong("track_id", trackId);
    dialog.setArguments(args);
    return dialog;
  }

  /**
   * Does nothing when no track was loaded. TrackingActions always gets both flags, but the
   * listener runs only when modified is set. For example, only toggling the switch sends modified
   * false and visibilityChanged true, and skips the listener.
   */
  private void notifyChanges() {
    if (track != null) {
      TrackingActions.notifyTrackChanged(track, modified, visibilityChanged);

      if ((modified) && (updateListener != null)) {
        updateListener.onTrackUpdated(track);
      }
    }
  }

  /**
   * Skipped while detached. The picker starts on the track's current color and returns the choice
   * through setTrackColor.
   */
  private void showColorPicker() {
    if (getContext() != null && getFragmentManager() != null) {
      Bundle args = new Bundle();
      args.putInt("color", track.getColor());
      args.putString("title", getContext().getString(R.string.color));
      ColorPickerDialog colorPickerDialog = new ColorPickerDialog();
      colorPickerDialog.setArguments(args);
      colorPickerDialog.setDialogMode(true);
      colorPickerDialog.setOnColorSelectedListener(newColor -> setTrackColor(newColor));
      colorPickerDialog.show(getFragmentManager(), "colorPicker");
    }
  }

  /**
   * The menu is anchored to the export button, and this fragment handles the choice in
   * onMenuItemClick.
   */
  private void showExportMenu() {
    PopupMenu popup = new PopupMenu(getContext(), exportButton);
    popup.setOnMenuItemClickListener(this);
    popup.inflate(R.menu.track_export_menu);
    popup.show();
  }

  /**
   * Progress is shown here and hidden in onExportResult. The result is observed with this fragment
   * as lifecycle owner, which ties delivery to the fragment's lifecycle.
   */
  private void exportTrackFile(ExportFile exportFile) {
    trackingController.showProgress();
    trackRepository
        .exportTrack(track, exportFile, exportFormat)
        .observe(this, exportResult -> onExportResult(exportResult));
  }

  /**
   * Hides progress before the controller host's handler reports the status to the user.
   */
  private void onExportResult(ExportResult exportResult) {
    trackingController.hideProgress();
    trackingController
        .getHost()
        .getExportResultHandler()
        .handle(getContext(), exportResult.getStatus());
  }

  /**
   * Must be set before the user shows the track on the map or exports.
   */
  public void setTrackingController(TrackingController trackingController) {
    this.trackingController = trackingController;
  }

  public void setUpdateListener(TrackUpdateListener updateListener) {
    this.updateListener = updateListener;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful result for request code 113 that carries an intent is handled; a cancelled
    // pick or any other code does nothing.
    if (requestCode == 113
        && resultCode == Activity.RESULT_OK
        && data != null) {
      Uri resultUri = data.getData();
      ExportFile exportFileResult = ExportFile.fromUri(getContext(), resultUri);
      // Combines the picked location with the repository's file name for this track and format.
      ExportFile exportFile =
          ExportFile.resolve(exportFileResult, trackRepository.getExportFileName(track, exportFormat));
      // Reports an error if the chosen location is not writable, or if the target exists but
      // cannot be written. An existing writable file needs confirmation first, and only a new file
      // is exported immediately.
      if (!exportFileResult.canWrite() || (exportFile.exists() && !exportFile.canWrite())) {
        DialogHelper.showError(
            getActivity(),
            getContext().getString(R.string.file_unable_to_write, exportFile.getPath()));
      } else if (exportFile.exists()) {
        DialogHelper.showConfirmation(
            getContext(),
            null,
            getContext().getString(R.string.file_already_exist),
            getContext().getString(R.string.override),
            shouldOverwrite -> onOverwriteDecided(exportFile, shouldOverwrite));
      } else {
        exportTrackFile(exportFile);
      }
    }
  }

  @OnClick(R.id.changeColorButton)
  public void onChangeColorClick() {
    showColorPicker();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Missing arguments leave track null, and onCreateDialog handles that case.
    Bundle bundle = getArguments();
    if (bundle != null) {
      long trackId = bundle.getLong("track_id");
      track = trackRepository.getTrack(trackId);
    }
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    LayoutInflater inflater =
        (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    AlertDialog.Builder alertDialogBuilder =
        new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
    setCancelable(true);
    // OK is added both for the details view and for the removed-track message.
    alertDialogBuilder.setPositiveButton(
        getString(R.string.ok),
        (dialogInterface, i) -> onOkClick(dialogInterface, i));
    if (track != null) {
      @SuppressLint("InflateParams")
      View dialogBox = inflater.inflate(R.layout.recorded_track_info_layout, null);
      binder = ButterKnife.bind(this, dialogBox);
      alertDialogBuilder.setView(dialogBox);
      nameTextView.setText(track.getName());
      // Status 0 shows start and end times when a start time exists and hides both rows otherwise;
      // any other status hides the end time and the map switch.
      if (track.getStatus() == 0) {
        if (track.getStartTime() != null) {
          startTimeTextView.setText(
              TrackFormatter.formatDateTime(getContext(), track.getStartTime().getTime()));
          endTimeTextView.setText(
              TrackFormatter.formatDateTime(getContext(), track.getEndTime().getTime()));
        } else {
          startTimeField.setVisibility(View.GONE);
          endTimeField.setVisibility(View.GONE);
        }
      } else {
        endTimeField.setVisibility(View.GONE);
        visibleOnMapSwitcher.setVisibility(View.GONE);
      }
      double distance = TrackFormatter.toDisplayDistance(track.getDistance());
      String distanceText = TrackFormatter.formatDistance(getContext(), distance);
      distanceTextView.setText(distanceText);
      // A zero duration hides the speed and time rows, which also avoids dividing by zero below.
      if (track.getDuration() != 0) {
        // Duration is in milliseconds, and dividing by 1000, 60 and 60 (in float) gives hours, so
        // the speed is display distance per hour. For example, 3.0 over 1,800,000 ms gives 3.0 /
        // 0.5 = 6.0.
        double avgSpeed = (distance) / (track.getDuration() / 1000f / 60 / 60);
        String speedText = TrackFormatter.formatSpeed(getContext(), avgSpeed);
        speedTextView.setText(speedText);
        String timeText = TrackFormatter.formatDuration(getContext(), track.getDuration());
        timeTextView.setText(timeText);
      } else {
        speedField.setVisibility(View.GONE);
        timeField.setVisibility(View.GONE);
      }
      // The checked state is set before the listener is attached, so loading the initial value
      // does not count as a visibility change.
      visibleOnMapSwitcher.setChecked(track.isVisibleOnMap());
      visibleOnMapSwitcher.setOnCheckedChangeListener(
          (button, isChecked) -> onVisibleOnMapChanged(button, isChecked));

      changeColorView.setBackgroundColor(track.getColor());
      alertDialogBuilder.setNegativeButton(
          getString(R.string.show_on_map),
          (dialogInterface, i) -> onShowOnMapClick(dialogInterface, i));

      // Delete gets a null listener here; onStart replaces its click handler so the press goes
      // through confirmation.
      if (track.getStatus() == 0) {
        alertDialogBuilder.setNeutralButton(getString(R.string.delete), null);
      }
    } else {
      // This branch binds nothing, so binder stays null.
      View view = inflater.inflate(R.layout.dialog_message, null);
      alertDialogBuilder.setView(view);
      TextView message = view.findViewById(R.id.message);
      message.setText(R.string.track_already_removed);
    }
    return alertDialogBuilder.create();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // binder is null when the removed-track message was shown, because nothing was bound.
    if (binder != null) {
      binder.unbind();
    }
  }

  @OnClick(R.id.exportButton)
  public void onExportClick() {
    showExportMenu();
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    // Any other item leaves exportFormat at its previous value, yet the location request still
    // starts and the click counts as handled.
    if (item.getItemId() == R.id.export_to_gpx) {
      exportFormat = TrackRepository.ExportFormat.GPX;
    } else if (item.getItemId() == R.id.export_to_kml) {
      exportFormat = TrackRepository.ExportFormat.KML;
    }
    ExportLauncher.requestExportLocation(this);
    return true;
  }

  @OnClick(R.id.renameButton)
  public void onRenameButtonClick() {
    // The rename dialog starts with the current name and reports back through onRenamed.
    RenameRecordedTrackDialog dialog = RenameRecordedTrackDialog.newInstance(track.getName());
    dialog.setRenameListener(name -> onRenamed(name));
    dialog.show(getFragmentManager(), "RenameTrack");
  }

  @Override
  public void onStart() {
    super.onStart();
    // super.onStart shows the dialog, so its buttons exist only from here on. That is why these
    // listeners are attached now and not in onCreateDialog.
    final Dialog dialog = getDialog();
    if (dialog != null) {
      final Button deleteButton =
          ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEUTRAL);
      // Replacing the button's own listener stops the automatic dismiss, so the dialog stays open
      // while the deletion is confirmed.
      deleteButton.setOnClickListener(view -> onDeleteClick(view));
      // Re-installed on each start so onDismissed handles every close.
      dialog.setOnDismissListener(dialogInterface -> onDismissed(dialogInterface));
    }
  }

  /**
   * Receives the track when the dialog closes after an edit that set modified.
   */
  public interface TrackUpdateListener {
    void onTrackUpdated(RecordedTrack track);
  }
}
