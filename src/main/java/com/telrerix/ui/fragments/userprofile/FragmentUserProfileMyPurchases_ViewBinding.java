/*
 * Looks up the RecyclerView with id commentsList in the inflated source view and stores it in the
 * fragment's listView field. If the view is absent or of another type, the lookup throws and names
 * the field. unbind clears the field and works only once, throwing if the bindings are already
 * cleared.
 */
package com.telrerix.ui.fragments.userprofile;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrerix.R;

public class FragmentUserProfileMyPurchases_ViewBinding implements Unbinder {
  private FragmentUserProfileMyPurchases target;

  @UiThread
  public FragmentUserProfileMyPurchases_ViewBinding(FragmentUserProfileMyPurchases target,
      View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.commentsList, "field 'listView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentUserProfileMyPurchases target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
