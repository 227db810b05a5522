package com.telrerix.core;

import com.telrerix.core.session.SessionManager;
import com.telrerix.data.account.AccountRepository;
import com.telrerix.di.ComponentHolder;

/** The services of the sign-up and details screens, from the app's one graph. */
public class ServiceLocator {
    private static final ServiceLocator INSTANCE = new ServiceLocator();

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    public AccountRepository getAccountRepository() {
        return ComponentHolder.get().getUserRepository();
    }

    public SessionManager getAuthService() {
        return ComponentHolder.get().getSessionManager();
    }
}
