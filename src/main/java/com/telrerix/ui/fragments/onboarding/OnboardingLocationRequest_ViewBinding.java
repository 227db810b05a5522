/*
 * Binds OnboardingLocationRequest to its view tree. The constructor looks up three required views
 * into the fragment's fields and wires the allow and close buttons to the fragment's click methods
 * through debouncing listeners. unbind reverses this once. The button views are kept in fields
 * here so unbind can detach their listeners.
 */
package com.telrerix.ui.fragments.onboarding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrerix.R;

public class OnboardingLocationRequest_ViewBinding implements Unbinder {
  private OnboardingLocationRequest target;

  private View allowButtonView;

  private View closeButtonView;

  @UiThread
  public OnboardingLocationRequest_ViewBinding(final OnboardingLocationRequest target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentLayout'", RelativeLayout.class);
    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.header, "field 'headerTextView'", TextView.class);
    target.subtitleTextView = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitleTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.allowButton, "method 'onAllowClick'");
    allowButtonView = view;
    // The debouncing listener ignores a rapid repeat click, so a double tap calls onAllowClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAllowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.closeButton, "method 'onCloseClick'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OnboardingLocationRequest target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLayout = null;
    target.headerTextView = null;
    target.subtitleTextView = null;

    allowButtonView.setOnClickListener(null);
    allowButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
