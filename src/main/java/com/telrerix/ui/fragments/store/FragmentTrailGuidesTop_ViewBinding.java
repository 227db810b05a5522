/*
 * Binds FragmentTrailGuidesTop's view fields to views found under a root view, wires the back icon
 * click, and clears all of these on unbind. The constructor looks up each required view by id and
 * type and fails if one is absent, then sets a debouncing listener that calls onBackButtonClick.
 * unbind may run only once; a second call throws because the target is already null.
 */
package com.telrerix.ui.fragments.store;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrerix.R;

public class FragmentTrailGuidesTop_ViewBinding implements Unbinder {
  private FragmentTrailGuidesTop target;

  private View backIconView;

  @UiThread
  public FragmentTrailGuidesTop_ViewBinding(final FragmentTrailGuidesTop target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.storeToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'storeToolbar'", StoreToolbar.class);
    view = Utils.findRequiredView(source, R.id.backIcon, "method 'onBackButtonClick'");
    backIconView = view;
    // A debouncing listener drops a click that comes too soon after one it has handled, so a quick
    // double tap does not call goBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentTrailGuidesTop target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;
    target.swipeRefresh = null;
    target.storeToolbar = null;

    // Removing the listener releases the anonymous class, which holds the fragment.
    backIconView.setOnClickListener(null);
    backIconView = null;
  }
}
