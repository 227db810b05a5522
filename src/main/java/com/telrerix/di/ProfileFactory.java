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
public final class ProfileFactory implements dagger.internal.Factory<ProfileService> {
  private final AppModule module;

  private final javax.inject.Provider<CredentialsStore> profileProvider;

  private final javax.inject.Provider<SessionManager> sessionProvider;

  private final javax.inject.Provider<HelperService> clientProvider;

  private final javax.inject.Provider<EventBus> eventBusProvider;

  public ProfileFactory(
      AppModule module,
      javax.inject.Provider<CredentialsStore> profileProvider,
      javax.inject.Provider<SessionManager> sessionProvider,
      javax.inject.Provider<HelperService> clientProvider,
      javax.inject.Provider<EventBus> eventBusProvider) {
    this.module = module;
    this.profileProvider = profileProvider;
    this.sessionProvider = sessionProvider;
    this.clientProvider = clientProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static ProfileFactory create(
      AppModule module,
      javax.inject.Provider<CredentialsStore> profileProvider,
      javax.inject.Provider<SessionManager> sessionProvider,
      javax.inject.Provider<HelperService> clientProvider,
      javax.inject.Provider<EventBus> eventBusProvider) {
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
    return dagger.internal.Preconditions.checkNotNull(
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
