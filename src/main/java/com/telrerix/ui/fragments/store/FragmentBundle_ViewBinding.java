/*
 * Binds the views of FragmentBundle's layout to its annotated fields and wires its two clickable
 * views. The constructor looks up each view by id in the source view, which fails if a view is
 * missing or has the wrong type. It also sets debounced click listeners on the back and bottom
 * buttons that call the fragment's handlers. unbind reverses all of this: it nulls the fragment's
 * view fields, removes both listeners and drops its own references. It works once only, and a
 * second call throws.
 */
package com.telrerix.ui.fragments.store;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrerix.R;

public class FragmentBundle_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind, which uses null here to mark the bindings as already
   * cleared.
   */
  private FragmentBundle target;

  /**
   * The back and bottom button views are kept so unbind can remove the listeners set on them after
   * the fragment's fields are nulled.
   */
  private View viewBackButton;

  private View viewBottomButton;

  @UiThread
  public FragmentBundle_ViewBinding(final FragmentBundle target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.previewImage = Utils.findRequiredViewAsType(source, R.id.previewImage, "field 'previewImage'", ImageView.class);
    target.iconView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onBackButtonClick'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageButton.class);
    viewBackButton = view;
    // The debouncing listener ignores a repeat click that arrives right after one it has handled,
    // so a fast double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClick();
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.promoTextTextView = Utils.findRequiredViewAsType(source, R.id.promoTextTextView, "field 'promoTextTextView'", TextView.class);
    target.statusTextView = Utils.findRequiredViewAsType(source, R.id.statusTextView, "field 'statusTextView'", TextView.class);
    target.extraInfoTextView = Utils.findRequiredViewAsType(source, R.id.extraInfo, "field 'extraInfoTextView'", TextView.class);
    target.guideDescription = Utils.findRequiredViewAsType(source, R.id.guideDescription, "field 'guideDescription'", TextView.class);
    target.listTitleView = Utils.findRequiredViewAsType(source, R.id.listTitle, "field 'listTitleView'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bottomButton, "field 'bottomButton' and method 'onBottomButtonClick'");
    target.bottomButton = Utils.castView(view, R.id.bottomButton, "field 'bottomButton'", Button.class);
    viewBottomButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomButtonClick();
      }
    });
    // actionButton gets no listener here; FragmentBundle sets one in onViewCreated.
    target.actionButton = Utils.findRequiredViewAsType(source, R.id.actionButton, "field 'actionButton'", ActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields, so any second call finds null and throws.
    FragmentBundle target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewImage = null;
    target.iconView = null;
    target.backButton = null;
    target.titleTextView = null;
    target.promoTextTextView = null;
    target.statusTextView = null;
    target.extraInfoTextView = null;
    target.guideDescription = null;
    target.listTitleView = null;
    target.listView = null;
    target.bottomButton = null;
    target.actionButton = null;

    // The listeners are removed so the views can no longer call back into the fragment.
    viewBackButton.setOnClickListener(null);
    viewBackButton = null;
    viewBottomButton.setOnClickListener(null);
    viewBottomButton = null;
  }
}
