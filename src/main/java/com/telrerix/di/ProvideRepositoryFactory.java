/*
 * Builds the ReservationRepository from a BackendClient, a DeviceInfo and an AppDatabase through
 * AppModule.provideReservationRepository. The constructor keeps Providers rather than values, so
 * the three dependencies are only resolved when get() runs, in the order backend, session,
 * database. The static provideRepository then enforces a non-null result.
 */
package com.telrerix.di;

import com.telrerix.core.data.ReservationRepository;
import com.telrerix.core.settings.DeviceInfo;
import com.telrerix.internals.backend.BackendClient;
import com.telrerix.internals.database.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideRepositoryFactory implements Factory<ReservationRepository> {
  private final AppModule component;

  private final Provider<BackendClient> backendProvider;

  private final Provider<DeviceInfo> sessionProvider;

  private final Provider<AppDatabase> databaseProvider;

  public ProvideRepositoryFactory(AppModule component, Provider<BackendClient> backendProvider,
      Provider<DeviceInfo> sessionProvider, Provider<AppDatabase> databaseProvider) {
    this.component = component;
    this.backendProvider = backendProvider;
    this.sessionProvider = sessionProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ReservationRepository get() {
    // Each of these three Providers is memoized in DaggerAppComponent, so the repository shares
    // one backend, one session and one database with the rest of the graph.
    return provideRepository(component, backendProvider.get(), sessionProvider.get(), databaseProvider.get());
  }

  public static ProvideRepositoryFactory create(AppModule component,
      Provider<BackendClient> backendProvider, Provider<DeviceInfo> sessionProvider,
      Provider<AppDatabase> databaseProvider) {
    return new ProvideRepositoryFactory(component, backendProvider, sessionProvider, databaseProvider);
  }

  public static ReservationRepository provideRepository(AppModule instance,
      BackendClient backend, DeviceInfo session, AppDatabase database) {
    // A null return throws NullPointerException.
    return Preconditions.checkNotNull(instance.provideReservationRepository(backend, session, database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
