/*
 * Builds every object in the app graph from one Context held by the module. Each provider
 * constructs a service from that context and from other bindings that Dagger passes in, so the
 * parameter lists fix the order of creation; for example, the database and executor are built
 * before the repositories, and those before NavigationManager and RecurringManager. Every provider
 * is @Singleton, so each object is built once per component and then shared. A few values come
 * from outside the graph: the default EventBus, AppComponents.instance.relations() and the decoded
 * storage key.
 */
package com.telrerix.di;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Room;

import com.telrerix.AppKeys;
import com.telrerix.core.analytics.AnalyticsManager;
import com.telrerix.core.data.DataRepository;
import com.telrerix.core.guide.GuideRepository;
import com.telrerix.core.guide.LocaleHelper;
import com.telrerix.core.guide.ReservationRepository;
import com.telrerix.core.guide.SyncService;
import com.telrerix.core.images.DefaultImageLoader;
import com.telrerix.core.images.ImageLoader;
import com.telrerix.navigation.NavigationManager;
import com.telrerix.navigation.PlaceRanking;
import com.telrerix.ui.helpers.IconCache;
import com.telrerix.navigation.TrailRoute;
import com.telrerix.core.network.NetworkClient;
import com.telrerix.core.profile.ProfileManager;
import com.telrerix.core.profile.ProfileService;
import com.telrerix.core.profile.credentials.CredentialsStore;
import com.telrerix.core.profile.helper.HelperConfig;
import com.telrerix.core.profile.helper.HelperService;
import com.telrerix.core.session.SessionManager;
import com.telrerix.core.trail.TrailDownloader;
import com.telrerix.core.trail.TrailService;
import com.telrerix.core.trip.TripRepository;
import com.telrerix.core.user.OrderCache;
import com.telrerix.core.user.UserNotifications;
import com.telrerix.core.user.UserPreferences;
import com.telrerix.core.user.UserRepository;
import com.telrerix.logic.social.SocialService;

import unnamed.AppComponents;
import com.telrerix.hsa_library.utils.KeyUtils;
import com.telrerix.internals.backend.BackendClient;
import com.telrerix.internals.database.AppDatabase;
import com.telrerix.internals.database.Migrations;
import com.telrerix.internals.services.registry.ServiceRegistry;
import com.telrerix.internals.social.recurring.RecurringManager;
import com.telrerix.internals.tools.ExecutorProvider;
import com.telrerix.ui.helpers.UiHelper;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
class AppModule {
    /**
     * Holds whatever Context the caller passed in; ComponentHolder passes the Application. Most
     * providers read this field directly instead of using the Context binding below.
     */
    private Context context;

    AppModule(@NonNull Context ctx) {
        context = ctx;
    }

    @Provides @Singleton
    TripRepository provideTripRepository(UserRepository userRepository, AppDatabase database, ExecutorProvider tools, EventBus eventBus, SessionManager session) {
        return new TripRepository(context, userRepository, database, tools, eventBus, session);
    }

    @Provides @Singleton
    HelperService provideHelperService(HelperConfig config) {
        return new HelperService(context, config);
    }

    @Provides @Singleton
    HelperConfig provideHelperConfig() {
        return new HelperConfig(context);
    }

    @Provides @Singleton
    OrderCache provideOrderCache(BackendClient backend, AppDatabase database) {
        return new OrderCache(backend, database);
    }

    @Provides @Singleton
    UiHelper provideUiHelper() {
        return new UiHelper(context);
    }

    @Provides @Singleton
    PlaceRanking providePlaceRanking() {
        return new PlaceRanking();
    }

    @Provides @Singleton
    IconCache provideIconCache() {
        return new IconCache(context);
    }

    @Provides @Singleton
    CredentialsStore provideCredentialsStore() {
        return new CredentialsStore();
    }

    @Provides @Singleton
    UserRepository provideUserRepository(BackendClient backend, AppDatabase database, ExecutorProvider tools) {
        // Needs BackendClient, which in turn needs SessionManager, so every repository built on
        // UserRepository also ends up depending on the session manager.
        return new UserRepository(context, backend, database, tools);
    }

    @Provides @Singleton
    SocialService provideSocialService(ExecutorProvider tools, EventBus eventBus) {
        // Reads the static AppComponents.instance when this provider first runs, outside Dagger's
        // graph; if that static is still null, the call throws NullPointerException, so it must be
        // set before anything requests SocialService.
        return new SocialService(context, tools, AppComponents.instance.relations(), eventBus);
    }

    @Provides @Singleton
    UserPreferences providePreferences() {
        return new UserPreferences();
    }

    @Provides @Singleton
    AppDatabase provideDatabase() {
        // Opens app-database.db, creating it if absent. allowMainThreadQueries turns off Room's
        // check that throws when a query runs on the main thread. Each registered migration lets
        // Room move an older on-disk schema forward one step; with no destructive fallback
        // configured, a stored version that these steps cannot carry to the current one makes
        // opening the database fail.
        return Room.databaseBuilder(context, AppDatabase.class, "app-database.db").allowMainThreadQueries()
                .addMigrations(Migrations.MIGRATION_1)
                .addMigrations(Migrations.MIGRATION_2)
                .addMigrations(Migrations.MIGRATION_3)
                .addMigrations(Migrations.MIGRATION_4)
                .addMigrations(Migrations.MIGRATION_5)
                .addMigrations(Migrations.MIGRATION_6)
                .addMigrations(Migrations.MIGRATION_7)
                .addMigrations(Migrations.MIGRATION_8)
                .addMigrations(Migrations.MIGRATION_9)
                .addMigrations(Migrations.MIGRATION_10)
                .addMigrations(Migrations.MIGRATION_11)
                .addMigrations(Migrations.MIGRATION_12)
                .addMigrations(Migrations.MIGRATION_13)
                .addMigrations(Migrations.MIGRATION_14).build();
    }

    @Provides @Singleton
    ExecutorProvider provideTools() {
        return new ExecutorProvider();
    }

    @Provides @Singleton
    AnalyticsManager provideAnalytics(ExecutorProvider tools, DataRepository repository) {
        return new AnalyticsManager(context, tools, repository);
    }

    @Provides @Singleton
    BackendClient provideBackendClient(SessionManager session, ExecutorProvider tools) {
        return new BackendClient(context, session, tools);
    }

    @Provides @Singleton
    GuideRepository provideGuideRepository(
            Context app,
            UserRepository userRepository,
            AppDatabase database,
            SessionManager session,
            LocaleHelper locale,
            ExecutorProvider tools,
            EventBus eventBus
    ) {
        return new GuideRepository(
                app,
                userRepository,
                database,
                session,
                locale,
                tools,
                eventBus
        );
    }

    @Provides @Singleton
    SyncService provideSyncService(BackendClient backend, UserRepository userRepository, AppDatabase database) {
        return new SyncService(backend, userRepository, database);
    }

    @Provides @Singleton
    Context provideAppContext() {
        // Binds the application context for every request of Context, even if the module was
        // constructed with a shorter-lived context.
        return context.getApplicationContext();
    }

    @Provides @Singleton
    ImageLoader provideImageLoader() {
        // Bound under the ImageLoader interface, so consumers see only that type and never the
        // DefaultImageLoader class.
        return new DefaultImageLoader(context);
    }

    @Provides @Singleton
    TrailRoute provideTrailRoute(NavigationManager navigationManager, ExecutorProvider tools) {
        return new TrailRoute(navigationManager, tools);
    }

    @Provides @Singleton
    ReservationRepository provideReservationRepository(PlaceRanking placeRanking, UserRepository userRepository, AppDatabase database) {
        return new ReservationRepository(placeRanking, userRepository, database);
    }

    @Provides @Singleton
    LocaleHelper provideLocale() {
        return new LocaleHelper();
    }

    @Provides @Singleton
    UserNotifications provideNotifications() {
        return new UserNotifications();
    }

    /**
     * The parameter order differs from the constructor order, with the helper passed before the
     * credentials.
     */
    @Provides @Singleton
    ProfileManager provideProfileManager(
            AppDatabase database,
            ProfileService profile,
            CredentialsStore credentialsStore,
            HelperService helperService,
            ExecutorProvider tools,
            EventBus eventBus
    ) {
        // Receives the same CredentialsStore and HelperService singletons that
        // provideProfileService uses, so both profile objects share one credentials instance.
        return new ProfileManager(
                context,
                profile,
                helperService,
                credentialsStore,
                database,
                tools,
                eventBus
        );
    }

    @Provides @Singleton
    b.d.a.a.a_2 provideSecureStore() {
        // Passes the key that KeyUtils.decode returns for AppKeys.STORAGE_KEY to the builder's g,
        // and the value returned by f() becomes the binding; because the binding is scoped,
        // decoding runs only once per component.
        b.d.a.a.a_2.b_2 builder = new b.d.a.a.a_2.b_2(context);
        builder.g(KeyUtils.decode(AppKeys.STORAGE_KEY));
        return builder.f();
    }

    @Provides @Singleton
    EventBus provideEventBus() {
        // getDefault returns the library's process-wide bus, so code that calls
        // EventBus.getDefault() directly shares subscribers and events with every injected
        // consumer.
        return EventBus.getDefault();
    }

    @Provides @Singleton
    ServiceRegistry provideServiceRegistry(
            EventBus eventBus,
            SessionManager session
    ) {
        return new ServiceRegistry(context, eventBus, session);
    }

    @Provides @Singleton
    NavigationManager provideNavigationManager(PlaceRanking placeRanking, UserRepository userRepository, LocaleHelper localeHelper, AppDatabase database, ExecutorProvider tools, EventBus eventBus) {
        // Needs PlaceRanking, UserRepository, LocaleHelper and the database, so building it also
        // pulls in BackendClient and SessionManager through UserRepository.
        return new NavigationManager(context, placeRanking, userRepository, localeHelper, database, tools, eventBus);
    }

    @Provides @Singleton
    TrailDownloader provideTrailDownloader(BackendClient backend) {
        return new TrailDownloader(backend);
    }

    @Provides @Singleton
    TrailService provideTrailService() {
        return new TrailService(context);
    }

    @Provides @Singleton
    SessionManager provideSessionManager() {
        // Built from the module context alone; BackendClient, NetworkClient, ServiceRegistry and
        // every repository that takes a SessionManager share this one instance.
        return new SessionManager(context);
    }

    @Provides @Singleton
    NetworkClient provideNetworkClient(SessionManager session) {
        return new NetworkClient(context, session);
    }

    @Provides @Singleton
    DataRepository provideDataRepository(AppDatabase database, ExecutorProvider tools) {
        return new DataRepository(context, database, tools);
    }

    @Provides @Singleton
    RecurringManager provideRecurringSocial(
            UserNotifications notifications,
            NavigationManager navigationManager,
            TripRepository tripRepository,
            ExecutorProvider tools,
            EventBus eventBus,
            SessionManager session
    ) {
        // On the first request, Dagger must first build UserNotifications, NavigationManager and
        // TripRepository, and through them UserRepository, BackendClient, SessionManager and the
        // database.
        return new RecurringManager(
                context,
                notifications,
                navigationManager,
                tripRepository,
                tools,
                eventBus,
                session
        );
    }

    @Provides @Singleton
    ProfileService provideProfileService(CredentialsStore credentialsStore, SessionManager session, HelperService helperService, EventBus eventBus) {
        return new ProfileService(
                context,
                credentialsStore,
                session,
                helperService,
                eventBus
        );
    }
}
