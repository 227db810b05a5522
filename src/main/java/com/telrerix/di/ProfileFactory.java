/*
 * Builds a ProfileService by resolving a CredentialsStore, SessionManager, HelperService and
 * EventBus from the four injected providers and passing them to AppModule.provideProfileService.
 * The static create and provideProfile methods let callers either hold a factory or build one
 * instance directly from values they already have.
 */
package com.telrerix.di;

import com.telrerix.core.profile.ProfileService;
import com.telrerix.core.profile.credentials.CredentialsStore;
import com.telrerix.core.profile.helper.HelperService;
import com.telrerix.core.session.SessionManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Factory for ProfileService.
 */
public final class ProfileFactory implements dagger.internal.Factory<ProfileService> {
  private final AppModule module;

  private final javax.inject.Provider<CredentialsStore> credentialsProvider;

  private final javax.inject.Provider<SessionManager> sessionProvider;

  private final javax.inject.Provider<HelperService> helperProvider;

  private final javax.inject.Provider<EventBus> eventBusProvider;

  public ProfileFactory(
      AppModule module,
      javax.inject.Provider<CredentialsStore> credentialsProvider,
      javax.inject.Provider<SessionManager> sessionProvider,
      javax.inject.Provider<HelperService> helperProvider,
      javax.inject.Provider<EventBus> eventBusProvider) {
    this.module = module;
    this.credentialsProvider = credentialsProvider;
    this.sessionProvider = sessionProvider;
    this.helperProvider = helperProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static ProfileFactory create(
      AppModule module,
      javax.inject.Provider<CredentialsStore> credentialsProvider,
      javax.inject.Provider<SessionManager> sessionProvider,
      javax.inject.Provider<HelperService> helperProvider,
      javax.inject.Provider<EventBus> eventBusProvider) {
    return new ProfileFactory(module, credentialsProvider, sessionProvider, helperProvider, eventBusProvider);
  }

  public static ProfileService provideProfile(
      AppModule module,
      CredentialsStore credentials,
      SessionManager session,
      HelperService helper,
      EventBus eventBus) {
    // The module method adds the module's own context ahead of these four arguments; a null result
    // throws NullPointerException with the message shown.
    return dagger.internal.Preconditions.checkNotNull(
        module.provideProfileService(credentials, session, helper, eventBus),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ProfileService get() {
    // The providers are called in parameter order, so resolving the HelperService may first build
    // its HelperConfig; every call to get() asks all four providers again.
    return provideProfile(
            module, credentialsProvider.get(), sessionProvider.get(), helperProvider.get(), eventBusProvider.get());
  }
}
