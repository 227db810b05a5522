/*
 * Reads the interval from the preferences each time it is needed, so a changed setting takes
 * effect at the next schedule call or location. schedule registers or removes one broadcast
 * PendingIntent with the location manager, and updateCheckins decides from the newest location
 * whether a check-in is due. lastCheckin lives only in this object, and updateCheckins is
 * synchronized, so one caller at a time reads and moves it.
 */
package com.telrerix.internals.social.recurring;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import com.telrerix.core.session.SessionManager;
import com.telrerix.core.trip.TripRepository;
import com.telrerix.core.user.UserNotifications;
import com.telrerix.di.ComponentHolder;
import com.telrerix.internals.tools.ExecutorProvider;
import com.telrerix.navigation.NavigationManager;
import org.greenrobot.eventbus.EventBus;

import java.util.List;

import unnamed.AppComponents;
import unnamed.FrequencyDialogListener;
import unnamed.PermissionCheck;
import unnamed.Preferences;

/**
 * Recurring check-ins of the user, at the frequency of the social settings
 * (PREF_RECURRING_CHECKIN_TYPE: 0 off, 1 minutes, 2 hours; PREF_RECURRING_CHECKIN_VALUE): while it
 * is on, Android's location manager sends locations to RecurringCheckinsLocationReceiver, and a
 * location that comes a whole interval after the last check-in checks the user in there.
 */
public class RecurringManager implements CheckinRepository {
    /**
     * The action of the intent that the location manager broadcasts with each location.
     */
    public static final String ACTION = "com.telrerix.guthook.action.ACTION_LOCATION_RECURRING_CHECKINS";
    private final Context context;
    private final UserNotifications notifications;
    private final NavigationManager navigation;
    private final TripRepository trips;
    private final ExecutorProvider executors;
    private final EventBus eventBus;
    private final SessionManager session;
    /**
     * The time of the last check-in, in the location's milliseconds; 0 means none yet, so the
     * first location checks in.
     */
    private long lastCheckin;

    public RecurringManager(Context context, UserNotifications notifications, NavigationManager navigation, TripRepository trips, ExecutorProvider executors, EventBus eventBus, SessionManager session) {
        this.context = context;
        this.notifications = notifications;
        this.navigation = navigation;
        this.trips = trips;
        this.executors = executors;
        this.eventBus = eventBus;
        this.session = session;
    }

    /** Asks for the locations at the set frequency, or stops asking when it is off or the location may not be read. */
    public void schedule() {
        LocationManager locations = context.getSystemService(LocationManager.class);
        // From Android S a PendingIntent must state its mutability; mutable lets the location
        // manager add the location to the intent.
        int mutable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
        // The same request code and the same package-bound intent give the same PendingIntent each
        // call, so removeUpdates finds the one that was registered.
        PendingIntent updates = PendingIntent.getBroadcast(context, 1, new Intent(ACTION).setPackage(context.getPackageName()),
                PendingIntent.FLAG_UPDATE_CURRENT | mutable);
        long interval = interval();
        // The minimum time is the interval and the minimum distance 0, so updates come by time
        // alone.
        if (interval > 0 && PermissionCheck.isGranted(context)) {
            locations.requestLocationUpdates(LocationManager.GPS_PROVIDER, interval, 0, updates);
        } else {
            locations.removeUpdates(updates);
        }
    }

    private long interval() {
        Preferences preferences = AppComponents.instance.getPreferences();
        int type = preferences.getInt(FrequencyDialogListener.PREF_TYPE, 0);
        // Type 1 counts the value in minutes, any other non-zero type in hours: a value of 3 gives
        // 180000 or 10800000 ms; type 0 or a value of 0 gives 0, which means off.
        return type == 0 ? 0 : preferences.getInt(FrequencyDialogListener.PREF_VALUE, 0) * (type == 1 ? 60000L : 3600000L);
    }

    @Override
    public synchronized void updateCheckins(List<Location> locations) {
        long interval = interval();
        // Nothing is done while check-ins are off, when nothing was reported or when no one is
        // signed in.
        if (interval == 0 || locations.isEmpty() || !session.isLoggedIn()) {
            return;
        }
        Location location = locations.get(locations.size() - 1);
        // Only the newest location counts: with 15 minutes set, one 14 minutes after the last
        // check-in is skipped, and one at 15 checks in and moves the time.
        if (lastCheckin == 0 || location.getTime() - lastCheckin >= interval) {
            lastCheckin = location.getTime();
            ComponentHolder.get().getSocialService().checkIn(location.getLatitude(), location.getLongitude());
        }
    }
}
