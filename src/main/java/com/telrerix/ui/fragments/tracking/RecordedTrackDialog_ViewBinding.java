/*
 * Wires RecordedTrackDialog to the inflated track details layout. The constructor looks up each
 * required view by id and puts it in the dialog's fields. It also attaches debounced click
 * listeners that forward to the rename, export and change-color handlers. unbind reverses all of
 * this once: it clears the fields, detaches the three listeners and drops its own references, and
 * a second call throws.
 */
package com.telrerix.ui.fragments.tracking;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrerix.R;

public class RecordedTrackDialog_ViewBinding implements Unbinder {
  private RecordedTrackDialog target;

  /**
   * The clickable views are kept here as well as in the target so unbind can still detach their
   * listeners after clearing the target's fields.
   */
  private View renameButtonView;

  private View exportButtonView;

  /**
   * The change-color button has no field in the dialog, so this is the only reference to it.
   */
  private View changeColorButtonView;

  @UiThread
  public RecordedTrackDialog_ViewBinding(RecordedTrackDialog target, View source) {
    this.target = target;

    target.nameTextView =
        Utils.findRequiredViewAsType(source, R.id.name, "field 'nameTextView'", TextView.class);
    target.startTimeTextView =
        Utils.findRequiredViewAsType(
            source, R.id.startTime, "field 'startTimeTextView'", TextView.class);
    target.endTimeTextView =
        Utils.findRequiredViewAsType(source, R.id.endTime, "field 'endTimeTextView'", TextView.class);
    target.startTimeField =
        Utils.findRequiredViewAsType(
            source, R.id.startTimeField, "field 'startTimeField'", ViewGroup.class);
    target.endTimeField =
        Utils.findRequiredViewAsType(
            source, R.id.endTimeField, "field 'endTimeField'", ViewGroup.class);
    target.distanceTextView =
        Utils.findRequiredViewAsType(
            source, R.id.distance, "field 'distanceTextView'", TextView.class);
    target.timeTextView =
        Utils.findRequiredViewAsType(source, R.id.time, "field 'timeTextView'", TextView.class);
    target.timeField =
        Utils.findRequiredViewAsType(source, R.id.timeField, "field 'timeField'", ViewGroup.class);
    target.speedTextView =
        Utils.findRequiredViewAsType(source, R.id.speed, "field 'speedTextView'", TextView.class);
    target.speedField =
        Utils.findRequiredViewAsType(source, R.id.speedField, "field 'speedField'", ViewGroup.class);
    // One local is reused for each view that needs both a field and a click listener.
    View view;
    view =
        Utils.findRequiredView(
            source, R.id.renameButton, "field 'renameButton' and method 'onRenameButtonClick'");
    target.renameButton = view;
    renameButtonView = view;
    // A debounced listener ignores a repeat click that follows one just handled, so a quick double
    // tap does not open two rename dialogs.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onRenameButtonClick();
          }
        });
    target.visibleOnMapSwitcher =
        Utils.findRequiredViewAsType(
            source, R.id.visibleOnMapSwitcher, "field 'visibleOnMapSwitcher'", Switch.class);
    target.changeColorView =
        Utils.findRequiredViewAsType(
            source, R.id.changeColorView, "field 'changeColorView'", ImageView.class);
    // Fetched as a plain View so the same reference serves the listener, then cast to ImageView
    // for the field.
    view =
        Utils.findRequiredView(
            source, R.id.exportButton, "field 'exportButton' and method 'onExportClick'");
    target.exportButton =
        Utils.castView(view, R.id.exportButton, "field 'exportButton'", ImageView.class);
    exportButtonView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onExportClick();
          }
        });
    // Only the click handler is bound for this view.
    view = Utils.findRequiredView(source, R.id.changeColorButton, "method 'onChangeColorClick'");
    changeColorButtonView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onChangeColorClick();
          }
        });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordedTrackDialog target = this.target;
    // The first call nulls target, so reaching null here means unbind already ran.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.nameTextView = null;
    target.startTimeTextView = null;
    target.endTimeTextView = null;
    target.startTimeField = null;
    target.endTimeField = null;
    target.distanceTextView = null;
    target.timeTextView = null;
    target.timeField = null;
    target.speedTextView = null;
    target.speedField = null;
    target.renameButton = null;
    target.visibleOnMapSwitcher = null;
    target.changeColorView = null;
    target.exportButton = null;

    // Detaching the listeners removes the views' references back to the dialog through the click
    // handlers.
    renameButtonView.setOnClickListener(null);
    renameButtonView = null;
    exportButtonView.setOnClickListener(null);
    exportButtonView = null;
    changeColorButtonView.setOnClickListener(null);
    changeColorButtonView = null;
  }
}
