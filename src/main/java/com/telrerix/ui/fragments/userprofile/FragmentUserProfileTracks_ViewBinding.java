/*
 * Looks up the RecyclerView with id commentsList in source and assigns it to the fragment's
 * listView field. A missing view or a wrong type makes the lookup throw. unbind nulls the field
 * and works only once, because a second call finds target already cleared.
 */
package com.telrerix.ui.fragments.userprofile;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrerix.R;

public class FragmentUserProfileTracks_ViewBinding implements Unbinder {
  private FragmentUserProfileTracks target;

  @UiThread
  public FragmentUserProfileTracks_ViewBinding(FragmentUserProfileTracks target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.commentsList, "field 'listView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentUserProfileTracks target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
