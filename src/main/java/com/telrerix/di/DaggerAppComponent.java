/*
 * Wires the application's object graph: one AppModule supplies every dependency, each Provider
 * field wraps a factory around that module, and the public getters and inject methods read from
 * those Providers. The order of setup matters. The Builder must receive both an Application and an
 * AppModule, and the constructor then runs initialize, which assigns every Provider field in
 * dependency order. Only after that are the getters and inject calls usable. Most Providers are
 * memoized with DoubleCheck, so each type is built once, on first request, and shared afterwards.
 * A few getters build a fresh object on every call.
 */
package com.telrerix.di;

import android.app.Application;
import android.content.Context;

import com.telrerix.core.credentials.CredentialsStore;
import com.telrerix.core.data.DataManager;
import com.telrerix.core.data.Listener;
import com.telrerix.core.data.ListenerInjector;
import com.telrerix.core.data.Notifications;
import com.telrerix.core.data.ReservationRepository;
import com.telrerix.core.images.ImageLoader;
import com.telrerix.core.locale.AppLocale;
import com.telrerix.core.locale.OrderCache;
import com.telrerix.navigation.NavigationManager;
import com.telrerix.navigation.PlaceRanking;
import com.telrerix.core.navigation.PlaceRankingInjector;
import com.telrerix.navigation.TrailRoute;
import com.telrerix.core.network.Cache;
import com.telrerix.core.network.Network;
import com.telrerix.core.network.feed.Feed;
import com.telrerix.core.network.feed.FeedLoader;
import com.telrerix.core.network.profile.ProfileStore;
import com.telrerix.core.preferences.AppPreferences;
import com.telrerix.core.repository.Repository;
import com.telrerix.core.service.AppService;
import com.telrerix.core.settings.Controller;
import com.telrerix.core.settings.ControllerInjector;
import com.telrerix.core.settings.DeviceInfo;
import com.telrerix.core.settings.SettingsTabs;
import com.telrerix.core.settings.SyncManager;
import com.telrerix.core.settings.TabsInjector;
import com.telrerix.core.storage.PrefsRepository;
import com.telrerix.internals.backend.BackendClient;
import com.telrerix.internals.database.AppDatabase;
import com.telrerix.internals.services.registry.ServiceRegistry;
import com.telrerix.internals.social.recurring.RecurringSocial;
import com.telrerix.internals.tools.ExecutorProvider;
import com.telrerix.ui.helpers.UiHelper;

import org.greenrobot.eventbus.EventBus;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerAppComponent implements AppComponent {
  /**
   * The single module every factory calls into. It is set once in the constructor and is also used
   * directly by the getters that bypass Providers.
   */
  private final AppModule component;

  /**
   * Every Provider field below is assigned exactly once, in initialize, and never changed after
   * that; none of them is ready before the constructor finishes.
   */
  private Provider<AppPreferences> appPrefsProvider;

  private Provider<ExecutorProvider> toolsProvider;

  private Provider<BackendClient> backendProvider;

  private Provider<SettingsTabs> tabsProvider;

  private Provider<PlaceRanking> screenStateProvider;

  private Provider<AppDatabase> databaseProvider;

  private Provider<DeviceInfo> sessionProvider;

  private Provider<Listener> listenerProvider;

  private Provider<EventBus> busProvider;

  private Provider<NavigationManager> dataStoreProvider;

  private Provider<ServiceRegistry> jobSchedulerProvider;

  private Provider<PrefsRepository> prefsRepoProvider;

  private Provider<RecurringSocial> recurringProvider;

  private Provider<ProfileStore> webServiceProvider;

  private Provider<Feed> feedProvider;

  private Provider<FeedLoader> feedLoaderProvider;

  private Provider<Cache> cacheProvider;

  private Provider<Network> networkProvider;

  private Provider<Repository> locationProvider;

  private Provider<Context> contextProvider;

  private Provider<DataManager> dataManagerProvider;

  private Provider<SyncManager> syncManagerProvider;

  private Provider<ImageLoader> analyticsProvider;

  private Provider<b.d.a.a.a_2> billingProvider;

  private Provider<Controller> injectorProvider;

  private Provider<AppLocale> downloadProvider;

  private Provider<AppService> mapProvider;

  private Provider<UiHelper> uiHelperProvider;

  private Provider<ReservationRepository> repositoryProvider2;

  /**
   * Private, so instances come only from the Builder, which has already checked that both
   * arguments are non-null.
   */
  private DaggerAppComponent(AppModule component, Application applicationParam) {
    this.component = component;
    initialize(component, applicationParam);
  }

  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Not backed by a stored Provider: each call goes through OrderCacheFactory.create with the
   * shared BackendClient, and nothing in this class keeps the result between calls.
   */
  @Override
  public OrderCache getOrderCache() {
    return OrderCacheFactory.create(component, backendProvider.get());
  }

  /**
   * Creates Providers only. The shown factories' create methods just store their arguments, so no
   * dependency is built during this call; objects come into being later, on the first get() that
   * needs them.
   */
  private void initialize(final AppModule component, final Application applicationParam) {
    // Order is a hard rule here. Each line reads Provider fields that earlier lines assigned, and
    // Java passes the field's current value. Moving a line above its dependencies would hand a
    // null Provider to the factory, and the failure would show only later, when that factory's
    // get() runs.
    this.appPrefsProvider = DoubleCheck.provider(AppPreferencesFactory.create(component));
    this.toolsProvider = DoubleCheck.provider(ToolsFactory.create(component));
    // Example: the first getBackendClient() runs this DoubleCheck, which calls
    // ProvideBackendFactory.get(). That resolves appPrefsProvider and toolsProvider, building each
    // once, and then asks the module. A second call returns the same BackendClient without
    // touching the factory.
    this.backendProvider = DoubleCheck.provider(ProvideBackendFactory.create(component, appPrefsProvider, toolsProvider));
    this.tabsProvider = DoubleCheck.provider(ProvideTabsFactory.create(component));
    this.screenStateProvider = DoubleCheck.provider(ProvideAppStateFactory.create(component));
    this.databaseProvider = DoubleCheck.provider(DatabaseFactory.create(component));
    // DeviceInfo is built from the backend, database and tools Providers, so this line must stay
    // below the backend and database lines.
    this.sessionProvider = DoubleCheck.provider(UserRepositoryFactory.create(component, backendProvider, databaseProvider, toolsProvider));
    this.listenerProvider = DoubleCheck.provider(ProvideListenerFactory.create(component));
    this.busProvider = DoubleCheck.provider(EventBusFactory.create(component));
    // NavigationManager needs six Providers, including the session and bus ones, so it sits after
    // all of them.
    this.dataStoreProvider = DoubleCheck.provider(NavigationManagerFactory.create(component, screenStateProvider, sessionProvider, listenerProvider, databaseProvider, toolsProvider, busProvider));
    this.jobSchedulerProvider = DoubleCheck.provider(ServiceRegistryFactory.create(component, busProvider, appPrefsProvider));
    this.prefsRepoProvider = DoubleCheck.provider(TripRepositoryFactory.create(component, sessionProvider, databaseProvider, toolsProvider, busProvider, appPrefsProvider));
    this.recurringProvider = DoubleCheck.provider(RecurringSocialFactory.create(component, tabsProvider, dataStoreProvider, prefsRepoProvider, toolsProvider, busProvider, appPrefsProvider));
    this.webServiceProvider = DoubleCheck.provider(ProvideWebServiceFactory.create(component));
    this.feedProvider = DoubleCheck.provider(HelperConfigFactory.create(component));
    this.feedLoaderProvider = DoubleCheck.provider(HelperFactory.create(component, feedProvider));
    // The Cache Provider ties together the profile store, preferences, feed loader and event bus.
    // The Network Provider on the next line reuses it, so the two must keep this order.
    this.cacheProvider = DoubleCheck.provider(ProfileFactory.create(component, webServiceProvider, appPrefsProvider, feedLoaderProvider, busProvider));
    this.networkProvider = DoubleCheck.provider(NetworkFactory.create(component, databaseProvider, cacheProvider, webServiceProvider, feedLoaderProvider, toolsProvider, busProvider));
    this.locationProvider = DoubleCheck.provider(RepositoryFactory.create(component, databaseProvider, toolsProvider));
    // Left without DoubleCheck, so every request for Context, including the one inside the
    // DataManager factory, asks the module again.
    this.contextProvider = ContextFactory.create(component);
    this.dataManagerProvider = DoubleCheck.provider(ProvideDataManagerFactory.create(component, contextProvider, sessionProvider, databaseProvider, appPrefsProvider, listenerProvider, toolsProvider, busProvider));
    this.syncManagerProvider = DoubleCheck.provider(OrderCacheFactory.create(component, backendProvider, databaseProvider));
    this.analyticsProvider = DoubleCheck.provider(ImageLoaderFactory.create(component));
    this.billingProvider = DoubleCheck.provider(BillingFactory.create(component));
    this.injectorProvider = DoubleCheck.provider(PreferencesFactory.create(component));
    this.downloadProvider = DoubleCheck.provider(LocaleFactory.create(component));
    // The Repository passed to the AppService factory is the locationProvider assigned earlier,
    // and it fills that factory's settings parameter.
    this.mapProvider = DoubleCheck.provider(ProvideAppServiceFactory.create(component, toolsProvider, locationProvider));
    this.uiHelperProvider = DoubleCheck.provider(UiHelperFactory.create(component));
    this.repositoryProvider2 = DoubleCheck.provider(ProvideRepositoryFactory.create(component, backendProvider, sessionProvider, databaseProvider));
  }

  /**
   * Getters that simply call get() on a memoized Provider return the same instance on every call
   * after the first. The first call may build a whole chain of dependencies.
   */
  @Override
  public DeviceInfo getDeviceInfo() {
    return sessionProvider.get();
  }

  @Override
  public Network network() {
    return networkProvider.get();
  }

  @Override
  public AppPreferences getSessionManager() {
    return appPrefsProvider.get();
  }

  /**
   * Calls the static TrailRouteFactory method directly rather than through a stored Provider, so a
   * new TrailRoute is requested from the module on every call. The NavigationManager and tools it
   * receives are the shared ones.
   */
  @Override
  public TrailRoute getTrailRoute() {
    return TrailRouteFactory.provideTrailRoute(component, dataStoreProvider.get(), toolsProvider.get());
  }

  @Override
  public RecurringSocial getRecurringSocial() {
    return recurringProvider.get();
  }

  @Override
  public AppService getAnalytics() {
    return mapProvider.get();
  }

  @Override
  public Cache getPreferencesEditor() {
    return cacheProvider.get();
  }

  @Override
  public Listener listener() {
    return listenerProvider.get();
  }

  @Override
  public FeedLoader getRemoteConfig() {
    return feedLoaderProvider.get();
  }

  @Override
  public PlaceRanking getTripRepository() {
    return screenStateProvider.get();
  }

  @Override
  public AppDatabase getDatabase() {
    return databaseProvider.get();
  }

  @Override
  public ExecutorProvider getTools() {
    return toolsProvider.get();
  }

  @Override
  public CredentialsStore getCredentialsStore() {
    // Also not memoized here: each call passes the shared AppPreferences to
    // AppState.provideCredentialsStore again.
    return AppState.provideCredentialsStore(component, appPrefsProvider.get()) ;
  }

  @Override
  public UiHelper getUiHelper() {
    return uiHelperProvider.get();
  }

  @Override
  public SettingsTabs getSettings() {
    return tabsProvider.get();
  }

  @Override
  public b.d.a.a.a_2 getNetworkClient() {
    return billingProvider.get();
  }

  @Override
  public Notifications getReservationRepository() {
    // Builds Notifications on every call from the shared PlaceRanking, DeviceInfo and AppDatabase,
    // resolved in that order.
    return ProvideNotificationsFactory.provideNotifications(component, screenStateProvider.get(), sessionProvider.get(), databaseProvider.get()) ;
  }

  @Override
  public DataManager getLocationProvider() {
    return dataManagerProvider.get();
  }

  @Override
  public Controller getNotifications() {
    return injectorProvider.get();
  }

  @Override
  public Context getContext() {
    // Reads the module directly instead of going through contextProvider; both paths end in the
    // same non-null check.
    return ContextFactory.provideContext(component);
  }

  @Override
  public PrefsRepository prefsRepo() {
    return prefsRepoProvider.get();
  }

  @Override
  public ServiceRegistry getServiceRegistry() {
    return jobSchedulerProvider.get();
  }

  @Override
  public NavigationManager getUserRepository() {
    return dataStoreProvider.get();
  }

  @Override
  public ReservationRepository repository() {
    return repositoryProvider2.get();
  }

  @Override
  public AppLocale getLocale() {
    return downloadProvider.get();
  }

  @Override
  public EventBus getEventBus() {
    return busProvider.get();
  }

  @Override
  public Repository getRepository() {
    return locationProvider.get();
  }

  @Override
  public Feed getSyncService() {
    return feedProvider.get();
  }

  @Override
  public BackendClient getBackendClient() {
    return backendProvider.get();
  }

  @Override
  public ImageLoader getImageLoader() {
    return analyticsProvider.get();
  }

  /**
   * The four inject methods fill the fields of an object created elsewhere. Each delegates to a
   * private helper that sets the fields in a fixed order and discards its return value.
   */
  @Override
  public void injectPreferences(Controller manager) {
    injectControllerMembers(manager);
  }

  @Override
  public void injectTrip(PlaceRanking trip) {
    injectScreenMembers(trip);
  }

  @Override
  public void injectHelper(Listener holder) {
    injectListenerMembers(holder);
  }

  @Override
  public void injectSettings(SettingsTabs tab) {
    injectTabsMembers(tab);
  }

  /**
   * Each line resolves one dependency and hands it to the injector, so the first such call may
   * build large parts of the graph. A lookup such as recurringProvider.get() runs its factory the
   * first time, and that factory may pull the Providers it was created with. If one lookup throws,
   * the fields set before it stay set and the later ones stay untouched.
   */
  private Controller injectControllerMembers(Controller instance) {
    ControllerInjector.injectContext(instance, ContextFactory.provideContext(component));
    ControllerInjector.injectAppPreferences(instance, appPrefsProvider.get());
    ControllerInjector.injectBackendClient(instance, backendProvider.get());
    ControllerInjector.injectSettingsTabs(instance, tabsProvider.get());
    ControllerInjector.injectTools(instance, toolsProvider.get());
    ControllerInjector.injectNavigationManager(instance, dataStoreProvider.get());
    ControllerInjector.injectServiceRegistry(instance, jobSchedulerProvider.get());
    ControllerInjector.injectRecurringSocial(instance, recurringProvider.get());
    return instance;
  }

  /**
   * Sets nine members of the given PlaceRanking. The Context is fetched fresh from the module;
   * every other value is a shared, memoized instance.
   */
  private PlaceRanking injectScreenMembers(PlaceRanking instance) {
    PlaceRankingInjector.injectContext(instance, ContextFactory.provideContext(component));
    PlaceRankingInjector.injectListener(instance, listenerProvider.get());
    PlaceRankingInjector.injectDataManager(instance, dataManagerProvider.get());
    PlaceRankingInjector.injectDatabase(instance, databaseProvider.get());
    PlaceRankingInjector.injectTools(instance, toolsProvider.get());
    PlaceRankingInjector.injectAppPreferences(instance, appPrefsProvider.get());
    PlaceRankingInjector.injectEventBus(instance, busProvider.get());
    PlaceRankingInjector.injectDeviceInfo(instance, sessionProvider.get());
    PlaceRankingInjector.injectCache(instance, cacheProvider.get());
    return instance;
  }

  /**
   * Same pattern for a Listener: seven values set in order, ending with the EventBus.
   */
  private Listener injectListenerMembers(Listener instance) {
    ListenerInjector.injectContext(instance, ContextFactory.provideContext(component));
    ListenerInjector.injectDeviceInfo(instance, sessionProvider.get());
    ListenerInjector.injectDatabase(instance, databaseProvider.get());
    ListenerInjector.injectTools(instance, toolsProvider.get());
    ListenerInjector.injectCache(instance, cacheProvider.get());
    ListenerInjector.injectPrefsRepository(instance, prefsRepoProvider.get());
    ListenerInjector.injectEventBus(instance, busProvider.get());
    return instance;
  }

  /**
   * The widest injection, setting sixteen members of SettingsTabs. It is the only place that reads
   * the SyncManager Provider, so that object is first built here.
   */
  private SettingsTabs injectTabsMembers(SettingsTabs instance) {
    TabsInjector.injectContext(instance, ContextFactory.provideContext(component));
    TabsInjector.injectAppPreferences(instance, appPrefsProvider.get());
    TabsInjector.injectNavigationManager(instance, dataStoreProvider.get());
    TabsInjector.injectPlaceRanking(instance, screenStateProvider.get());
    TabsInjector.injectNetwork(instance, networkProvider.get());
    TabsInjector.injectCache(instance, cacheProvider.get());
    TabsInjector.injectRepository(instance, locationProvider.get());
    TabsInjector.injectDataManager(instance, dataManagerProvider.get());
    TabsInjector.injectListener(instance, listenerProvider.get());
    TabsInjector.injectDatabase(instance, databaseProvider.get());
    TabsInjector.injectBackendClient(instance, backendProvider.get());
    TabsInjector.injectTools(instance, toolsProvider.get());
    TabsInjector.injectSyncManager(instance, syncManagerProvider.get());
    TabsInjector.injectDeviceInfo(instance, sessionProvider.get());
    TabsInjector.injectFeedLoader(instance, feedLoaderProvider.get());
    TabsInjector.injectEventBus(instance, busProvider.get());
    return instance;
  }

  /**
   * Collects the two required inputs. The setters return the same Builder so calls can be chained,
   * and build may be called only after both inputs are set.
   */
  private static final class Builder implements AppComponent.Builder {
    private Application application;

    private AppModule component;

    @Override
    public AppComponent build() {
      // Throws IllegalStateException if either input was never set, so a component cannot exist
      // without its module or its Application.
      Preconditions.checkBuilderRequirement(application, Application.class);
      Preconditions.checkBuilderRequirement(component, AppModule.class);
      return new DaggerAppComponent(
          component, application);
    }

    @Override
    public Builder application(Application application) {
      // A null is rejected at once with NullPointerException rather than at build time.
      Preconditions.checkNotNull(application);
      this.application = application;
      return this;
    }

    @Override
    public Builder appModule(AppModule component) {
      Preconditions.checkNotNull(component);
      this.component = component;
      return this;
    }
  }
}
