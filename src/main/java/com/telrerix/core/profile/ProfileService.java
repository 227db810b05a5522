package com.telrerix.core.profile;

import android.content.Context;
import com.telrerix.core.profile.credentials.CredentialsStore;
import com.telrerix.core.profile.helper.HelperService;
import com.telrerix.core.session.SessionManager;
import org.greenrobot.eventbus.EventBus;

/** The user's profile at the backend. The area that uses it adds its work; the graph builds it. */
public class ProfileService {
    private final Context context;
    private final CredentialsStore credentials;
    private final SessionManager session;
    private final HelperService helper;
    private final EventBus eventBus;

    public ProfileService(Context context, CredentialsStore credentials, SessionManager session, HelperService helper, EventBus eventBus) {
        this.context = context;
        this.credentials = credentials;
        this.session = session;
        this.helper = helper;
        this.eventBus = eventBus;
    }
}
