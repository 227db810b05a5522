/*
 * Copies the four views ItemViewTownWaypoint needs from its inflated layout into the row's fields.
 * Each view is looked up by id with findRequiredViewAsType, which throws an exception naming the
 * field if the id is missing or the view has another type. unbind nulls the same fields and clears
 * target, so a second unbind throws IllegalStateException.
 */
package com.telrerix.ui.fragments.details;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrerix.R;

public class ItemViewTownWaypoint_ViewBinding implements Unbinder
{
  private ItemViewTownWaypoint target;

  @UiThread
  public ItemViewTownWaypoint_ViewBinding(ItemViewTownWaypoint target, View source)
  {
    this.target = target;

    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", ViewGroup.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.subWaypointsList = Utils.findRequiredViewAsType(source, R.id.subWaypointsList, "field 'subWaypointsList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    ItemViewTownWaypoint target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, which is what makes a repeat call fail.
    this.target = null;

    target.thumbnail = null;
    target.rootView = null;
    target.titleTextView = null;
    target.subWaypointsList = null;
  }
}
