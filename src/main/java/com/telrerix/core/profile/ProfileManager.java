/*
 * Holds the user's on-device profile together with what it works with: the backend profile
 * service, the helper calls, the stored credentials, the database, the executors and the event
 * bus. The constructor only stores these references and calls nothing on them, so building one has
 * no side effects.
 */
package com.telrerix.core.profile;

import android.content.Context;
import com.telrerix.core.profile.credentials.CredentialsStore;
import com.telrerix.core.profile.helper.HelperService;
import com.telrerix.internals.database.AppDatabase;
import com.telrerix.internals.tools.ExecutorProvider;
import org.greenrobot.eventbus.EventBus;

/** The user's profile on the device. The area that uses it adds its work; the graph builds it. */
public class ProfileManager {
    private final Context context;
    private final ProfileService service;
    private final HelperService helper;
    private final CredentialsStore credentials;
    private final AppDatabase database;
    private final ExecutorProvider executors;
    private final EventBus eventBus;

    public ProfileManager(Context context, ProfileService service, HelperService helper, CredentialsStore credentials, AppDatabase database, ExecutorProvider executors, EventBus eventBus) {
        this.context = context;
        this.service = service;
        this.helper = helper;
        this.credentials = credentials;
        this.database = database;
        this.executors = executors;
        this.eventBus = eventBus;
    }
}
