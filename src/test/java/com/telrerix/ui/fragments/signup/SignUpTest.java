/*
 * Drives the onboarding's account step of MainActivity under Robolectric, against a local server
 * replacement that is emptied before every test. Each test builds a fresh activity and advances
 * the onboarding pager before it starts. The helpers click, type and error act on views by id and
 * run the main looper after each action, so the UI has settled before any assertion. The tests
 * cover three cases: a successful sign-up that reaches the location-request page, form errors and
 * a no-connection dialog, and a log-in that first fails and then succeeds.
 */
package com.telrerix.ui.fragments.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.parse.ParseUser;
import com.telrerix.R;
import com.telrerix.Server;
import com.telrerix.Waits;
import com.telrerix.core.session.SessionManager;
import com.telrerix.di.ComponentHolder;
import com.telrerix.ui.MainActivity;
import com.telrerix.ui.fragments.onboarding.OnboardingLocationRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import parseserver.ParseServerReplacement;
import unnamed.OnboardingFragment;

/** Signing up and logging in at the onboarding's account step, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    private MainActivity activity;
    private SessionManager session;

    /**
     * The server is started and cleared before the activity is built, so the app starts against an
     * empty user table. The two nextButton clicks then move the onboarding on to the page with the
     * account buttons used below.
     */
    @Before
    public void launch() {
        ParseServerReplacement.start(1337).clear();
        session = ComponentHolder.get().getSessionManager();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        click(R.id.nextButton);
        click(R.id.nextButton);
    }

    /**
     * Runs every task already due on the paused main looper, but none posted with a later delay.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }


    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        idle();
    }

    /**
     * Expects the activity's first fragment to be the OnboardingFragment and returns whichever
     * child currently fills its onboardingPage container.
     */
    private Fragment page() {
        OnboardingFragment onboarding = (OnboardingFragment) activity.getSupportFragmentManager().getFragments().get(0);
        return onboarding.getChildFragmentManager().findFragmentById(R.id.onboardingPage);
    }

    /**
     * Returns null when the layout shows no error, which is why the wait in the form test compares
     * through String.valueOf.
     */
    private CharSequence error(int layoutId) {
        return ((TextInputLayout) activity.findViewById(layoutId)).getError();
    }

    /**
     * The form is opened with createAccountButton before any field exists to type into. The terms
     * checkbox is left untouched, so each test decides whether the form is complete.
     */
    private void fillSignUp(String username, String email) {
        click(R.id.createAccountButton);
        type(R.id.optionalName, "Ada Hiker");
        type(R.id.username, username);
        type(R.id.email, email);
        type(R.id.password, "switchbacks");
    }

    /** An account made by another device, then signed out here. */
    private static void existingAccount(String username, String email) throws Exception {
        // Signing up through the SDK makes the new user current, so the log-out keeps that session
        // from leaking into the app under test. The password ridgeline is the one the log-in test
        // later enters.
        Server.run(() -> {
            ParseUser user = new ParseUser();
            user.setUsername(username);
            user.setEmail(email);
            user.setPassword("ridgeline");
            user.signUp();
            ParseUser.logOut();
        });
    }

    @Test
    public void signingUpCreatesTheAccountLogsInAndGoesOn() {
        fillSignUp("ada", "ada@example.org");
        click(R.id.termsOfService);
        click(R.id.signUpButton);

        // Reaching OnboardingLocationRequest is the sign that the sign-up finished and the
        // onboarding moved on.
        Waits.until(() -> page() instanceof OnboardingLocationRequest);
        assertTrue(session.isLoggedIn());
        assertEquals("ada", session.getUserName());
        // A one-slot array lets the observer lambda write its answer. It stays null until the
        // LiveData delivers, so the wait can tell no answer yet from false.
        Boolean[] free = new Boolean[1];
        ComponentHolder.get().getUserRepository().checkUsername("ada").observeForever(answer -> free[0] = answer);
        Waits.until(() -> free[0] != null);
        // False means the name is no longer free, which confirms that the account was really
        // created on the server.
        assertFalse(free[0]);
    }

    @Test
    public void formMistakesAreShownBeforeAnythingIsSent() throws Exception {
        existingAccount("bea", "bea@example.org");
        // An empty username is reported on its own layout before the email is judged.
        fillSignUp("", "ada@example.org");
        click(R.id.signUpButton);
        assertEquals(activity.getString(R.string.enter_your_username), error(R.id.usernameLayout));

        type(R.id.username, "ada");
        type(R.id.email, "ada@example");
        click(R.id.signUpButton);
        assertEquals(activity.getString(R.string.this_email_address_is_invalid), error(R.id.emailLayout));

        type(R.id.email, "ada@example.org");
        type(R.id.username, "bea");
        // Advances the looper clock by one second, so tasks posted with a delay of up to that long
        // also run. The taken-name error appears only after that and a server round trip, hence
        // the wait that follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Waits.until(() -> activity.getString(R.string.username_taken).equals(String.valueOf(error(R.id.usernameLayout))));

        type(R.id.username, "ada");
        click(R.id.termsOfService);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the sign-up must stop at a dialog carrying no_connection, and the
        // session must stay logged out.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(R.id.signUpButton);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.no_connection), message.getText().toString());
        assertFalse(session.isLoggedIn());
    }

    @Test
    public void loggingInWithAnExistingAccountGoesOnAndAWrongPasswordIsShown() throws Exception {
        existingAccount("bea", "bea@example.org");
        type(R.id.loginName, "bea");
        type(R.id.loginPassword, "wrong");
        click(R.id.signInButton);
        TextView error = activity.findViewById(R.id.loginError);
        // The error text starts empty and is filled only when the failed log-in returns.
        Waits.until(() -> error.getText().length() > 0);
        assertEquals(activity.getString(R.string.wrong_username_or_password), error.getText().toString());

        // The second attempt uses the email in place of the username, and the session still
        // reports bea, so either one works as the login name.
        type(R.id.loginName, "bea@example.org");
        type(R.id.loginPassword, "ridgeline");
        click(R.id.signInButton);
        Waits.until(() -> page() instanceof OnboardingLocationRequest);
        assertEquals("bea", session.getUserName());
    }
}
