/*
 * Connects RenameRecordedTrackDialog to its inflated layout. The constructor finds the required
 * edit box by id and assigns it to the dialog. unbind clears the field and the stored target once.
 */
package com.telrerix.ui.fragments.tracking;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrerix.R;

public class RenameRecordedTrackDialog_ViewBinding implements Unbinder {
  private RenameRecordedTrackDialog target;

  @UiThread
  public RenameRecordedTrackDialog_ViewBinding(RenameRecordedTrackDialog target, View source) {
    this.target = target;

    target.editNameView =
        Utils.findRequiredViewAsType(source, R.id.edit_box, "field 'editNameView'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RenameRecordedTrackDialog target = this.target;
    // target is cleared on the first call, so a repeated unbind throws here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.editNameView = null;
  }
}
