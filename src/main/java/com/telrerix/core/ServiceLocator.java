/*
 * Hands the sign-up, details and privacy screens their services through one shared instance. Each
 * getter asks ComponentHolder.get() at call time; the account repository and session come from the
 * graph, while a new PrivacyRepository is built on the graph's context on every call.
 */
package com.telrerix.core;

import com.telrerix.core.session.SessionManager;
import com.telrerix.data.account.AccountRepository;
import com.telrerix.data.privacy.PrivacyRepository;
import com.telrerix.di.ComponentHolder;

/** The services of the sign-up, details and privacy screens, from the app's one graph. */
public class ServiceLocator {
    private static final ServiceLocator INSTANCE = new ServiceLocator();

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    public AccountRepository getAccountRepository() {
        return ComponentHolder.get().getUserRepository();
    }

    public PrivacyRepository getPrivacyRepository() {
        return new PrivacyRepository(ComponentHolder.get().getContext());
    }

    public SessionManager getAuthService() {
        return ComponentHolder.get().getSessionManager();
    }
}
