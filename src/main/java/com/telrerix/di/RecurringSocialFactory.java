/*
 * Builds a RecurringManager by resolving six dependencies from their providers and passing them,
 * in the same order, to AppModule.provideRecurringSocial. create and the constructor only store
 * the providers; nothing is resolved until get() is called. The static provideRecurringSocial lets
 * a caller that already holds the six values skip the providers entirely.
 */
package com.telrerix.di;

import com.telrerix.navigation.NavigationManager;
import com.telrerix.core.session.SessionManager;
import com.telrerix.core.trip.TripRepository;
import com.telrerix.core.user.UserNotifications;
import com.telrerix.internals.social.recurring.RecurringManager;
import com.telrerix.internals.tools.ExecutorProvider;

import org.greenrobot.eventbus.EventBus;

/**
 * Factory for RecurringManager.
 */
public final class RecurringSocialFactory implements dagger.internal.Factory<RecurringManager> {
  private final AppModule module;

  private final javax.inject.Provider<UserNotifications> notificationsProvider;

  private final javax.inject.Provider<NavigationManager> navigationManagerProvider;

  private final javax.inject.Provider<TripRepository> tripRepositoryProvider;

  private final javax.inject.Provider<ExecutorProvider> toolsProvider;

  private final javax.inject.Provider<EventBus> eventBusProvider;

  private final javax.inject.Provider<SessionManager> sessionProvider;

  /**
   * Only stores the providers; resolving them here would build TripRepository and
   * NavigationManager before anyone asked for a RecurringManager.
   */
  public RecurringSocialFactory(
      AppModule module,
      javax.inject.Provider<UserNotifications> notificationsProvider,
      javax.inject.Provider<NavigationManager> navigationManagerProvider,
      javax.inject.Provider<TripRepository> tripRepositoryProvider,
      javax.inject.Provider<ExecutorProvider> toolsProvider,
      javax.inject.Provider<EventBus> eventBusProvider,
      javax.inject.Provider<SessionManager> sessionProvider) {
    this.module = module;
    this.notificationsProvider = notificationsProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.tripRepositoryProvider = tripRepositoryProvider;
    this.toolsProvider = toolsProvider;
    this.eventBusProvider = eventBusProvider;
    this.sessionProvider = sessionProvider;
  }

  public static RecurringSocialFactory create(
      AppModule module,
      javax.inject.Provider<UserNotifications> notificationsProvider,
      javax.inject.Provider<NavigationManager> navigationManagerProvider,
      javax.inject.Provider<TripRepository> tripRepositoryProvider,
      javax.inject.Provider<ExecutorProvider> toolsProvider,
      javax.inject.Provider<EventBus> eventBusProvider,
      javax.inject.Provider<SessionManager> sessionProvider) {
    return new RecurringSocialFactory(
        module,
        notificationsProvider,
        navigationManagerProvider,
        tripRepositoryProvider,
        toolsProvider,
        eventBusProvider,
        sessionProvider);
  }

  public static RecurringManager provideRecurringSocial(
      AppModule module,
      UserNotifications notifications,
      NavigationManager navigationManager,
      TripRepository tripRepository,
      ExecutorProvider tools,
      EventBus eventBus,
      SessionManager session) {
    // The module prepends its context when it calls the RecurringManager constructor; a null
    // result throws NullPointerException with the message shown.
    return dagger.internal.Preconditions.checkNotNull(
        module.provideRecurringSocial(
            notifications, navigationManager, tripRepository, tools, eventBus, session),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RecurringManager get() {
    // Resolves the dependencies in order: notifications first, then navigation and trips, both of
    // which need UserRepository, then tools, bus and session. Whether those come back new or
    // shared depends on each provider, not on this factory.
    return provideRecurringSocial(
        module,
        notificationsProvider.get(),
        navigationManagerProvider.get(),
        tripRepositoryProvider.get(),
        toolsProvider.get(),
        eventBusProvider.get(),
        sessionProvider.get());
  }
}
