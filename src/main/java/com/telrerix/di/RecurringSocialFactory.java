package com.telrerix.di;

import com.telrerix.navigation.NavigationManager;
import com.telrerix.core.session.SessionManager;
import com.telrerix.core.trip.TripRepository;
import com.telrerix.core.user.UserNotifications;
import com.telrerix.internals.social.recurring.RecurringManager;
import com.telrerix.internals.tools.ExecutorProvider;

import org.greenrobot.eventbus.EventBus;

/**
 * Factory for RecurringManager. Field names do not match their types: settingsProvider supplies
 * UserNotifications, userRepositoryProvider supplies NavigationManager, and routeProvider supplies
 * TripRepository.
 */
public final class RecurringSocialFactory implements dagger.internal.Factory<RecurringManager> {
  private final AppModule module;

  private final javax.inject.Provider<UserNotifications> settingsProvider;

  private final javax.inject.Provider<NavigationManager> userRepositoryProvider;

  private final javax.inject.Provider<TripRepository> routeProvider;

  private final javax.inject.Provider<ExecutorProvider> toolsProvider;

  private final javax.inject.Provider<EventBus> eventBusProvider;

  private final javax.inject.Provider<SessionManager> sessionProvider;

  public RecurringSocialFactory(
      AppModule module,
      javax.inject.Provider<UserNotifications> settingsProvider,
      javax.inject.Provider<NavigationManager> userRepositoryProvider,
      javax.inject.Provider<TripRepository> routeProvider,
      javax.inject.Provider<ExecutorProvider> toolsProvider,
      javax.inject.Provider<EventBus> eventBusProvider,
      javax.inject.Provider<SessionManager> sessionProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.routeProvider = routeProvider;
    this.toolsProvider = toolsProvider;
    this.eventBusProvider = eventBusProvider;
    this.sessionProvider = sessionProvider;
  }

  public static RecurringSocialFactory create(
      AppModule module,
      javax.inject.Provider<UserNotifications> settingsProvider,
      javax.inject.Provider<NavigationManager> userRepositoryProvider,
      javax.inject.Provider<TripRepository> routeProvider,
      javax.inject.Provider<ExecutorProvider> toolsProvider,
      javax.inject.Provider<EventBus> eventBusProvider,
      javax.inject.Provider<SessionManager> sessionProvider) {
    return new RecurringSocialFactory(
        module,
        settingsProvider,
        userRepositoryProvider,
        routeProvider,
        toolsProvider,
        eventBusProvider,
        sessionProvider);
  }

  /**
   * Arguments are passed to AppModule.provideRecurringSocial in this exact order. A null from the
   * module fails with the message below.
   */
  public static RecurringManager provideRecurringSocial(
      AppModule module,
      UserNotifications settings,
      NavigationManager userRepository,
      TripRepository route,
      ExecutorProvider tools,
      EventBus eventBus,
      SessionManager session) {
    return dagger.internal.Preconditions.checkNotNull(
        module.provideRecurringSocial(
            settings, userRepository, route, tools, eventBus, session),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RecurringManager get() {
    // Each dependency is taken from its provider on every call, in the same order as the
    // constructor parameters.
    return provideRecurringSocial(
        module,
        settingsProvider.get(),
        userRepositoryProvider.get(),
        routeProvider.get(),
        toolsProvider.get(),
        eventBusProvider.get(),
        sessionProvider.get());
  }
}
