/*
 * Connects FragmentTrailGuide to its layout. The constructor finds every required view by id and
 * assigns it to the fragment's fields. For the back, demo button, demo text and bottom button
 * views, it also attaches debouncing click listeners that call the fragment's annotated handlers.
 * unbind nulls every field and detaches those four listeners, and it throws if it is called a
 * second time. Each id here must exist in the layout, or the required lookups fail when the
 * binding is created.
 */
package com.telrerix.ui.fragments.store;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrerix.R;
import com.google.android.flexbox.FlexboxLayout;

public class FragmentTrailGuide_ViewBinding implements Unbinder {
  private FragmentTrailGuide target;

  /**
   * Views that received click listeners are kept so unbind can detach those listeners; plain field
   * bindings need no such reference.
   */
  private View backButtonView;

  private View goToDemoButtonView;

  private View demoTextView;

  private View bottomButtonView;

  @UiThread
  public FragmentTrailGuide_ViewBinding(final FragmentTrailGuide target, View source) {
    this.target = target;

    target.previewImage = Utils.findRequiredViewAsType(source, R.id.previewImage, "field 'previewImage'", ImageView.class);
    target.iconView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconView'", ImageView.class);
    // For clickable views the view is found once, cast for the field, then given a listener,
    // whereas the other fields use the combined find-and-cast call.
    View view;
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onBackButtonClick'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageButton.class);
    backButtonView = view;
    // DebouncingOnClickListener suppresses a click that quickly follows another, so a rapid double
    // tap on back calls onBackButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.goToDemoButton, "field 'goToDemoButton' and method 'onGoToDemoButtonClick'");
    target.goToDemoButton = Utils.castView(view, R.id.goToDemoButton, "field 'goToDemoButton'", ImageButton.class);
    goToDemoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoToDemoButtonClick();
      }
    });
    // The title text gets its own listener, which calls onGoToDemoTitleClick, and in the fragment
    // that forwards to the demo button handler.
    view = Utils.findRequiredView(source, R.id.demoText, "field 'demoText' and method 'onGoToDemoTitleClick'");
    target.demoText = Utils.castView(view, R.id.demoText, "field 'demoText'", TextView.class);
    demoTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoToDemoTitleClick();
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.distanceTextView = Utils.findRequiredViewAsType(source, R.id.distanceTextView, "field 'distanceTextView'", TextView.class);
    target.promoTextTextView = Utils.findRequiredViewAsType(source, R.id.promoTextTextView, "field 'promoTextTextView'", TextView.class);
    target.statusTextView = Utils.findRequiredViewAsType(source, R.id.statusTextView, "field 'statusTextView'", TextView.class);
    target.extraInfoTextView = Utils.findRequiredViewAsType(source, R.id.extraInfo, "field 'extraInfoTextView'", TextView.class);
    target.subtitleDelimiter = Utils.findRequiredViewAsType(source, R.id.subtitleDelimiter, "field 'subtitleDelimiter'", TextView.class);
    target.actionButton = Utils.findRequiredViewAsType(source, R.id.actionButton, "field 'actionButton'", ActionButton.class);
    target.purchaseOptionsContainer = Utils.findRequiredViewAsType(source, R.id.purchaseOptionsContainer, "field 'purchaseOptionsContainer'", LinearLayout.class);
    target.purchaseOptionsLabel = Utils.findRequiredViewAsType(source, R.id.purchaseOptionsLabel, "field 'purchaseOptionsLabel'", TextView.class);
    target.guideDescription = Utils.findRequiredViewAsType(source, R.id.guideDescription, "field 'guideDescription'", TextView.class);
    // Wired the same way as the other buttons; the fragment sends this click to the same guide
    // action as actionButton.
    view = Utils.findRequiredView(source, R.id.bottomButton, "field 'bottomButton' and method 'onBottomButtonClick'");
    target.bottomButton = Utils.castView(view, R.id.bottomButton, "field 'bottomButton'", Button.class);
    bottomButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomButtonClick();
      }
    });
    target.mapPreview = Utils.findRequiredViewAsType(source, R.id.mapPreview, "field 'mapPreview'", MapPreviewView.class);
    target.tagContainer = Utils.findRequiredViewAsType(source, R.id.tagContainer, "field 'tagContainer'", FlexboxLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentTrailGuide target = this.target;
    // Clearing target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewImage = null;
    target.iconView = null;
    target.backButton = null;
    target.goToDemoButton = null;
    target.demoText = null;
    target.titleTextView = null;
    target.distanceTextView = null;
    target.promoTextTextView = null;
    target.statusTextView = null;
    target.extraInfoTextView = null;
    target.subtitleDelimiter = null;
    target.actionButton = null;
    target.purchaseOptionsContainer = null;
    target.purchaseOptionsLabel = null;
    target.guideDescription = null;
    target.bottomButton = null;
    target.mapPreview = null;
    target.tagContainer = null;

    // The anonymous listeners capture target, so removing them from the saved views means those
    // views no longer reference the fragment through them.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    goToDemoButtonView.setOnClickListener(null);
    goToDemoButtonView = null;
    demoTextView.setOnClickListener(null);
    demoTextView = null;
    bottomButtonView.setOnClickListener(null);
    bottomButtonView = null;
  }
}
