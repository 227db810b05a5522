/*
 * Connects a CustomRoutePanelView to its layout by looking up thirteen typed view fields by id and
 * assigning them. The menu button is stored both on the target and here, so its click handler can
 * be removed later. Clicks on the menu button go through a DebouncingOnClickListener to the
 * target's onMenuButtonClick. unbind reverses the constructor once: it nulls every field and
 * detaches the click listener, and any later call throws.
 */
package com.telrerix.ui.fragments.map.customroute;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrerix.R;

public class CustomRoutePanelView_ViewBinding implements Unbinder
{
  private CustomRoutePanelView target;

  /**
   * Held so unbind can clear the click listener after the target's own menuButton field has been
   * nulled.
   */
  private View menuButtonView;

  @UiThread
  public CustomRoutePanelView_ViewBinding(CustomRoutePanelView target, View source)
  {
    this.target = target;

    target.editModeHeaderLayout = Utils.findRequiredViewAsType(source, R.id.editModeHeaderLayout, "field 'editModeHeaderLayout'", ViewGroup.class);
    target.viewModeHeaderLayout = Utils.findRequiredViewAsType(source, R.id.viewModeHeaderLayout, "field 'viewModeHeaderLayout'", ViewGroup.class);
    target.editModeTitle = Utils.findRequiredViewAsType(source, R.id.editModeTitle, "field 'editModeTitle'", TextView.class);
    target.editModeTitleDistance = Utils.findRequiredViewAsType(source, R.id.editModeTitleDistance, "field 'editModeTitleDistance'", TextView.class);
    target.editModeAscentDescentGrade = Utils.findRequiredViewAsType(source, R.id.editModeAscentDescentGrade, "field 'editModeAscentDescentGrade'", TextView.class);
    target.viewModeTitle = Utils.findRequiredViewAsType(source, R.id.viewModeTitle, "field 'viewModeTitle'", TextView.class);
    target.viewModeName = Utils.findRequiredViewAsType(source, R.id.viewModeName, "field 'viewModeName'", TextView.class);
    target.viewModeAscentDescentGrade = Utils.findRequiredViewAsType(source, R.id.viewModeAscentDescentGrade, "field 'viewModeAscentDescentGrade'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    // headerLayout is bound to the id header, whose name differs from the field's.
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.header, "field 'headerLayout'", ViewGroup.class);
    target.textViewFirstPoint = Utils.findRequiredViewAsType(source, R.id.textViewFirstPoint, "field 'textViewFirstPoint'", TextView.class);
    target.swipePickerImageView = Utils.findRequiredViewAsType(source, R.id.swipePickerImageView, "field 'swipePickerImageView'", ImageView.class);
    // The selected-point row is found as a CustomRoutePanelListItem from the same package, so the
    // view with that id must be of that class.
    target.selectedPointView = Utils.findRequiredViewAsType(source, R.id.selectedPointView, "field 'selectedPointView'", CustomRoutePanelListItem.class);
    View view;
    // The menu button is looked up as a plain View because only its click is used; the message
    // names both the field and the handler method, for the error thrown if the view is missing.
    view = Utils.findRequiredView(source, R.id.menuButton, "field 'menuButton' and method 'onMenuButtonClick'");
    target.menuButton = view;
    menuButtonView = view;
    // The ButterKnife debouncing wrapper suppresses repeated clicks that arrive before it
    // re-enables itself, so a rapid double tap need not call onMenuButtonClick twice.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onMenuButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind()
  {
    CustomRoutePanelView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editModeHeaderLayout = null;
    target.viewModeHeaderLayout = null;
    target.editModeTitle = null;
    target.editModeTitleDistance = null;
    target.editModeAscentDescentGrade = null;
    target.viewModeTitle = null;
    target.viewModeName = null;
    target.viewModeAscentDescentGrade = null;
    target.list = null;
    target.headerLayout = null;
    target.textViewFirstPoint = null;
    target.swipePickerImageView = null;
    target.selectedPointView = null;
    target.menuButton = null;

    // Removing the listener drops the anonymous handler's hold on target, which it captured in the
    // constructor.
    menuButtonView.setOnClickListener(null);
    menuButtonView = null;
  }
}
