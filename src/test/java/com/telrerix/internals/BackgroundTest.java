/*
 * Drives the app's broadcast receivers, its messaging service and its push handling end to end
 * under Robolectric, against a Parse server replacement on port 1337 that is cleared before each
 * test. The setup marks the preferences completed, starts the user session, sets up MainActivity
 * and signs up the user ann, keeping her object id for later payloads and server checks. Each test
 * then delivers intents or messages and lets the work run, either through Waits.until or by idling
 * the main looper. It reads the outcome back from preferences, repositories, the notification
 * manager or the server through Server.run.
 */
package com.telrerix.internals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.telrerix.Server;
import com.telrerix.Waits;
import com.telrerix.di.ComponentHolder;
import com.telrerix.internals.services.messages.CustomParseFirebaseMessagingService;
import com.telrerix.logic.social.SocialService;
import com.telrerix.ui.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import parseserver.ParseServerReplacement;
import unnamed.AppComponents;
import unnamed.AppStateHolder;
import unnamed.FrequencyDialogListener;
import unnamed.LoginEvent;
import unnamed.RelationRepository;

/** The app's broadcast receivers, from the app's start with a signed-in user on the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
    private Application app;
    /**
     * Object ids of users signed up on the server, keyed by username: ann is added in start() and
     * bob in the push test, and both are spliced into the JSON payloads.
     */
    private final Map<String, String> ids = new HashMap<>();

    @Before
    public void start() throws Exception {
        // Clearing the server replacement at each start lets checkins() count from zero, so the
        // waits for exactly 1 and then 2 refer only to this test's checkins.
        ParseServerReplacement.start(1337).clear();
        AppComponents.instance.getPreferences().setCompleted();
        AppComponents.instance.appServices.get().userSession.start();
        Robolectric.buildActivity(MainActivity.class).setup();
        app = RuntimeEnvironment.getApplication();
        // Server.run executes the block against the server replacement; a Parse signUp also makes
        // ann the client SDK's current user.
        Server.run(() -> {
            ParseUser user = new ParseUser();
            user.setUsername("ann");
            user.setPassword("ridgeline");
            user.signUp();
            ids.put("ann", user.getObjectId());
        });
    }

    /**
     * The one-element array carries the count out of the lambda, since a local captured by a
     * lambda must be effectively final.
     */
    private static int checkins() throws Exception {
        int[] count = new int[1];
        Server.run(() -> count[0] = ParseQuery.getQuery("Checkin").count());
        return count[0];
    }

    /**
     * Sends one GPS fix, always at the same spot, stamped minutes after a fixed base instant at
     * 60000 ms a minute, so locationAt(6) is base + 360000 ms. setPackage keeps the broadcast
     * inside the app, and idling the main looper runs the receiver before the method returns.
     */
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
        // The first fix arrives before the frequency preferences are written; the wait for the
        // first checkin comes only after the fix at minute 1.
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
        // With the value 10 in place, the fix at minute 6 must add nothing, and the fix at minute
        // 11, ten minutes after the one at minute 1, must add the second checkin.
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
        // Media actions carry a file: data URI, and a receiver whose filter names that scheme only
        // matches an intent that has one.
        Intent intent = new Intent(action, Uri.parse("file:///sdcard"));
        // onReceive is called directly on each receiver the shadow application resolves for the
        // intent, instead of through sendBroadcast.
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(intent)) {
            receiver.onReceive(app, intent);
        }
    }

    @Test
    public void storageMountAndUnmountQueueTheStorageCheck() {
        // The shadow storage state is set before each broadcast, so the queued storage check reads
        // the matching state; the waits then see isMounted follow it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        media(Intent.ACTION_MEDIA_UNMOUNTED);
        Waits.until(() -> !AppComponents.instance.getStorageManager().isMounted());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        media(Intent.ACTION_MEDIA_MOUNTED);
        Waits.until(() -> AppComponents.instance.getStorageManager().isMounted());
    }

    private void push(String data) {
        // The JSON goes in the com.parse.Data extra of the Parse push receive action. Idling
        // afterwards finishes the receiver's main-thread work before the caller asserts.
        app.sendBroadcast(new Intent("com.parse.push.intent.RECEIVE").setPackage(app.getPackageName()).putExtra("com.parse.Data", data));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewTokenIsRegisteredOnceTheUserIsKnownAndAMessageWaitsUntilTheAppIsReady() throws Exception {
        CustomParseFirebaseMessagingService service = Robolectric.buildService(CustomParseFirebaseMessagingService.class).create().get();
        // The token is written to the fcmToken preference right away, before any user is known.
        service.onNewToken("token-1");
        assertEquals("token-1", AppComponents.instance.getPreferences().getString("fcmToken", null));
        // Posting LoginEvent is what lets registration go ahead. The test then waits for
        // tokenSync's registered flag and checks that the ClientInstance row holds the token and
        // ann's id.
        EventBus.getDefault().post(new LoginEvent());
        Waits.until(() -> AppComponents.instance.tokenSync.get().registered);
        Server.run(() -> {
            ParseObject instance = ParseQuery.getQuery("ClientInstance").getFirst();
            assertEquals("token-1", instance.getString("fcmToken"));
            assertEquals(ids.get("ann"), instance.getString("clientId"));
        });

        AppStateHolder.ready = false; // as before the main screen is up
        Bundle message = new Bundle();
        message.putString("data", "{\"title\":\"sharing\"}");
        service.onMessageReceived(new RemoteMessage(message));
        // Half a second of main-looper time passes while the app is not ready, and PREF_FORCE_SYNC
        // must still be false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(AppComponents.instance.getPreferences().getBoolean("PREF_FORCE_SYNC", false));
        // Setting up MainActivity again is expected to make the app ready, and the held sharing
        // message then sets PREF_FORCE_SYNC.
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(AppComponents.instance.getPreferences().getBoolean("PREF_FORCE_SYNC", false));
    }

    @Test
    public void eachPushTypeChangesWhatItNamesAndAPayloadWithoutItsDataChangesNothing() throws Exception {
        RelationRepository relations = AppComponents.instance.relations();
        // The %s takes the relation status. Because the target is ann, a SENT request from bob
        // shows as one pending relation named bob, and CANCELED removes it again.
        String request = "{\"title\":\"relation\",\"params\":{\"status\":\"%s\",\"type\":\"request\",\"requestId\":\"r1\","
                + "\"ownerUserId\":\"bob-id\",\"targetUserId\":\"" + ids.get("ann") + "\",\"username\":\"bob\",\"date\":\"2026-12-01T10:00:00\"}}";
        push(String.format(request, "SENT"));
        Waits.until(() -> relations.getPendingRelations().size() == 1);
        assertEquals("bob", relations.getPendingRelations().get(0).getUserInfo().getFinalName());
        push(String.format(request, "CANCELED"));
        Waits.until(() -> relations.getPendingRelations().isEmpty());

        Server.run(() -> {
            ParseUser bob = new ParseUser();
            bob.setUsername("bob");
            bob.setPassword("ridgeline");
            bob.signUp();
            ids.put("bob", bob.getObjectId());
            // bob's signUp made him the client's current user, so ann logs in again before the
            // Relation and Checkin are saved.
            ParseUser.logIn("ann", "ridgeline");
            ParseObject relation = new ParseObject("Relation");
            relation.put("follower", ids.get("ann"));
            relation.put("followed", ids.get("bob"));
            relation.put("status", 3);
            relation.save();
            ParseObject checkin = new ParseObject("Checkin");
            checkin.put("user", ids.get("bob"));
            checkin.put("latitude", 45.2);
            checkin.put("longitude", -120.0);
            checkin.save();
        });
        SocialService social = ComponentHolder.get().getSocialService();
        // A checkin push naming bob's id leads the social service to hold one checkin, the one
        // just saved for bob.
        push("{\"title\":\"checkin\",\"params\":{\"userIds\":[\"" + ids.get("bob") + "\"]}}");
        Waits.until(() -> social.getCheckins().size() == 1);
        // The following list is loaded explicitly before the unfollow push, so there is one entry
        // for the push to remove.
        social.getFollowingProvider().load();
        Waits.until(() -> social.getFollowing().size() == 1);
        push("{\"title\":\"unfollow\",\"params\":{\"hikerUserId\":\"" + ids.get("bob") + "\",\"followerUserId\":\""
                + ids.get("ann") + "\",\"relationId\":\"x\"}}");
        Waits.until(() -> social.getFollowing().isEmpty());

        push("{\"title\":\"sharing\"}");
        // This is asserted with no wait, so the sharing push must set the flag within push()'s
        // looper idle.
        assertTrue(AppComponents.instance.getPreferences().getBoolean("PREF_FORCE_SYNC", false));
        push("{\"title\":\"message\",\"params\":{\"message\":\"Trail closed\"}}");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification's android.text extra must be the message text; it is read as the first
        // notification in the shadow's list.
        assertEquals("Trail closed", shadowOf(notifications).getAllNotifications().get(0).extras.getString("android.text"));

        // Payloads with a known title but no params must leave state as it was; here only the
        // pending relations, empty since the cancel, are checked.
        push("{\"title\":\"relation\"}");
        push("{\"title\":\"unfollow\"}");
        push("{\"title\":\"subscription\"}");
        assertTrue(relations.getPendingRelations().isEmpty());
    }
}
