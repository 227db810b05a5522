/*
 * Holds back Firebase push messages and token refreshes until the app's state holder reports
 * ready, then hands them to the Parse push service this class extends. Messages wait in a list
 * guarded by this instance's lock, and main-thread handler posts retry 100 ms later. onCreate must
 * run first because it creates the handler and the list.
 */
package com.telrerix.internals.services.messages;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.parse.fcm.ParseFirebaseMessagingService;

import java.util.ArrayList;

import unnamed.AppComponents;
import unnamed.AppStateHolder;
import unnamed.MessageRetryRunnable;
import unnamed.ServiceRunnable;
import unnamed.StartupState;
import unnamed.TokenRetryTask;
import unnamed.TokenSync;

public class CustomParseFirebaseMessagingService extends ParseFirebaseMessagingService {

    public static final int DEFAULT_CODE = 0;

    public AppStateHolder appState;

    /**
     * Each retry runnable is a single instance, so removeCallbacks cancels an earlier post before
     * a new one is made. At most one of each kind is pending.
     */
    public final TokenRetryTask tokenRetryTask = new TokenRetryTask(this, (byte) 3);
    public final ServiceRunnable messageRetryTask = new ServiceRunnable(this, (byte) 3);
    public Handler handler;
    public String fcmToken;
    public ArrayList<RemoteMessage> pendingMessages;
    public boolean messageRetryPosted;

    @Override
    public final void onCreate() {
        super.onCreate();
        handler = new Handler(Looper.getMainLooper());
        pendingMessages = new ArrayList<>(2);
    }

    /**
     * Cancels any pending message retry. If the app is ready, it forwards every buffered message
     * in arrival order and empties the list; otherwise it posts the retry for 100 ms later.
     */
    public final synchronized void flushPendingMessages() {
        handler.removeCallbacks(messageRetryTask);

        if (isAppReady()) {
            for (final RemoteMessage message : pendingMessages) {
                super.onMessageReceived(message);
            }

            pendingMessages.clear();
        } else {
            handler.postDelayed(messageRetryTask, 100);
        }
    }

    @Override
    public final void onNewToken(String token) {
        fcmToken = token;
        // The token is committed before delivery is attempted, so it is stored even while
        // forwarding is deferred.
        AppComponents.instance.getPreferences().putString("fcmToken", fcmToken);
        AppComponents.instance.getPreferences().commit();
        flushPendingToken();

        final TokenSync sync = AppComponents.instance.tokenSync.get();
        sync.registered = false;
        sync.preferences.putBoolean("fcmTokenSent", false);
        sync.preferences.commit();

        // Nothing to register when everything is already in place
        if (sync.currentUser != null && sync.userLoaded && sync.registered && sync.tokenAvailable) {
            return;
        }

        sync.executors.networkExecutor.execute(new ServiceRunnable(sync, (byte) 0));
    }

    @Override
    public final void onMessageReceived(RemoteMessage message) {
        if (isAppReady()) {
            // The app is ready to receive push messages.
            if (pendingMessages.size() > 0) {
                // If we have pending messages in queue, then flush them first
                flushPendingMessages();
            }

            super.onMessageReceived(message);
        } else {

            // Adding under the instance lock keeps this from overlapping a flush that iterates and
            // clears the list.
            synchronized (this) {
                pendingMessages.add(message);
            }

            if (!messageRetryPosted) {
                messageRetryPosted = true;
                handler.post(new MessageRetryRunnable(this, (byte) 4));
            } else {
                // Message retry task is already posted, then just flush pending messages
                flushPendingMessages();
            }
        }
    }

    /**
     * Ready requires both a cached holder and the static ready flag. Until StartupState.enabled is
     * true, no holder is fetched and this always returns false.
     */
    public final boolean isAppReady() {
        // The app state holder is looked up lazily once it may be created
        if (appState == null && StartupState.enabled) {
            appState = AppComponents.instance.appStateHolder.get();
        }

        return appState != null && AppStateHolder.ready;
    }

    /**
     * Cancels any pending token retry, then either forwards fcmToken to the parent or posts the
     * token retry for 100 ms later. It always sends whatever token is stored when it runs.
     */
    public final synchronized void flushPendingToken() {
        handler.removeCallbacks(tokenRetryTask);

        if (isAppReady()) {
            super.onNewToken(fcmToken);
        } else {
            handler.postDelayed(tokenRetryTask, 100);
        }
    }
}
