/*
 * Checks MainActivity under Robolectric: which first screen it shows for each setup state, that a
 * restore adds no second main screen, and the confirm dialog on back. It also covers the chain of
 * permission and battery steps that starts tracking, the lock-screen preference on resume, and how
 * permission results are routed by request code. Each test builds its own activity. completeSetup
 * and screen are shared with OnboardingTest, and backPressed returns the confirm dialog so tests
 * can read its message and press its buttons.
 */
package com.telrerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.telrerix.ui.MainActivity;

import org.robolectric.shadows.ShadowDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppComponents;
import unnamed.ConfirmDialog;
import unnamed.MainScreenFragment;
import unnamed.OnboardingFragment;
import unnamed.PermissionUtils;
import unnamed.ScreenLockManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Both the completed-setup preference and a started session are needed for the main screen;
     * setupCompleteWithoutSessionStillOnboards shows that the preference alone is not enough.
     */
    static void completeSetup() {
        AppComponents.instance.getPreferences().setCompleted();
        AppComponents.instance.appServices.get().userSession.start();
    }

    /**
     * Idles the main looper first so fragment transactions posted during start-up have run, then
     * reads what fills R.id.container.
     */
    static Fragment screen(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void freshInstallStartsOnOnboarding() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(screen(activity) instanceof OnboardingFragment);
    }

    @Test
    public void setupCompleteWithActiveSessionStartsOnMainScreen() {
        completeSetup();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(screen(activity) instanceof MainScreenFragment);
        assertNotNull(activity.navController);
    }

    @Test
    public void setupCompleteWithoutSessionStillOnboards() {
        AppComponents.instance.getPreferences().setCompleted();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(screen(activity) instanceof OnboardingFragment);
    }

    @Test
    public void mainScreenIsNotAddedAgainOnRestore() {
        completeSetup();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // recreate saves and restores the activity. Counting MainScreenFragment instances after
        // idling catches a start-up path that would add a second one on top of the restored
        // fragment.
        MainActivity recreated = controller.recreate().get();
        screen(recreated);
        int mainScreens = 0;
        for (Fragment f : recreated.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainScreenFragment) mainScreens++;
        }
        assertEquals(1, mainScreens);
    }

    /**
     * onBackPressed does not close at once but shows a ConfirmDialog tagged dlg. The helper
     * asserts that the dialog is there and returns its AlertDialog.
     */
    private static AlertDialog backPressed(MainActivity activity) {
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ConfirmDialog dialog = (ConfirmDialog) activity.getSupportFragmentManager().findFragmentByTag("dlg");
        assertNotNull(dialog);
        return (AlertDialog) dialog.getDialog();
    }

    @Test
    public void backAsksBeforeClosingAndCloseFinishes() {
        completeSetup();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog alert = backPressed(activity);
        assertEquals(activity.getString(R.string.close_app_question),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        // The question alone must not end the activity; only the positive button finishes it.
        assertFalse(activity.isFinishing());

        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void keepOpenLeavesTheActivityRunning() {
        // Without completeSetup this runs on the onboarding screen, so the close question is
        // expected there too.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        backPressed(activity).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
    }

    /**
     * Walks the tracking request step by step: request code 102 for fine location, then, once
     * granted, a dialog whose positive button asks for background location. After that is granted,
     * a second dialog's positive button starts an activity for result 111. Tracking starts only
     * after that result returns with the battery exemption in place, and from then on back asks
     * with close_app_when_tracking.
     */
    @Test
    public void trackingRequestPassesLocationBackgroundAndBatteryChecksThroughTheirDialogsAndBackThenWarns() {
        completeSetup();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PermissionUtils.requestTracking(activity, activity.navController, activity.trackingManager, false, false);
        assertEquals(102, shadowOf(activity).getLastRequestedPermission().requestCode);

        // Grants are set on the shadow before the result is delivered, so checks of the permission
        // made while handling the result find it granted.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(102, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.ACCESS_BACKGROUND_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        activity.onRequestPermissionsResult(102, new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(111, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertFalse(activity.trackingManager.isTracking());

        // The exemption is set before onActivityResult(111) so the activity finds it when handling
        // the result; the assertFalse above shows tracking had not started before.
        shadowOf((PowerManager) activity.getSystemService(Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(activity.getPackageName(), true);
        activity.onActivityResult(111, Activity.RESULT_OK, null);
        assertTrue(activity.trackingManager.isTracking());

        AlertDialog alert = backPressed(activity);
        assertEquals(activity.getString(R.string.close_app_when_tracking),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
    }

    /**
     * A denied fine-location result ends the chain: neither a background request nor the battery
     * activity follows.
     */
    @Test
    public void deniedLocationStopsTheTrackingRequest() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onRequestPermissionsResult(102, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    /**
     * The preference is changed while the activity is stopped, and restart then resume must apply
     * it, so it is read on resume and not only on create.
     */
    @Test
    public void lockScreenPreferenceIsAppliedOnEveryResume() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(shadowOf(controller.get()).getShowWhenLocked());

        controller.pause().stop();
        AppComponents.instance.getPreferences().putBoolean("pref_show_app_on_lock_screen", true).commit();
        controller.restart().resume();
        assertTrue(shadowOf(controller.get()).getShowWhenLocked());
    }

    /**
     * Results are routed by request code and by each helper's permissionRequested flag. Code 101
     * goes to permissionHelper, which runs pendingAction only when it asked and every result is
     * granted. Code 100 goes to screenLockManager.
     */
    @Test
    public void permissionResultsReachOnlyTheHelperThatAsked() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        boolean[] ran = new boolean[1];
        activity.permissionHelper.pendingAction = () -> ran[0] = true;
        int[] oneDenied = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED};
        int[] bothGranted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};

        // The flag is unset, so even all-granted results leave pendingAction alone.
        activity.onRequestPermissionsResult(101, new String[2], bothGranted);
        assertFalse(ran[0]);

        activity.permissionHelper.permissionRequested = true;
        // One denial skips the action and clears the flag, so the flag is set again before the
        // next try.
        activity.onRequestPermissionsResult(101, new String[2], oneDenied);
        assertFalse(ran[0]);
        assertFalse(activity.permissionHelper.permissionRequested);

        activity.permissionHelper.permissionRequested = true;
        activity.onRequestPermissionsResult(101, new String[2], bothGranted);
        assertTrue(ran[0]);

        ScreenLockManager lockManager = activity.screenLockManager;
        lockManager.permissionRequested = true;
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With its flag set and location granted, screenLockManager turns on show-when-locked for
        // code 100.
        activity.onRequestPermissionsResult(100, new String[1], new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(shadowOf(activity).getShowWhenLocked());
    }
}
