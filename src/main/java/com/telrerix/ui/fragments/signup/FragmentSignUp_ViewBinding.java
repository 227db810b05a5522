/*
 * Connects FragmentSignUp's annotated fields and click methods to views in the inflated layout.
 * The constructor looks up each required view by id, casts it to the field's type and stores it in
 * the fragment. It also installs debouncing click listeners that call onSignUpClick,
 * onBackButtonClick and onSwitchToSignInClick. The three clickable views are kept so that unbind
 * can detach their listeners; unbind then nulls every bound field and may run only once.
 */
package com.telrerix.ui.fragments.signup;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrerix.R;
import com.telrerix.ui.components.CheckboxWithLink;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class FragmentSignUp_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds it null and throws.
   */
  private FragmentSignUp target;

  /**
   * Kept only so unbind can remove the listeners from these views.
   */
  private View signUpView;
  private View backView;
  private View switchView;

  @UiThread
  public FragmentSignUp_ViewBinding(final FragmentSignUp target, View source) {
    this.target = target;

    View view;
    target.newsSubscription = Utils.findRequiredViewAsType(source, R.id.newsSubscription, "field 'newsSubscription'", CheckBox.class);
    target.optionalNameEditText = Utils.findRequiredViewAsType(source, R.id.optionalName, "field 'optionalNameEditText'", TextInputEditText.class);
    target.usernameEditText = Utils.findRequiredViewAsType(source, R.id.username, "field 'usernameEditText'", TextInputEditText.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.email, "field 'emailEditText'", TextInputEditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", TextInputEditText.class);
    target.termsOfServiceCheckBox = Utils.findRequiredViewAsType(source, R.id.termsOfService, "field 'termsOfServiceCheckBox'", CheckboxWithLink.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.checkNickNameProgressBar = Utils.findRequiredViewAsType(source, R.id.checkNickName, "field 'checkNickNameProgressBar'", ProgressBar.class);
    target.checkEmailProgressBar = Utils.findRequiredViewAsType(source, R.id.checkEmail, "field 'checkEmailProgressBar'", ProgressBar.class);
    target.usernameLayout = Utils.findRequiredViewAsType(source, R.id.usernameLayout, "field 'usernameLayout'", TextInputLayout.class);
    target.emailLayout = Utils.findRequiredViewAsType(source, R.id.emailLayout, "field 'emailLayout'", TextInputLayout.class);
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.passwordLayout, "field 'passwordLayout'", TextInputLayout.class);
    // Looked up once and used both as the field and as the click target, which is why the
    // description names both.
    view = Utils.findRequiredView(source, R.id.signUpButton, "field 'signUpButton' and method 'onSignUpClick'");
    target.signUpButton = Utils.castView(view, R.id.signUpButton, "field 'signUpButton'", Button.class);
    signUpView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap calls onSignUpClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onSignUpClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onBackButtonClick'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onBackButtonClick();
      }
    });
    // The sign-in link has no field, so only its click listener is installed.
    view = Utils.findRequiredView(source, R.id.switchToSignIn, "method 'onSwitchToSignInClick'");
    switchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onSwitchToSignInClick();
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    // Copied to a local before the field is nulled, so the fragment's fields can still be cleared
    // below.
    FragmentSignUp target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsSubscription = null;
    target.optionalNameEditText = null;
    target.usernameEditText = null;
    target.emailEditText = null;
    target.password = null;
    target.termsOfServiceCheckBox = null;
    target.imageView = null;
    target.checkNickNameProgressBar = null;
    target.checkEmailProgressBar = null;
    target.usernameLayout = null;
    target.emailLayout = null;
    target.passwordLayout = null;
    target.signUpButton = null;
    target.backButton = null;

    // Removing the listeners means these views no longer reach the fragment through them.
    signUpView.setOnClickListener(null);
    signUpView = null;
    backView.setOnClickListener(null);
    backView = null;
    switchView.setOnClickListener(null);
    switchView = null;
  }
}
