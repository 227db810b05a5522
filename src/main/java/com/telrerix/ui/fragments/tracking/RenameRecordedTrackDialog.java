/*
 * Edits a track name in a text field filled from the arguments and passes a non-empty result to a
 * listener. The builder's OK button is replaced in onStart by onSaveClick. For an empty name it
 * shows an error and leaves the dialog open; otherwise it closes and gives the text to
 * NameListener. Cancel and back press close without calling the listener.
 */
package com.telrerix.ui.fragments.tracking;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telrerix.R;
import com.telrerix.utils.StringUtils;
import com.telrerix.ui.dialogs.DialogHelper;

public class RenameRecordedTrackDialog extends DialogFragment {
  private Unbinder binder;

  /**
   * Read from the arguments in onCreate, before onCreateDialog puts it in the field; it stays null
   * when there are no arguments.
   */
  private String currentName;

  @BindView(R.id.edit_box) protected EditText editNameView;

  /**
   * Set only through the setter and not saved, so a recreated dialog has no listener and a valid
   * save just closes.
   */
  private NameListener renameListener;

  public RenameRecordedTrackDialog() {}

  private void onCancelClick(DialogInterface dialogInterface, int i) {
    dismiss();
  }

  /**
   * An empty name shows an error and leaves the dialog open for correction. A valid one dismisses
   * first and then notifies the listener, so the caller reacts with the dialog already gone.
   */
  private void onSaveClick(View view) {
    if (StringUtils.isEmpty(editNameView.getText().toString())) {
      DialogHelper.showErrorResource(getActivity(), R.string.empty_field_error);
    } else {
      dismiss();
      if (renameListener != null) {
        renameListener.onNameChanged(editNameView.getText().toString());
      }
    }
  }

  /**
   * The current name goes in the arguments so a recreated dialog can fill the field again.
   */
  public static RenameRecordedTrackDialog newInstance(String name) {
    RenameRecordedTrackDialog dialog = new RenameRecordedTrackDialog();
    Bundle args = new Bundle();
    args.putString("name", name);
    dialog.setArguments(args);
    return dialog;
  }

  /**
   * Reached only if the positive button keeps the builder's listener, which onStart replaces with
   * onSaveClick.
   */
  private void onOkClick(DialogInterface dialogInterface, int i) {
    dismiss();
  }

  public void setRenameListener(NameListener listener) {
    renameListener = listener;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle arguments = getArguments();
    if (arguments != null) {
      currentName = arguments.getString("name");
    }
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    LayoutInflater inflater =
        (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View dialogBox = inflater.inflate(R.layout.recorded_track_rename_layout, null);
    binder = ButterKnife.bind(this, dialogBox);
    // A null currentName leaves the field empty.
    editNameView.setText(currentName);

    AlertDialog.Builder alertDialogBuilder =
        new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
    alertDialogBuilder.setView(dialogBox);
    setCancelable(true);
    alertDialogBuilder.setPositiveButton(
        getString(R.string.ok),
        (dialogInterface, i) -> onOkClick(dialogInterface, i));
    alertDialogBuilder.setNegativeButton(
        getString(R.string.cancel),
        (dialogInterface, i) -> onCancelClick(dialogInterface, i));
    return alertDialogBuilder.create();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Pairs with the bind in onCreateDialog, because a second unbind would throw.
    binder.unbind();
  }

  @Override
  public void onStart() {
    super.onStart();
    final Dialog dialog = getDialog();
    if (dialog != null) {
      // Replaces the default listener so the dialog stays open on invalid input
      final Button positiveButton = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
      positiveButton.setOnClickListener(view -> onSaveClick(view));
    }
  }

  public interface NameListener {
    void onNameChanged(String newName);
  }
}
