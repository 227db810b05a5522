package com.telrerix.di;

import com.telrerix.core.profile.ProfileService;
import com.telrerix.core.profile.credentials.CredentialsStore;
import com.telrerix.core.profile.helper.HelperService;
import com.telrerix.core.session.SessionManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Factory for ProfileService. profileProvider supplies the CredentialsStore and clientProvider
 * supplies the HelperService.
 */
public final class ProfileFactory implements c.a.b_2<ProfileService> {
  private final AppModule module;

  private final d.a.a_2<CredentialsStore> profileProvider;

  private final d.a.a_2<SessionManager> sessionProvider;

  private final d.a.a_2<HelperService> clientProvider;

  private final d.a.a_2<EventBus> eventBusProvider;

  public ProfileFactory(
      AppModule module,
      d.a.a_2<CredentialsStore> profileProvider,
      d.a.a_2<SessionManager> sessionProvider,
      d.a.a_2<HelperService> clientProvider,
      d.a.a_2<EventBus> eventBusProvider) {
    this.module = module;
    this.profileProvider = profileProvider;
    this.sessionProvider = sessionProvider;
    this.clientProvider = clientProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static ProfileFactory create(
      AppModule module,
      d.a.a_2<CredentialsStore> profileProvider,
      d.a.a_2<SessionManager> sessionProvider,
      d.a.a_2<HelperService> clientProvider,
      d.a.a_2<EventBus> eventBusProvider) {
    return new ProfileFactory(module, profileProvider, sessionProvider, clientProvider, eventBusProvider);
  }

  /**
   * Arguments go to AppModule.provideProfileService in this order: credentials, session, helper,
   * event bus. A null result fails with the message below.
   */
  public static ProfileService provideProfile(
      AppModule module,
      CredentialsStore profile,
      SessionManager session,
      HelperService client,
      EventBus eventBus) {
    return c.a.d_2.c(
        module.provideProfileService(profile, session, client, eventBus),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ProfileService get() {
    // All four dependencies are fetched anew on each call.
    return provideProfile(
            module, profileProvider.get(), sessionProvider.get(), clientProvider.get(), eventBusProvider.get());
  }
}
