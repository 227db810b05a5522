/*
 * Walks a fresh install through the onboarding pages with real clicks. It checks that both ways
 * out of the location step lead to the main screen with setup marked complete and the session
 * active. Each test starts a new activity, and every click is followed by idling so the next page
 * is in place before it is read.
 */
package com.telrerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.telrerix.di.ComponentHolder;
import com.telrerix.internals.tools.LocationUtils;
import com.telrerix.ui.MainActivity;
import com.telrerix.ui.fragments.onboarding.OnboardingLocationRequest;
import com.telrerix.ui.fragments.onboarding.OnboardingPageFeatures;
import com.telrerix.ui.fragments.onboarding.OnboardingSignUpHostPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppComponents;
import unnamed.MainScreenFragment;
import unnamed.OnboardingFragment;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    private MainActivity activity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idling after the click runs the page change before page() or an assertion reads it.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * The current page is a child fragment of OnboardingFragment in R.id.onboardingPage; the cast
     * fails once the main screen has replaced onboarding.
     */
    private Fragment page() {
        OnboardingFragment onboarding = (OnboardingFragment) MainActivityTest.screen(activity);
        return onboarding.getChildFragmentManager().findFragmentById(R.id.onboardingPage);
    }

    private void assertMainScreenFollows() {
        assertTrue(MainActivityTest.screen(activity) instanceof MainScreenFragment);
        assertTrue(AppComponents.instance.appServices.get().setupComplete);
        assertTrue(AppComponents.instance.appServices.get().userSession.isActive());
    }

    @Test
    public void pagingThroughAndAllowingLocationCompletesOnboarding() {
        // The order checked is two features pages, then sign-up, then location.
        assertTrue(page() instanceof OnboardingPageFeatures);
        click(R.id.nextButton);
        assertTrue(page() instanceof OnboardingPageFeatures);
        click(R.id.nextButton);
        // the sign-up step may be passed without an account
        assertTrue(page() instanceof OnboardingSignUpHostPage);
        click(R.id.nextButton);
        assertTrue(page() instanceof OnboardingLocationRequest);
        // the location step cannot be left with Next
        assertFalse(activity.findViewById(R.id.nextButton).isEnabled());

        click(R.id.allowButton);
        // Only the request is made and no result is delivered, so the main screen follows without
        // waiting for the answer.
        assertEquals(LocationUtils.REQUEST_LOCATION, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertMainScreenFollows();
        // Finishing onboarding this way leaves the user logged out.
        assertFalse(ComponentHolder.get().getSessionManager().isLoggedIn());
    }

    @Test
    public void skippingThenClosingTheLocationStepCompletesOnboarding() {
        // The spacer click skips the features and sign-up pages and goes straight to the location
        // step.
        click(R.id.bottomPanelSpacer);
        assertTrue(page() instanceof OnboardingLocationRequest);

        click(R.id.closeButton);
        assertMainScreenFollows();
        // Closing the location step asks for no permission at all.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }
}
