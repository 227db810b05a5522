/*
 * Builds Notifications from a PlaceRanking, a DeviceInfo and an AppDatabase via
 * AppModule.provideTripRepositoryImpl. get() resolves the three Providers in that order and passes
 * them to the static provideNotifications. DaggerAppComponent calls that static method directly
 * with already shared instances.
 */
package com.telrerix.di;

import com.telrerix.core.data.Notifications;
import com.telrerix.navigation.PlaceRanking;
import com.telrerix.core.settings.DeviceInfo;
import com.telrerix.internals.database.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideNotificationsFactory implements Factory<Notifications> {
  private final AppModule component;

  private final Provider<PlaceRanking> tripProvider;

  private final Provider<DeviceInfo> sessionProvider;

  private final Provider<AppDatabase> databaseProvider;

  public ProvideNotificationsFactory(AppModule component, Provider<PlaceRanking> tripProvider,
      Provider<DeviceInfo> sessionProvider, Provider<AppDatabase> databaseProvider) {
    this.component = component;
    this.tripProvider = tripProvider;
    this.sessionProvider = sessionProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Notifications get() {
    // Nothing here caches the result, so every get() asks the module again.
    return provideNotifications(component, tripProvider.get(), sessionProvider.get(), databaseProvider.get());
  }

  public static Notifications provideNotifications(AppModule instance, PlaceRanking trip,
      DeviceInfo session, AppDatabase database) {
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideTripRepositoryImpl(trip, session, database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
