/*
 * Builds the DataManager by gathering seven dependencies and handing them to
 * AppModule.provideRouteRepository: Context, DeviceInfo, AppDatabase, AppPreferences, Listener,
 * ExecutorProvider and EventBus. Construction and create only store the Providers, and every
 * dependency is resolved in get() in the fixed parameter order. The static provideDataManager
 * applies the same non-null check used by the other factories.
 */
package com.telrerix.di;

import android.content.Context;

import com.telrerix.core.data.DataManager;
import com.telrerix.core.data.Listener;
import com.telrerix.core.preferences.AppPreferences;
import com.telrerix.core.settings.DeviceInfo;
import com.telrerix.internals.database.AppDatabase;
import com.telrerix.internals.tools.ExecutorProvider;

import org.greenrobot.eventbus.EventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideDataManagerFactory implements Factory<DataManager> {
  private final AppModule component;

  /**
   * In DaggerAppComponent this is the one Provider that is not memoized, so each get() here asks
   * the module for the context again.
   */
  private final Provider<Context> contextProvider;

  private final Provider<DeviceInfo> sessionProvider;

  private final Provider<AppDatabase> databaseProvider;

  private final Provider<AppPreferences> prefsProvider;

  private final Provider<Listener> listenerProvider;

  private final Provider<ExecutorProvider> toolsProvider;

  private final Provider<EventBus> busProvider;

  public ProvideDataManagerFactory(AppModule component, Provider<Context> contextProvider,
      Provider<DeviceInfo> sessionProvider, Provider<AppDatabase> databaseProvider,
      Provider<AppPreferences> prefsProvider, Provider<Listener> listenerProvider,
      Provider<ExecutorProvider> toolsProvider, Provider<EventBus> busProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
    this.sessionProvider = sessionProvider;
    this.databaseProvider = databaseProvider;
    this.prefsProvider = prefsProvider;
    this.listenerProvider = listenerProvider;
    this.toolsProvider = toolsProvider;
    this.busProvider = busProvider;
  }

  @Override
  public DataManager get() {
    // Resolution follows the argument list: context, session, database, prefs, listener, tools,
    // bus. If any Provider throws, the later ones are never asked and no DataManager is made.
    return provideDataManager(component, contextProvider.get(), sessionProvider.get(), databaseProvider.get(), prefsProvider.get(), listenerProvider.get(), toolsProvider.get(), busProvider.get());
  }

  public static ProvideDataManagerFactory create(AppModule component,
      Provider<Context> contextProvider, Provider<DeviceInfo> sessionProvider,
      Provider<AppDatabase> databaseProvider, Provider<AppPreferences> prefsProvider,
      Provider<Listener> listenerProvider, Provider<ExecutorProvider> toolsProvider,
      Provider<EventBus> busProvider) {
    return new ProvideDataManagerFactory(component, contextProvider, sessionProvider, databaseProvider, prefsProvider, listenerProvider, toolsProvider, busProvider);
  }

  /**
   * Static, so it can be called with already resolved values and no factory instance.
   */
  public static DataManager provideDataManager(AppModule instance, Context context,
      DeviceInfo session, AppDatabase database, AppPreferences prefs, Listener listener,
      ExecutorProvider tools, EventBus bus) {
    // Any null from provideRouteRepository is turned into a NullPointerException here, so callers
    // never receive null.
    return Preconditions.checkNotNull(instance.provideRouteRepository(context, session, database, prefs, listener, tools, bus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
