package com.telrerix.internals.social.recurring;

import android.content.Context;
import com.telrerix.core.session.SessionManager;
import com.telrerix.core.trip.TripRepository;
import com.telrerix.core.user.UserNotifications;
import com.telrerix.internals.tools.ExecutorProvider;
import com.telrerix.navigation.NavigationManager;
import org.greenrobot.eventbus.EventBus;

/** Recurring check-ins of the user. The area that uses it adds its work; the graph builds it. */
public class RecurringManager {
    private final Context context;
    private final UserNotifications notifications;
    private final NavigationManager navigation;
    private final TripRepository trips;
    private final ExecutorProvider executors;
    private final EventBus eventBus;
    private final SessionManager session;

    public RecurringManager(Context context, UserNotifications notifications, NavigationManager navigation, TripRepository trips, ExecutorProvider executors, EventBus eventBus, SessionManager session) {
        this.context = context;
        this.notifications = notifications;
        this.navigation = navigation;
        this.trips = trips;
        this.executors = executors;
        this.eventBus = eventBus;
        this.session = session;
    }
}
