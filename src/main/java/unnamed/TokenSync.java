/*
 * Registers this device's client instance with the backend once an FCM token and a signed-in user
 * both exist. Constructing it subscribes it to the default EventBus, and a LoginEvent queues a
 * ServiceRunnable with action 0 on the single network thread. register() is synchronized and
 * rechecks the user and the stored token on each call. It returns early until both exist, and
 * after one success; a success stores the instance id and the fcmTokenSent flag.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.telrerix.internals.backend.aws.requests.GRegisterClientInstanceRequest;
import com.telrerix.internals.backend.aws.requests.GRegisterClientInstanceResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Registers this app's client instance, with its FCM token, with the backend ("ClientInstance"
 * objects) once both the token and the signed-in user are known.
 */
public class TokenSync {
    public static class Network {
        /**
         * A single thread, so queued network work runs one task at a time in the order it was
         * submitted.
         */
        public final Executor networkExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * Read from AppComponents.instance at construction, so that must be set up before a TokenSync
     * is created.
     */
    public final Preferences preferences = AppComponents.instance.getPreferences();
    public final Network executors = new Network();
    /**
     * Set only after a successful save and kept only in memory, so a new instance registers again.
     */
    public boolean registered;
    public ParseUser currentUser;
    public boolean userLoaded;
    public boolean tokenAvailable;

    public TokenSync() {
        // The bus keeps a reference to this instance, which is how a LoginEvent reaches onEvent.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(LoginEvent event) {
        executors.networkExecutor.execute(new ServiceRunnable(this, (byte) 0));
    }

    /** Registers the client instance, unless it is already, or the token or the user is not known yet. */
    public synchronized void register() {
        currentUser = ParseUser.getCurrentUser();
        userLoaded = currentUser != null;
        String token = preferences.getString("fcmToken", null);
        tokenAvailable = token != null;
        // userLoaded and tokenAvailable are set before this check, so they reflect the latest call
        // even when it returns early.
        if (registered || !userLoaded || !tokenAvailable) {
            return;
        }
        GRegisterClientInstanceRequest request = new GRegisterClientInstanceRequest();
        request.clientId = currentUser.getObjectId();
        request.deviceType = "android";
        Context context = AppComponents.instance.context;
        try {
            request.appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            request.appVersion = "";
        }
        request.fcmToken = token;
        request.isDev = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        request.deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        GRegisterClientInstanceResponse response = new GRegisterClientInstanceResponse();
        try {
            ParseObject instance = new ParseObject("ClientInstance");
            instance.put("clientId", request.clientId);
            instance.put("deviceType", request.deviceType);
            instance.put("appVersion", request.appVersion == null ? "" : request.appVersion);
            instance.put("fcmToken", request.fcmToken);
            instance.put("isDev", request.isDev);
            instance.put("deviceId", request.deviceId == null ? "" : request.deviceId);
            // save() blocks until the backend answers or throws, so register should run off the
            // main thread.
            instance.save();
            response.instanceId = instance.getObjectId();
            response.setStatus(200);
        } catch (ParseException e) {
            // On failure the response carries the Parse error code and message, and registered
            // stays false so a later call can try again.
            response.setStatus(e.getCode());
            response.setMessage(e.getMessage());
        }
        if (response.isSuccessful()) {
            registered = true;
            preferences.putString("instanceId", response.instanceId).putBoolean("fcmTokenSent", true).commit();
        } else {
            AppLog.logError("TokenSync", "register(): " + response.getMessage(), null, null, null);
        }
    }
}
