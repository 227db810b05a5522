/*
 * Hosts the app's navigation container. On creation it shows either the MainScreenFragment or
 * onboarding, depending on setup and session state, and routes each incoming intent to the deep
 * link handler and link router. It also relays activity and permission results to fragments and to
 * the screen lock, permission and tracking helpers. Those helpers and the link router hold this
 * activity only between onResume and onStop. Back presses go to the navigator first and ask for
 * confirmation before closing.
 */
package com.telrerix.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.PowerManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.maps.MapsInitializer;
import com.telrerix.R;
import com.telrerix.ui.dialogs.ExportResultHandler;

import java.util.List;

import unnamed.AgeStatus;
import unnamed.AgeVerifier;
import unnamed.AppComponents;
import unnamed.AppLog;
import unnamed.AppServices;
import unnamed.AppState;
import unnamed.BaseActivity;
import unnamed.ConfirmDialog;
import unnamed.DeepLinkHandler;
import unnamed.DeferredAction;
import unnamed.EdgeToEdgeHelper;
import unnamed.FeatureFlags;
import unnamed.FragmentResultListener;
import unnamed.LinkRouter;
import unnamed.LockScreenController;
import unnamed.MainScreenFragment;
import unnamed.Navigator;
import unnamed.OnboardingFragment;
import unnamed.PermissionCheck;
import unnamed.PermissionHelper;
import unnamed.PermissionUtils;
import unnamed.PowerUtils;
import unnamed.Preferences;
import unnamed.PreferencesEditor;
import unnamed.ScreenLockManager;
import unnamed.SectionPagerFragment;
import unnamed.StateObserver;
import unnamed.TrackingManager;

public class MainActivity extends BaseActivity {

    public static final int DEFAULT_FLAG = 0;
    /**
     * These services are resolved once, when the activity object is constructed, before onCreate
     * runs.
     */
    public final Preferences preferences = AppComponents.instance.getPreferences();
    public final AppServices appServices = AppComponents.instance.appServices.get();
    public final ScreenLockManager screenLockManager = AppComponents.instance.getScreenLockManager();
    public final PermissionHelper permissionHelper = AppComponents.instance.permissionHelper.get();
    public final TrackingManager trackingManager = AppComponents.instance.getTrackingManager();
    public final AgeVerifier ageVerifier = AppComponents.instance.ageVerifier.get();
    /**
     * Captured when a MainScreenFragment attaches and passed to the tracking permission
     * requests. It stays null if that fragment never attaches, for example while onboarding is
     * shown.
     */
    public AppState navController;

    /** Tells the user how a track's export ended. */
    public ExportResultHandler getExportResultHandler() {
        return new ExportResultHandler();
    }

    @Override
    public final void onBackRequested() {
        final Navigator navigator = this.navigator;

        // Without a navigator there is nothing to go back through, so the activity simply
        // finishes.
        if (navigator == null) {
            finish();
            return;
        }

        // The store keeps its own page stack and takes the back key itself.
        final Fragment current = navigator.fragmentManager.findFragmentById(navigator.containerId);
        if (current instanceof SectionPagerFragment) {
            ((SectionPagerFragment) current).goBack();
            return;
        }

        // When goBack reports false, a dialog offers to close the app, with a different message
        // while tracking is running. The confirm action is a deferred action bound to this
        // activity.
        if (!navigator.goBack(true)) {
            final ConfirmDialog dialog = ConfirmDialog.newInstance(this, 0, trackingManager.isTracking() ? R.string.close_app_when_tracking : R.string.close_app_question, R.string.close, R.string.keep_open);
            final PreferencesEditor editor = AppComponents.instance.getPreferences();

            synchronized (editor) {
                editor.setExitDialogShown(true);
            }

            dialog.positiveListener = new DeferredAction(this, (byte) 15);
            dialog.show(getSupportFragmentManager(), "dlg");
        }
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final List<Fragment> fragments = navigator.fragmentManager.getFragments();

        // Fragments are visited from last to first, so the most recently added listener gets the
        // result before older ones.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof FragmentResultListener) {
                f.onActivityResult(requestCode, resultCode, data);
            }
        }

        final AppServices appServices = this.appServices;

        if (requestCode == 115) {
            // The pending action is read and cleared in one step, so it runs at most once. It runs
            // only when isBatteryOptimized reports false at this moment.
            final Runnable pendingAction = PermissionUtils.pendingAction;
            PermissionUtils.pendingAction = null;

            if (pendingAction != null && !PowerUtils.isBatteryOptimized(this)) {
                pendingAction.run();
            }
        } else if (requestCode == 111) {
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            // A missing PowerManager counts as exempt. When the package is exempt from battery
            // optimizations, tracking is requested again with the saved force flag.
            boolean exempt = pm == null || pm.isIgnoringBatteryOptimizations("com.telrerix.guthook");
            if (exempt) {
                TrackingManager trackingManager = AppComponents.instance.getTrackingManager();
                PermissionUtils.requestTracking(this, navController, trackingManager,
                        PermissionUtils.forceFlag, false);
            }
        }

        // The screen lock handler sees every result first. The permission helper gets the result
        // only when the lock handler reports it did not handle it.
        if (!appServices.screenLockManager.resultHandler.handleResult(this, requestCode, resultCode)) {
            appServices.permissionHelper.resultHandler.handleResult(this, requestCode, resultCode);
        }
    }

    @Override
    public final void onAttachFragment(final Fragment fragment) {
        if (fragment instanceof MainScreenFragment) {
            navController = ((MainScreenFragment) fragment).appState;
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        final AppServices appServices = this.appServices;

        // Free rotation is allowed only once terms have been accepted; before that, the requested
        // orientation is left unchanged.
        if (appServices.preferences.getBoolean("terms_accepted", false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }

        // When the remote restoreState flag is off, null is passed instead of the saved state, so
        // fragments are built fresh rather than restored.
        if (((FeatureFlags) AppComponents.instance.remoteConfig.get().getFlags()).restoreState) {
            super.onCreate(savedInstanceState);
        } else {
            super.onCreate(null);
        }

        // Apply age verification and block access if needed
        final AgeStatus ageStatus = AgeStatus.UNDETERMINED;

        if (ageStatus.isBlocked()) {
            final Intent intent = new Intent(this, AgeRestrictionActivity.class);
            // NEW_TASK with CLEAR_TASK removes this task's activities, so leaving the restriction
            // screen cannot return here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return;
        }

        // The launching intent is routed before views and fragments are set up; later intents
        // arrive through onNewIntent.
        handleIntent(getIntent());
        initViews();
        systemUi.setFullscreen(false);

        if (appServices.setupComplete && appServices.userSession.isActive()) {
            EdgeToEdgeHelper.setBackgroundColor(this, ContextCompat.getColor(this, R.color.commonBackground));

            final Navigator navigator = this.navigator;

            // The main fragment is added only if it is absent, which avoids a second copy when
            // fragments were restored from saved state.
            if (navigator.findFragment(MainScreenFragment.class) == null) {
                final Fragment fragment = new MainScreenFragment();
                navigator.show(fragment, navigator.containerId, 9, null);
            }
        } else {
            final Navigator navigator = this.navigator;
            final Fragment fragment = new OnboardingFragment();
            navigator.show(fragment, navigator.containerId, 9, null);
        }

        DeepLinkHandler.handle(this, null);
        MapsInitializer.initialize(getApplicationContext(), MapsInitializer.Renderer.LATEST, this);

        final MutableLiveData<AgeStatus> liveData = new MutableLiveData<>();
        liveData.setValue(ageStatus);
        // The observer is bound to this activity's lifecycle, so LiveData calls it only while the
        // activity is started or resumed, and never after it is destroyed.
        liveData.observe(this, new StateObserver(this, (byte) 4));
    }

    @Override
    public final void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pausing here and in onStop, and unpausing in onResume, keeps the lock manager's paused
        // state in step with the activity's visibility.
        screenLockManager.setPaused(true);
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                                 final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        final AppServices appServices = this.appServices;
        final ScreenLockManager lockManager = appServices.screenLockManager;

        // Each helper acts only on a request it started. Its permissionRequested flag is cleared
        // before the grant is checked, so a repeated callback is ignored.
        if (lockManager.permissionRequested && requestCode == 100) {
            lockManager.permissionRequested = false;

            if (PermissionCheck.isGranted(lockManager.context)) {
                lockManager.onPermissionGranted(this);
            }
        }

        final PermissionHelper permissionHelper = appServices.permissionHelper;

        // At least two results are needed and both must be granted (0 is PERMISSION_GRANTED). For
        // example, results {0,0} call onPermissionsGranted, while {0,-1} do not.
        if (permissionHelper.permissionRequested && (requestCode == 100 || requestCode == 101)) {
            permissionHelper.permissionRequested = false;

            // A cancelled request delivers no results
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                permissionHelper.onPermissionsGranted();
            }
        }

        final TrackingManager trackingManager = AppComponents.instance.getTrackingManager();

        // Any denied entry (-1, PERMISSION_DENIED) stops processing. An empty results array counts
        // as all granted and still requests tracking.
        if (requestCode == 102) {
            for (final int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    return;
                }
            }

            PermissionUtils.requestTracking(this, navController, trackingManager, false, false);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (!isFinishing()) {
            // Lock screen visibility is reapplied from the preference on every resume, so a
            // changed value takes effect when the user returns. The controller is created lazily,
            // once.
            final boolean shouldShowOnLockScreen = preferences.getBoolean("pref_show_app_on_lock_screen", false);
            LockScreenController lockScreenController = this.lockScreenController;

            if (lockScreenController == null) {
                lockScreenController = new LockScreenController(this);
                this.lockScreenController = lockScreenController;
            }

            lockScreenController.setVisible(shouldShowOnLockScreen);
        }

        // Binding is wrapped so that an exception is logged instead of failing the resume. Any
        // binding after the one that threw is skipped.
        try {
            final ScreenLockManager screenLockManager = this.screenLockManager;
            screenLockManager.activity = this;
            screenLockManager.setPaused(false);
            final PermissionHelper permissionHelper = this.permissionHelper;
            permissionHelper.activity = this;
            final TrackingManager trackingManager = this.trackingManager;
            trackingManager.activity = this;
            LinkRouter linkRouter = LinkRouter.INSTANCE;

            linkRouter.bindActivity(this);
            linkRouter.resume();
        } catch (final Exception e) {
            AppLog.logException(e);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Clearing every activity reference on stop keeps the managers and the link router from
        // holding or using a stopped activity.
        screenLockManager.activity = null;
        screenLockManager.setPaused(true);
        permissionHelper.activity = null;
        trackingManager.activity = null;
        LinkRouter.INSTANCE.activity = null;
    }

    /**
     * Null intents are ignored. Each intent goes to the deep link handler first, then to the link
     * router.
     */
    public final void handleIntent(final Intent intent) {
        if (intent != null) {
            DeepLinkHandler.handle(this, intent);
            LinkRouter.INSTANCE.route(this, intent);
        }
    }
}
