package com.telrerix.internals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.telrerix.Waits;
import com.telrerix.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import parseserver.ParseServerReplacement;
import unnamed.AppComponents;
import unnamed.FrequencyDialogListener;

/** The app's broadcast receivers, from the app's start with a signed-in user on the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
    private Application app;

    private interface ServerWork {
        void run() throws Exception;
    }

    static void onServer(ServerWork work) throws Exception {
        Thread client = new Thread(() -> {
            try {
                work.run();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        client.start();
        client.join();
    }

    @Before
    public void start() throws Exception {
        ParseServerReplacement.start(1337).clear();
        AppComponents.instance.getPreferences().setCompleted();
        AppComponents.instance.appServices.get().userSession.start();
        Robolectric.buildActivity(MainActivity.class).setup();
        app = RuntimeEnvironment.getApplication();
        onServer(() -> {
            ParseUser user = new ParseUser();
            user.setUsername("ann");
            user.setPassword("ridgeline");
            user.signUp();
        });
    }

    private static int checkins() throws Exception {
        int[] count = new int[1];
        onServer(() -> count[0] = ParseQuery.getQuery("Checkin").count());
        return count[0];
    }

    private void locationAt(long minutes) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(45.2);
        location.setLongitude(-120.0);
        location.setTime(1_700_000_000_000L + minutes * 60000);
        app.sendBroadcast(new Intent("com.telrerix.guthook.action.ACTION_LOCATION_RECURRING_CHECKINS")
                .setPackage(app.getPackageName()).putExtra(LocationManager.KEY_LOCATION_CHANGED, location));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void recurringLocationsCheckTheUserInOncePerInterval() throws Exception {
        locationAt(0);
        AppComponents.instance.getPreferences().putInt(FrequencyDialogListener.PREF_TYPE, 1)
                .putInt(FrequencyDialogListener.PREF_VALUE, 10).commit();
        locationAt(1);
        Waits.until(() -> {
            try {
                return checkins() == 1;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        locationAt(6);
        locationAt(11);
        Waits.until(() -> {
            try {
                return checkins() == 2;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Delivers the system's media broadcast to the receivers that the manifest registers for it. */
    private void media(String action) {
        Intent intent = new Intent(action, Uri.parse("file:///sdcard"));
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(intent)) {
            receiver.onReceive(app, intent);
        }
    }

    @Test
    public void storageMountAndUnmountQueueTheStorageCheck() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        media(Intent.ACTION_MEDIA_UNMOUNTED);
        Waits.until(() -> !AppComponents.instance.getStorageManager().isMounted());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        media(Intent.ACTION_MEDIA_MOUNTED);
        Waits.until(() -> AppComponents.instance.getStorageManager().isMounted());
    }
}
