/*
 * Binds the header's title and collapse icon fields to views under a root view, and clears them on
 * unbind. Both views are required, so a layout missing either id fails when binding; unbind may be
 * called only once, and a second call throws.
 */
package com.telrerix.ui.fragments.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrerix.R;

public class ItemViewTrailGuideTopHeader_ViewBinding implements Unbinder {
  private ItemViewTrailGuideTopHeader target;

  @UiThread
  public ItemViewTrailGuideTopHeader_ViewBinding(ItemViewTrailGuideTopHeader target, View source) {
    this.target = target;

    target.collapseIconView = Utils.findRequiredViewAsType(source, R.id.collapseIcon, "field 'collapseIconView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemViewTrailGuideTopHeader target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the target first makes any later unbind call fail at the check above.
    this.target = null;

    target.collapseIconView = null;
    target.titleTextView = null;
  }
}
