/*
 * Binds FragmentOptionIdleTrackingTimeout's number picker from the dialog's custom view and clears
 * it on unbind, which throws if called a second time.
 */
package com.telrerix.ui.fragments.settings;

import android.view.View;
import android.widget.NumberPicker;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrerix.R;

public class FragmentOptionIdleTrackingTimeout_ViewBinding implements Unbinder {
  private FragmentOptionIdleTrackingTimeout target;

  @UiThread
  public FragmentOptionIdleTrackingTimeout_ViewBinding(FragmentOptionIdleTrackingTimeout target,
      View source) {
    this.target = target;

    // Throws when the view has no NumberPicker with this id, naming the field in the message.
    target.numberPicker = Utils.findRequiredViewAsType(source, R.id.numberPicker, "field 'numberPicker'", NumberPicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentOptionIdleTrackingTimeout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numberPicker = null;
  }
}
