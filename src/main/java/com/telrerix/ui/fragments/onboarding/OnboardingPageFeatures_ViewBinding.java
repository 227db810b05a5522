/*
 * Binds OnboardingPageFeatures to its view tree. It looks up the title, subtitle and image views,
 * and the bottom panel spacer, which serves both as a field and as the click source that calls
 * onBottomPanelSpacerClick. unbind clears all four fields and the spacer's listener, and can run
 * only once.
 */
package com.telrerix.ui.fragments.onboarding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrerix.R;

public class OnboardingPageFeatures_ViewBinding implements Unbinder {
  private OnboardingPageFeatures target;

  private View bottomPanelSpacerView;

  @UiThread
  public OnboardingPageFeatures_ViewBinding(final OnboardingPageFeatures target, View source) {
    this.target = target;

    View view;
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
    target.subtitleTextView = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitleTextView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    // The spacer is looked up once and stored both in the fragment and in bottomPanelSpacerView.
    // unbind still uses the copy here after the fragment's field is cleared.
    view = Utils.findRequiredView(source, R.id.bottomPanelSpacer, "field 'bottomPanelSpacer' and method 'onBottomPanelSpacerClick'");
    target.bottomPanelSpacer = view;
    bottomPanelSpacerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBottomPanelSpacerClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OnboardingPageFeatures target = this.target;
    // target is nulled before anything else, so any second call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.subtitleTextView = null;
    target.imageView = null;
    target.bottomPanelSpacer = null;

    bottomPanelSpacerView.setOnClickListener(null);
    bottomPanelSpacerView = null;
  }
}
