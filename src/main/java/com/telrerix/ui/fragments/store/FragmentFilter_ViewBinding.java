/*
 * Binds FragmentFilter's range bar, length label, category container and two text buttons to its
 * fields. It wires debounced clicks on Apply, Clear all and Cancel to the fragment's handlers.
 * unbind clears the fields and all three listeners, and throws if it is called a second time.
 */
package com.telrerix.ui.fragments.store;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrerix.R;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;

public class FragmentFilter_ViewBinding implements Unbinder {
  private FragmentFilter target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View viewApplyButton;

  private View viewClearAllButton;

  private View viewCancelButton;

  @UiThread
  public FragmentFilter_ViewBinding(final FragmentFilter target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type.
    target.lengthRangeBar = Utils.findRequiredViewAsType(source, R.id.LengthRangeBar, "field 'lengthRangeBar'", CrystalRangeSeekbar.class);
    target.maxLengthFilterValue = Utils.findRequiredViewAsType(source, R.id.maxLengthFilterValue, "field 'maxLengthFilterValue'", TextView.class);
    target.categoriesLayout = Utils.findRequiredViewAsType(source, R.id.categoriesLayout, "field 'categoriesLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.applyButton, "field 'applyButton' and method 'onApplyButtonClick'");
    target.applyButton = Utils.castView(view, R.id.applyButton, "field 'applyButton'", TextView.class);
    viewApplyButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApplyButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.clearAllButton, "field 'clearAllButton' and method 'onClearButtonClick'");
    target.clearAllButton = Utils.castView(view, R.id.clearAllButton, "field 'clearAllButton'", TextView.class);
    viewClearAllButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearButtonClick();
      }
    });
    // Cancel is required but bound only to its method; no fragment field holds it.
    view = Utils.findRequiredView(source, R.id.cancelButton, "method 'onCancelButtonClick'");
    viewCancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentFilter target = this.target;
    // A null target marks the bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lengthRangeBar = null;
    target.maxLengthFilterValue = null;
    target.categoriesLayout = null;
    target.applyButton = null;
    target.clearAllButton = null;

    // Removing the listeners stops the views from calling back into the fragment.
    viewApplyButton.setOnClickListener(null);
    viewApplyButton = null;
    viewClearAllButton.setOnClickListener(null);
    viewClearAllButton = null;
    viewCancelButton.setOnClickListener(null);
    viewCancelButton = null;
  }
}
