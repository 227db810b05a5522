/*
 * Looks up ItemViewTrailGuide's seven view fields under a root view, routes expand icon taps to
 * onExpandIconClick, and sets the fields to null on unbind. The expand icon is found once as a
 * plain View for the listener, then cast to ImageView for the field, so any other view type under
 * that id fails binding. unbind throws if it is called a second time.
 */
package com.telrerix.ui.fragments.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrerix.R;

public class ItemViewTrailGuide_ViewBinding implements Unbinder {
  private ItemViewTrailGuide target;

  private View expandIconView;

  @UiThread
  public ItemViewTrailGuide_ViewBinding(final ItemViewTrailGuide target, View source) {
    this.target = target;

    View view;
    target.iconView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.subtitleTextView = Utils.findRequiredViewAsType(source, R.id.subtitleTextView, "field 'subtitleTextView'", TextView.class);
    target.infoTextView = Utils.findRequiredViewAsType(source, R.id.infoTextView, "field 'infoTextView'", TextView.class);
    target.actionButton = Utils.findRequiredViewAsType(source, R.id.actionButton, "field 'actionButton'", ActionButton.class);
    view = Utils.findRequiredView(source, R.id.expandIcon, "field 'expandIcon' and method 'onExpandIconClick'");
    target.expandIcon = Utils.castView(view, R.id.expandIcon, "field 'expandIcon'", ImageView.class);
    expandIconView = view;
    // The debouncing listener ignores a tap that comes too soon after one it has handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onExpandIconClick();
      }
    });
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemViewTrailGuide target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // With the target cleared, a repeat unbind fails at the check above instead of running twice.
    this.target = null;

    target.iconView = null;
    target.titleTextView = null;
    target.subtitleTextView = null;
    target.infoTextView = null;
    target.actionButton = null;
    target.expandIcon = null;
    target.rootView = null;

    // The listener holds the row view, so removing it releases that reference.
    expandIconView.setOnClickListener(null);
    expandIconView = null;
  }
}
