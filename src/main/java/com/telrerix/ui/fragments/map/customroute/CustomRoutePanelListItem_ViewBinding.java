/*
 * Fills the icon, title, subtitle and delete-button fields of a CustomRoutePanelListItem from its
 * layout by id, requiring each view to exist with the stated type. unbind nulls those fields and
 * may run only once; a second call throws IllegalStateException.
 */
package com.telrerix.ui.fragments.map.customroute;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrerix.R;

public class CustomRoutePanelListItem_ViewBinding implements Unbinder
{
  private CustomRoutePanelListItem target;

  @UiThread
  public CustomRoutePanelListItem_ViewBinding(CustomRoutePanelListItem target, View source)
  {
    this.target = target;

    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconImageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    // The subtitle field is bound to the view with id timeDateTextView, so a change to that id in
    // the layout must be mirrored here.
    target.subTitleTextView = Utils.findRequiredViewAsType(source, R.id.timeDateTextView, "field 'subTitleTextView'", TextView.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.deleteButton, "field 'deleteButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    CustomRoutePanelListItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconImageView = null;
    target.titleTextView = null;
    target.subTitleTextView = null;
    target.deleteButton = null;
  }
}
