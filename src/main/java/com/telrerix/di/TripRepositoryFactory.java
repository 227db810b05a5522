/*
 * Builds a TripRepository by resolving a UserRepository, AppDatabase, ExecutorProvider, EventBus
 * and SessionManager from their providers and passing them to AppModule.provideTripRepository,
 * which adds the module's context. The constructor and create only store the providers, and each
 * get() resolves all five again.
 */
package com.telrerix.di;

import com.telrerix.core.session.SessionManager;
import com.telrerix.core.trip.TripRepository;
import com.telrerix.core.user.UserRepository;
import com.telrerix.internals.database.AppDatabase;
import com.telrerix.internals.tools.ExecutorProvider;

import org.greenrobot.eventbus.EventBus;

public final class TripRepositoryFactory implements dagger.internal.Factory<TripRepository> {
  private final AppModule module;

  /**
   * Despite its name, this provider supplies the UserRepository that is passed as the first
   * argument to the module method.
   */
  private final javax.inject.Provider<UserRepository> tripStoreProvider;

  private final javax.inject.Provider<AppDatabase> databaseProvider;

  private final javax.inject.Provider<ExecutorProvider> toolsProvider;

  private final javax.inject.Provider<EventBus> eventBusProvider;

  private final javax.inject.Provider<SessionManager> sessionProvider;

  public TripRepositoryFactory(
      AppModule module,
      javax.inject.Provider<UserRepository> tripStoreProvider,
      javax.inject.Provider<AppDatabase> databaseProvider,
      javax.inject.Provider<ExecutorProvider> toolsProvider,
      javax.inject.Provider<EventBus> eventBusProvider,
      javax.inject.Provider<SessionManager> sessionProvider) {
    this.module = module;
    this.tripStoreProvider = tripStoreProvider;
    this.databaseProvider = databaseProvider;
    this.toolsProvider = toolsProvider;
    this.eventBusProvider = eventBusProvider;
    this.sessionProvider = sessionProvider;
  }

  public static TripRepositoryFactory create(
      AppModule module,
      javax.inject.Provider<UserRepository> tripStoreProvider,
      javax.inject.Provider<AppDatabase> databaseProvider,
      javax.inject.Provider<ExecutorProvider> toolsProvider,
      javax.inject.Provider<EventBus> eventBusProvider,
      javax.inject.Provider<SessionManager> sessionProvider) {
    return new TripRepositoryFactory(
        module, tripStoreProvider, databaseProvider, toolsProvider, eventBusProvider, sessionProvider);
  }

  public static TripRepository provideTripRepository(
      AppModule module,
      UserRepository userRepository,
      AppDatabase database,
      ExecutorProvider tools,
      EventBus eventBus,
      SessionManager session) {
    // A null TripRepository returned by the module throws NullPointerException with the message
    // shown, so callers never receive null.
    return dagger.internal.Preconditions.checkNotNull(
        module.provideTripRepository(userRepository, database, tools, eventBus, session),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public TripRepository get() {
    // tripStoreProvider is resolved first, and it may build BackendClient and SessionManager
    // before the session provider itself is asked.
    return provideTripRepository(
        module,
        tripStoreProvider.get(),
        databaseProvider.get(),
        toolsProvider.get(),
        eventBusProvider.get(),
        sessionProvider.get());
  }
}
