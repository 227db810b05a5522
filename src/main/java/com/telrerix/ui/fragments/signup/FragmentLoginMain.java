/*
 * Shows a sign-in form and, in its place when asked, a sign-up page hosted as a child fragment;
 * only one of the two is visible at a time. Each child page attached here gets this host as its
 * settings, and the page calls back into it to read those settings, report a finished sign-up or
 * go back to the form. Both a sign-in and a finished sign-up end in onSignUpFinished, which posts
 * a LoginEvent and then either tells the listener, closes this host or, when embedded, leaves it
 * open. setShowToolbar, setEmbedded and setLoginListener can be called before the view exists;
 * their values are applied when the view is built and when the user signs in.
 */
package com.telrerix.ui.fragments.signup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telrerix.R;
import com.telrerix.di.ComponentHolder;
import com.telrerix.ui.common.AccountActions;
import com.telrerix.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

import unnamed.LoginEvent;

/**
 * The login host: a sign-in form (user name or email, and password) and the way to the sign-up
 * page and back. It is the sign-up page's settings. Embedded in onboarding it reports to its
 * listener; on its own, it closes once the user is in.
 */
public class FragmentLoginMain extends Fragment {
    /**
     * Tag of the sign-up page in the child fragment manager; whether a fragment with it exists
     * decides which page shows after the view is rebuilt.
     */
    private static final String SIGN_UP_TAG = FragmentSignUp.class.getSimpleName();

    /**
     * Kept in a field so that a call made before the view is inflated still takes effect in
     * onCreateView.
     */
    private boolean showToolbar = true;
    /**
     * Only read when no listener is set: an embedded host stays open after sign-in instead of
     * popping itself.
     */
    private boolean embedded;
    private LoginMainListener loginListener;

    private View signInForm;
    private View signUpContainer;
    private EditText nameEditText;
    private EditText passwordEditText;
    private TextView errorTextView;

    public interface LoginMainListener {
        void onSignUpComplete();

        void onHostReady();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, before any child attaches, including pages restored from saved
        // state. The cast means every child fragment added here must extend
        // OnboardingBaseFragment.
        getChildFragmentManager().addFragmentOnAttachListener(
                (manager, page) -> ((OnboardingBaseFragment) page).settings = this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_main, container, false);
        signInForm = view.findViewById(R.id.signInForm);
        signUpContainer = view.findViewById(R.id.signUpContainer);
        nameEditText = view.findViewById(R.id.loginName);
        passwordEditText = view.findViewById(R.id.loginPassword);
        errorTextView = view.findViewById(R.id.loginError);
        // Applies the value setShowToolbar stored earlier.
        view.findViewById(R.id.toolbar).setVisibility(showToolbar ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.signInButton).setOnClickListener(v -> signIn());
        view.findViewById(R.id.createAccountButton).setOnClickListener(v -> showSignUp());
        // After a configuration change the child manager may still hold the sign-up page, so it is
        // shown again instead of the form.
        showPage(getChildFragmentManager().findFragmentByTag(SIGN_UP_TAG) != null);
        if (loginListener != null) {
            // Called each time the view is created, once the view and its click handlers are in
            // place.
            loginListener.onHostReady();
        }
        return view;
    }

    public void setShowToolbar(boolean showToolbar) {
        this.showToolbar = showToolbar;
        // Before onCreateView or after the view is destroyed only the field changes, and the next
        // inflate reads it.
        if (getView() != null) {
            getView().findViewById(R.id.toolbar).setVisibility(showToolbar ? View.VISIBLE : View.GONE);
        }
    }

    public void setEmbedded(boolean embedded) {
        this.embedded = embedded;
    }

    public void setLoginListener(LoginMainListener loginListener) {
        this.loginListener = loginListener;
    }

    private void signIn() {
        // The name is trimmed so surrounding spaces are not sent; the password is used exactly as
        // typed.
        String name = nameEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString();
        if (StringUtils.isEmpty(name) || StringUtils.isEmpty(password)) {
            errorTextView.setText(R.string.enter_username_and_password);
            return;
        }
        // Clears the error of an earlier attempt before the request starts.
        errorTextView.setText(null);
        ComponentHolder.get().getBackendClient().logIn(name, password, (user, e) -> {
            if (e == null) {
                onSignUpFinished();
            } else if (getView() != null) {
                errorTextView.setText(AccountActions.messageFor(e));
            }
        });
    }

    private void showSignUp() {
        FragmentSignUp page = new FragmentSignUp();
        // Replacing the container's content keeps at most one sign-up page there. The commit runs
        // later, so showPage switches the visibility at once.
        getChildFragmentManager().beginTransaction().replace(R.id.signUpContainer, page, SIGN_UP_TAG).commit();
        showPage(true);
    }

    private void showPage(boolean signUp) {
        signInForm.setVisibility(signUp ? View.GONE : View.VISIBLE);
        signUpContainer.setVisibility(signUp ? View.VISIBLE : View.GONE);
    }

    // ========== SETTINGS OF THE SIGN-UP PAGE ==========

    public boolean isTermsOfServiceRequired() {
        return true;
    }

    public boolean isBackButtonEnabled() {
        return true;
    }

    /** The user has an account and is signed in. */
    public void onSignUpFinished() {
        // Posted before the listener or back-stack step, so subscribers hear of the login in every
        // case. A listener takes precedence; without one, a standalone host pops itself off its
        // parent's back stack.
        EventBus.getDefault().post(new LoginEvent());
        if (loginListener != null) {
            loginListener.onSignUpComplete();
        } else if (!embedded) {
            getParentFragmentManager().popBackStack();
        }
    }

    public void goBack() {
        switchToSignIn();
    }

    public void switchToSignIn() {
        // If no sign-up page is present, only the form is shown again.
        Fragment page = getChildFragmentManager().findFragmentByTag(SIGN_UP_TAG);
        if (page != null) {
            getChildFragmentManager().beginTransaction().remove(page).commit();
        }
        showPage(false);
    }
}
