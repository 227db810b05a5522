/*
 * Connects BatteryOptimizationInfoDialog to its inflated layout. The constructor finds the
 * required text view by id and assigns it to the dialog, and unbind clears both that field and the
 * stored target.
 */
package com.telrerix.ui.fragments.tracking;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrerix.R;

public class BatteryOptimizationInfoDialog_ViewBinding implements Unbinder {
  private BatteryOptimizationInfoDialog target;

  @UiThread
  public BatteryOptimizationInfoDialog_ViewBinding(
      BatteryOptimizationInfoDialog target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BatteryOptimizationInfoDialog target = this.target;
    // Because the first unbind nulls the target, any later call ends here with an exception.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.text = null;
  }
}
