/*
 * Drives a sign-up form. Edits to the username and email fields schedule a server availability
 * check on a main-thread handler after a one-second pause, and each answer is applied only if it
 * still matches the latest typed value. The sign-up button is enabled only while username, email
 * and password are all non-empty. A click first runs validateForm, which combines local checks
 * with the stored availability answers and the terms checkbox, and only then calls
 * AccountActions.createAccount. Pending checks are cancelled when the view is destroyed.
 */
package com.telrerix.ui.fragments.signup;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrerix.R;
import com.telrerix.core.ServiceLocator;
import com.telrerix.data.account.AccountRepository;
import com.telrerix.utils.StringUtils;
import com.telrerix.utils.KeyboardUtils;
import com.telrerix.ui.common.AccountActions;
import com.telrerix.ui.components.CheckboxWithLink;
import com.telrerix.ui.dialogs.MessageDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class FragmentSignUp extends OnboardingBaseFragment {

  @BindView(R.id.newsSubscription) protected CheckBox newsSubscription;
  @BindView(R.id.optionalName) protected TextInputEditText optionalNameEditText;
  @BindView(R.id.username) protected TextInputEditText usernameEditText;
  @BindView(R.id.email) protected TextInputEditText emailEditText;
  @BindView(R.id.password) protected TextInputEditText password;
  @BindView(R.id.termsOfService) protected CheckboxWithLink termsOfServiceCheckBox;
  @BindView(R.id.image) protected ImageView imageView;
  @BindView(R.id.checkNickName) protected ProgressBar checkNickNameProgressBar;
  @BindView(R.id.checkEmail) protected ProgressBar checkEmailProgressBar;
  @BindView(R.id.usernameLayout) protected TextInputLayout usernameLayout;
  @BindView(R.id.emailLayout) protected TextInputLayout emailLayout;
  @BindView(R.id.passwordLayout) protected TextInputLayout passwordLayout;
  @BindView(R.id.signUpButton) protected Button signUpButton;
  @BindView(R.id.backButton) protected ImageView backButton;

  private AccountRepository accountRepository;
  /**
   * Main-looper handler made in the constructor; it delays both availability checks and is emptied
   * in onDestroyView.
   */
  private Handler handler;
  /**
   * Trimmed username that the pending or latest check is for; answers for any other value are
   * dropped in onUsernameAvailabilityResult.
   */
  private String lastUsername;
  /**
   * Last valid trimmed address queued for checking, or null once the field is cleared.
   */
  private String lastEmail;
  /**
   * Null means not known yet and is reset on each new value; true or false is the server's answer
   * for lastUsername.
   */
  private Boolean usernameAvailable;
  private Boolean emailAvailable;

  /**
   * Reads lastUsername when it runs, not when it is posted, so it always checks the value typed
   * last.
   */
  private Runnable checkUsernameTask = new Runnable() {
    @Override
    public void run() {
      checkUsernameAvailability(lastUsername);
    }
  };

  private Runnable checkEmailTask = new Runnable() {
    @Override
    public void run() {
      checkEmailAvailability(lastEmail);
    }
  };

  /**
   * Creates the handler before any view exists, so the watchers and onDestroyView can always use
   * it.
   */
  public FragmentSignUp() {
    handler = new Handler(Looper.getMainLooper());
    setLayoutResource(R.layout.fragment_onboarding_signup);
  }

  @Override
  protected void onViewCreated(ViewGroup rootView) {
    super.onViewCreated(rootView);

    accountRepository = ServiceLocator.getInstance().getAccountRepository();

    // The terms link is set up only when terms are required; otherwise the checkbox is hidden
    // further down.
    if (settings.isTermsOfServiceRequired()) {
      SignUpHelper.setupTermsLink(termsOfServiceCheckBox);
    }

    usernameEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {}

      @Override
      public void afterTextChanged(Editable s) {
        // Any edit drops the previous error and the green check icon, because both described the
        // old text.
        clearFieldError(usernameLayout, usernameEditText);
        usernameLayout.setError(null);
        updateSignUpButtonState();
        
        // Trimming means surrounding spaces never start a new check: after "bob", typing "bob "
        // trims to "bob", which equals lastUsername, so nothing is rescheduled.
        String currentUsername = s.toString().trim();
        if (!currentUsername.equals(lastUsername)) {
          // Clears the old answer so validateForm cannot reject a new name with a result that was
          // meant for the previous one.
          usernameAvailable = null;
          lastUsername = currentUsername;
          // Hides the spinner of an earlier check whose answer will now be ignored.
          checkNickNameProgressBar.setVisibility(View.GONE);
          
          // Removing before posting restarts the one-second timer on each edit, so at most one
          // check is pending per field; a cleared field keeps none.
          handler.removeCallbacks(checkUsernameTask);
          // Check availability once typing has paused for a second
          if (currentUsername.length() > 0) {
            handler.postDelayed(checkUsernameTask, 1000);
          }
        }
      }
    });

    emailEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {}

      @Override
      public void afterTextChanged(Editable s) {
        clearFieldError(emailLayout, emailEditText);
        emailLayout.setError(null);
        updateSignUpButtonState();
        
        String currentEmail = s.toString().trim();
        // Invalid addresses never update lastEmail (an empty field clears it) or reset emailAvailable,
        // so a stale result from the last valid address can still apply until a new valid one is typed.
        if (!currentEmail.equals(lastEmail) && isValidEmail(currentEmail)) {
          emailAvailable = null;
          lastEmail = currentEmail;
          checkEmailProgressBar.setVisibility(View.GONE);
          
          // Check availability once typing has paused for a second
          if (currentEmail.length() > 0) {
            handler.removeCallbacks(checkEmailTask);
            handler.postDelayed(checkEmailTask, 1000);
          }
        } else if (currentEmail.isEmpty()) {
          // A cleared field keeps no pending check, nor a later answer, for the address it held.
          handler.removeCallbacks(checkEmailTask);
          lastEmail = null;
        }
      }
    });

    password.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {}

      @Override
      public void afterTextChanged(Editable s) {
        // The password only affects the button state; it gets no availability check.
        updateSignUpButtonState();
      }
    });

    // A keyboard action on the password field submits the form.
    password.setOnEditorActionListener((textView, actionId, keyEvent) -> {
      return onEditorAction(textView, actionId, keyEvent);
    });

    // Sets the starting state: disabled while any of the three fields is empty.
    updateSignUpButtonState();

    // Tapping the background hides the keyboard.
    getRootView().setOnClickListener(this::hideKeyboardOnClick);
    backButton.setVisibility(settings.isBackButtonEnabled() ? View.VISIBLE : View.GONE);
    termsOfServiceCheckBox.setVisibility(settings.isTermsOfServiceRequired() ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onDestroyView() {
    // The pending availability checks would touch the views that go here.
    handler.removeCallbacksAndMessages(null);
    KeyboardUtils.hideKeyboard(password.getContext(), password.getWindowToken());
    super.onDestroyView();
  }

  /**
   * Reached from signUpButton through the view binding and from the password field's editor
   * action. Each step can stop the flow: validation, then the connection check, before the account
   * is created.
   */
  @OnClick public void onSignUpClick() {
    if (!validateForm()) {
      return;
    }

    // Posted to the password view's queue, so the keyboard is hidden after the current click or
    // editor action has finished.
    password.post(this::hideKeyboard);

    // Stops before any account request when the connection check fails.
    if (!SignUpHelper.checkConnection(getContext())) {
      return;
    }

    if (settings.isTermsOfServiceRequired()) {
      ServiceLocator.getInstance().getAuthService().refresh();
    }
    // realName stays null only when the field's text is null; an empty field yields an empty
    // string.
    String realName = null;
    if (optionalNameEditText.getText() != null) {
      realName = optionalNameEditText.getText().toString().trim();
    }
    final String nickName = usernameEditText.getText().toString().trim();
    final String email = emailEditText.getText().toString().trim();
    // The password is not trimmed, matching validateForm, so leading or trailing spaces are kept.
    final String pwd = password.getText().toString();
    // onSignUpComplete is passed as the completion callback and hands control back to settings.
    AccountActions.createAccount(getContext(), settings, nickName, email, pwd, realName, 3, newsSubscription.isChecked(), this::onSignUpComplete);
  }

  private void onSignUpComplete() {
    settings.onSignUpFinished();
  }

  /**
   * Returning true consumes the action; false leaves it to the field's default handling.
   */
  private boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
    // The action id is also compared against the Enter key code
    if (actionId == EditorInfo.IME_ACTION_DONE ||
        actionId == EditorInfo.IME_ACTION_NEXT ||
        actionId == EditorInfo.IME_ACTION_UNSPECIFIED ||
        actionId == KeyEvent.KEYCODE_ENTER) {
      onSignUpClick();
      return true;
    }
    return false;
  }

  private void hideKeyboardOnClick(View view) {
    KeyboardUtils.hideKeyboard(password.getContext(), password.getWindowToken());
  }

  /**
   * Checks only that each field has text; format, availability and terms are left to validateForm.
   */
  private void updateSignUpButtonState() {
    if (StringUtils.isEmpty(usernameEditText.getText().toString()) ||
        StringUtils.isEmpty(emailEditText.getText().toString()) ||
        StringUtils.isEmpty(password.getText().toString())) {

      signUpButton.setEnabled(false);
    } else {
      signUpButton.setEnabled(true);
    }
  }

  private void clearFieldError(TextInputLayout layout, EditText editText) {
    layout.setError(null);
    // Removing the compound drawables also removes the check icon that showFieldValid sets.
    editText.setCompoundDrawables(null, null, null, null);
  }

  private void showFieldValid(EditText editText) {
    Drawable icon = getResources().getDrawable(R.drawable.ic_check_green);
    // setCompoundDrawables does not size the drawable itself, so its bounds are first set to its
    // intrinsic size.
    icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
    editText.setCompoundDrawables(null, null, icon, null);
  }

  /**
   * The local checks stop at the first failure, in this order: email empty, username empty, email
   * format, password empty. After them, the availability and terms checks all run, so their errors
   * show together, and focus goes to the first of email, username and terms.
   */
  private boolean validateForm() {
    clearErrors();

    String email = emailEditText.getText().toString().trim();

    if (StringUtils.isEmpty(email)) {
      emailLayout.setError(getString(R.string.please_enter_your_email_address));
      emailEditText.requestFocus();
      return false;
    }

    String username = usernameEditText.getText().toString().trim();
    if (StringUtils.isEmpty(username)) {
      usernameLayout.setError(getString(R.string.enter_your_username));
      usernameEditText.requestFocus();
      return false;
    }

    if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
      emailLayout.setError(getString(R.string.this_email_address_is_invalid));
      emailEditText.requestFocus();
      return false;
    }

    String pwd = password.getText().toString();
    if (StringUtils.isEmpty(pwd)) {
      passwordLayout.setError(getString(R.string.enter_a_password));
      password.requestFocus();
      return false;
    }

    View firstErrorControl = null;

    // A null answer (not checked yet, or still pending) does not block sign-up; only an explicit
    // false does.
    if (emailAvailable != null && !emailAvailable) {
      emailLayout.setError(getString(R.string.email_already_registered));
      firstErrorControl = emailEditText;
    }

    if (usernameAvailable != null && !usernameAvailable) {
      usernameLayout.setError(getString(R.string.username_taken));
      if (firstErrorControl == null) {
        firstErrorControl = usernameEditText;
      }
    }

    if (settings.isTermsOfServiceRequired() && !termsOfServiceCheckBox.isChecked()) {
      termsOfServiceCheckBox.setError(getString(R.string.terms_of_service_error));
      // Terms errors are also shown in a dialog, besides the checkbox error.
      MessageDialog.showMessage(getActivity(), R.string.terms_of_service_error);
      if (firstErrorControl == null) {
        firstErrorControl = termsOfServiceCheckBox;
      }
    }

    if (firstErrorControl != null) {
      firstErrorControl.requestFocus();
      return false;
    }
    return true;
  }

  private boolean isValidEmail(String email) {
    return !StringUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
  }

  private void checkEmailAvailability(String emailAddress) {
    checkEmailProgressBar.setVisibility(View.VISIBLE);
    // The observer is registered with this fragment as owner, and the address is captured so the
    // answer can be matched against lastEmail.
    accountRepository.checkEmail(emailAddress).observe(this, isAvailable -> {
      onEmailAvailabilityResult(emailAddress, isAvailable);
    });
  }

  private void checkUsernameAvailability(String username) {
    checkNickNameProgressBar.setVisibility(View.VISIBLE);
    accountRepository.checkUsername(username).observe(this, isAvailable -> {
      onUsernameAvailabilityResult(username, isAvailable);
    });
  }

  private void clearErrors() {
    termsOfServiceCheckBox.setError(null);
    usernameLayout.setError(null);
    emailLayout.setError(null);
    passwordLayout.setError(null);
  }

  @OnClick void onBackButtonClick() {
    KeyboardUtils.hideKeyboard(password.getContext(), password.getWindowToken());
    settings.goBack();
  }

  /**
   * Hides the keyboard and returns false, leaving the back press to the caller.
   */
  @Override public boolean onBackPressed() {
    KeyboardUtils.hideKeyboard(password.getContext(), password.getWindowToken());
    return false;
  }

  @OnClick void onSwitchToSignInClick() {
    KeyboardUtils.hideKeyboard(password.getContext(), password.getWindowToken());
    settings.switchToSignIn();
  }

  private void onEmailAvailabilityResult(String emailAddress, Boolean isAvailable) {
    if (emailAddress.equals(lastEmail)) {
      emailAvailable = isAvailable;
      checkEmailProgressBar.setVisibility(View.GONE);
      if (isAvailable) {
        showFieldValid(emailEditText);
      } else {
        // Clears the check icon before the error is shown, so the field never shows both.
        clearFieldError(emailLayout, emailEditText);
        emailLayout.setError(getString(R.string.email_already_registered));
      }
    }
  }

  private void onUsernameAvailabilityResult(String username, Boolean isAvailable) {
    // Drops answers for a username that has since been changed, as with email.
    if (username.equals(lastUsername)) {
      usernameAvailable = isAvailable;
      checkNickNameProgressBar.setVisibility(View.GONE);
      if (isAvailable) {
        showFieldValid(usernameEditText);
      } else {
        clearFieldError(usernameLayout, usernameEditText);
        usernameLayout.setError(getString(R.string.username_taken));
      }
    }
  }

  /**
   * Used as a method reference in onSignUpClick, so it can be posted to the view's queue.
   */
  private void hideKeyboard() {
    KeyboardUtils.hideKeyboard(password.getContext(), password.getWindowToken());
  }
}
