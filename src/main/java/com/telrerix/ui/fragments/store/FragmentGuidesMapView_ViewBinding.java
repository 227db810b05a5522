/*
 * Binds the two views of FragmentGuidesMapView from an inflated layout and releases them again.
 * The constructor looks up the list and the search bar by id and writes them straight into the
 * fragment's fields, and unbind clears those fields.
 */
package com.telrerix.ui.fragments.store;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrerix.R;

public class FragmentGuidesMapView_ViewBinding implements Unbinder {
  private FragmentGuidesMapView target;

  @UiThread
  public FragmentGuidesMapView_ViewBinding(FragmentGuidesMapView target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.storeToolbar = Utils.findRequiredViewAsType(source, R.id.searchBar, "field 'storeToolbar'", StoreToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentGuidesMapView target = this.target;
    // Because target is cleared on the first call, a second unbind throws here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.storeToolbar = null;
  }
}
