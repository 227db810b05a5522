/*
 * Wires the pause and finalize-item buttons of a stop menu view to the target's pauseOnClick and
 * finalizeItemOnClick handlers, and unbind undoes that wiring. The constructor must run on the
 * inflated view before any click can reach the handlers. unbind works only once, because a second
 * call finds target already null and throws.
 */
package com.telrerix.ui.fragments.tracking;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrerix.R;

public class TrackingStopMenu_ViewBinding implements Unbinder {
  private TrackingStopMenu target;

  private View pauseButton;

  private View finalizeItemButton;

  @UiThread
  public TrackingStopMenu_ViewBinding(final TrackingStopMenu target, View view) {
    this.target = target;

    // The description string only names the handler in the error that is raised when the pause
    // view is missing from the layout.
    pauseButton = Utils.findRequiredView(view, R.id.pause, "method 'pauseOnClick'");
    pauseButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pauseOnClick();
      }
    });
    finalizeItemButton = Utils.findRequiredView(view, R.id.finalizeItem, "method 'finalizeItemOnClick'");
    finalizeItemButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finalizeItemOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners drops the anonymous classes that capture target, so the two buttons
    // no longer reach the menu after unbind.
    pauseButton.setOnClickListener(null);
    pauseButton = null;
    finalizeItemButton.setOnClickListener(null);
    finalizeItemButton = null;
  }
}
