/*
 * Binds FragmentPrivacy to its layout. Nine required views are looked up into the fragment's
 * fields, and the two read-more links get debouncing click listeners that call the matching expand
 * method. unbind nulls every field and detaches both listeners, and can run only once per binding.
 */
package com.telrerix.ui.fragments.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrerix.R;
import com.telrerix.ui.components.properties.ItemCheck;

public class FragmentPrivacy_ViewBinding implements Unbinder {
  private FragmentPrivacy target;

  private View mailchimpReadMoreView;

  private View facebookReadMoreView;

  @UiThread
  public FragmentPrivacy_ViewBinding(final FragmentPrivacy target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view has another type, and the quoted text
    // names the field in the error.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.facebookPref = Utils.findRequiredViewAsType(source, R.id.facebookPref, "field 'facebookPref'", LinearLayout.class);
    target.mailchimpPref = Utils.findRequiredViewAsType(source, R.id.mailchimpPref, "field 'mailchimpPref'", LinearLayout.class);
    target.facebookToggle = Utils.findRequiredViewAsType(source, R.id.facebookToggle, "field 'facebookToggle'", ItemCheck.class);
    target.facebookHowAndWhy = Utils.findRequiredViewAsType(source, R.id.facebookHowAndWhy, "field 'facebookHowAndWhy'", TextView.class);
    target.mailchimpToggle = Utils.findRequiredViewAsType(source, R.id.mailchimpToggle, "field 'mailchimpToggle'", ItemCheck.class);
    target.mailchimpHowAndWhy = Utils.findRequiredViewAsType(source, R.id.mailchimpHowAndWhy, "field 'mailchimpHowAndWhy'", TextView.class);
    // Each read-more link is looked up once as a plain View for the listener and then cast to
    // TextView for the field, so a view of another type fails in castView.
    view = Utils.findRequiredView(source, R.id.mailchimpReadMore, "field 'mailchimpReadMore' and method 'onMailchimpReadMoreClick'");
    target.mailchimpReadMore = Utils.castView(view, R.id.mailchimpReadMore, "field 'mailchimpReadMore'", TextView.class);
    // Kept here so unbind can still remove the listener after the fragment's field is nulled.
    mailchimpReadMoreView = view;
    // The debouncing listener ignores a rapid second click, so the expand method runs once per
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMailchimpReadMoreClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.facebookReadMore, "field 'facebookReadMore' and method 'onFacebookReadMoreClick'");
    target.facebookReadMore = Utils.castView(view, R.id.facebookReadMore, "field 'facebookReadMore'", TextView.class);
    facebookReadMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFacebookReadMoreClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPrivacy target = this.target;
    // this.target is cleared before the fields, so a repeated unbind throws rather than clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.facebookPref = null;
    target.mailchimpPref = null;
    target.facebookToggle = null;
    target.facebookHowAndWhy = null;
    target.mailchimpToggle = null;
    target.mailchimpHowAndWhy = null;
    target.mailchimpReadMore = null;
    target.facebookReadMore = null;

    mailchimpReadMoreView.setOnClickListener(null);
    mailchimpReadMoreView = null;
    facebookReadMoreView.setOnClickListener(null);
    facebookReadMoreView = null;
  }
}
