/*
 * Builds and hands out the app's shared objects, mostly through DoubleCheck providers that create
 * their object on the first get and return that same object afterwards. Several getters and
 * providers reach into the com.telrerix.di graph through ComponentHolder, so that graph must exist
 * before they are first used; init builds it when it is absent. The constructor wires the
 * providers that need the application context or the preferences. appServices is not scoped and
 * builds a new AppServices on each get over the scoped parts.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.telrerix.core.analytics.AnalyticsManager;
import com.telrerix.core.session.SessionManager;
import com.telrerix.core.tracking.TrackRepository;
import com.telrerix.di.ComponentHolder;
import com.telrerix.logic.common.PurchasesStore;
import com.telrerix.services.ServiceLocator;
import com.telrerix.internals.social.recurring.CheckinRepository;
import com.telrerix.internals.services.location.LocationTracker;

import analytics.Telemetry;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import managers.MapManager;
import managers.RouteManager;
import messaging.EventDispatcher;

import org.greenrobot.eventbus.EventBus;

import p0.RouteRepository;

import tracking.RecordingSession;

/**
 * The app's object graph. Scoped providers build their object once and then hand out the same
 * one; appServices builds a fresh AppServices over the shared parts on every call.
 */
public class AppComponent {
    public final Context context;
    public final Provider<Logger> logger = DoubleCheck.provider(Logger::new);
    public final Provider<SessionState> sessionState = DoubleCheck.provider(SessionState::new);
    private final Provider<Preferences> preferences;
    private final Provider<UserSession> userSession;
    private final Provider<ScreenLockManager> screenLockManager;
    public final Provider<PermissionHelper> permissionHelper = DoubleCheck.provider(PermissionHelper::new);
    private final Provider<TrackingManager> trackingManager = DoubleCheck.provider(TrackingManager::new);
    /**
     * Built with this graph's own TrackingManager, so the location tracker and getTrackingManager
     * share one object.
     */
    private final Provider<LocationTracker> locationTracker =
            DoubleCheck.provider(() -> new LocationTracker(getTrackingManager()));
    private final Provider<RecordingSession> recordingSession = DoubleCheck.provider(RecordingSession::new);
    private final Provider<EventDispatcher> eventDispatcher = DoubleCheck.provider(EventDispatcher::new);
    /**
     * Preferences resolve through ComponentHolder, so the first getMapManager call needs the
     * com.telrerix.di graph to exist.
     */
    private final Provider<MapManager> mapManager = DoubleCheck.provider(() -> new MapManager(getPreferences()));
    private final Provider<Telemetry> telemetry = DoubleCheck.provider(Telemetry::new);
    public final Provider<AgeVerifier> ageVerifier = DoubleCheck.provider(AgeVerifier::new);
    public final Provider<RemoteConfig> remoteConfig = DoubleCheck.provider(RemoteConfig::new);
    private final Provider<RouteManager> routeManager = DoubleCheck.provider(RouteManager::new);
    private final Provider<RouteRepository> routeRepository = DoubleCheck.provider(RouteRepository::new);
    public final Provider<AppServices> appServices;
    public final Provider<GuideImageLoader> guideImageLoader = DoubleCheck.provider(GuideImageLoader::new);
    private final Provider<GuideState> guideState = DoubleCheck.provider(GuideState::new);
    private final Provider<WaypointManager> waypointManager = DoubleCheck.provider(WaypointManager::new);
    private final Provider<AppSettings> settings = DoubleCheck.provider(AppSettings::new);
    private final Provider<DataStore> dataStore = DoubleCheck.provider(DataStore::new);
    private final Provider<RelationRepository> relations = DoubleCheck.provider(RelationRepository::new);
    private final Provider<ContentRepository> contentRepository = DoubleCheck.provider(ContentRepository::new);
    private final Provider<DownloadManager> downloadManager = DoubleCheck.provider(DownloadManager::new);
    private final Provider<StorageManager> storageManager = DoubleCheck.provider(StorageManager::new);
    public final Provider<AppStateHolder> appStateHolder = DoubleCheck.provider(AppStateHolder::new);
    public final Provider<TokenSync> tokenSync = DoubleCheck.provider(TokenSync::new);
    private final Provider<VerificationTask> verificationTask = DoubleCheck.provider(VerificationTask::new);
    private final Provider<SharingHelper> sharingHelper = DoubleCheck.provider(SharingHelper::new);
    /**
     * The RevenueCatSync is created once, together with the scoped Billing, over this graph's
     * single VerificationTask.
     */
    private final Provider<Billing> billing = DoubleCheck.provider(() -> new Billing(new RevenueCatSync(getVerificationTask())));
    /**
     * Context, the recorded-track DAO and the tools are all read from the com.telrerix.di graph on
     * the first get and kept for the life of the repository.
     */
    private final Provider<TrackRepository> trackRepository = DoubleCheck.provider(() -> new TrackRepository(
            ComponentHolder.get().getContext(), ComponentHolder.get().getDatabase().recordedTrackDao(), ComponentHolder.get().getTools()));

    /**
     * userSession and appServices read preferences inside their lambdas, so preferences must be
     * assigned before them. The screen lock manager's lambda reads context, which is set first.
     */
    public AppComponent(AppConfig config) {
        context = config.application;
        // the com.telrerix.di graph's preferences, so both graphs hand out one object
        preferences = DoubleCheck.provider(() -> ComponentHolder.get().getPreferences());
        userSession = DoubleCheck.provider(() -> new UserSession(preferences.get()));
        screenLockManager = DoubleCheck.provider(() -> new ScreenLockManager(context));
        // Not wrapped in DoubleCheck, so each get builds a new AppServices and reads the
        // setup-complete flag again. The preferences, user session, screen lock manager and
        // permission helper it receives are the scoped ones.
        appServices = () -> new AppServices(preferences.get(), userSession.get(),
                screenLockManager.get(), permissionHelper.get());
    }

    public Preferences getPreferences() {
        return preferences.get();
    }

    /** Makes sure the rest of the app's graph (com.telrerix.di) is built too. */
    public void init() {
        // The graph is built only when absent, so calling init again keeps the existing graph.
        if (ComponentHolder.get() == null) {
            // The cast holds because context comes from AppConfig.application, which is an
            // Application.
            ComponentHolder.init((Application) context);
        }
    }

    public GuideState guideState() {
        return guideState.get();
    }

    public WaypointManager getWaypointManager() {
        return waypointManager.get();
    }

    /** The user's session, which the com.telrerix.di graph holds. */
    public SessionManager getSession() {
        return ComponentHolder.get().getSessionManager();
    }

    public AppSettings getSettings() {
        return settings.get();
    }

    public DataStore getDataStore() {
        return dataStore.get();
    }

    public RelationRepository relations() {
        return relations.get();
    }

    public ContentRepository contentRepository() {
        return contentRepository.get();
    }

    public DownloadManager downloadManager() {
        return downloadManager.get();
    }

    public EventBus getEventBus() {
        // The bus is the library's default instance rather than one from this graph, so every
        // caller posts to and listens on the same bus.
        return EventBus.getDefault();
    }

    public static AppComponent getInstance() {
        // Returns whatever AppComponents.instance holds, which stays null until
        // AppInitializer.initialize copies the component into it.
        return AppComponents.instance;
    }

    public RouteManager getRouteManager() {
        return routeManager.get();
    }

    /** The user's custom routes as the custom route panel changes them. */
    public RouteRepository getRouteRepository() {
        return routeRepository.get();
    }

    public ImageLoader imageLoader() {
        // A static instance, not a provider of this graph.
        return ImageLoader.instance;
    }

    public ScreenLockManager getScreenLockManager() {
        return screenLockManager.get();
    }

    public TrackingManager getTrackingManager() {
        return trackingManager.get();
    }

    public LocationTracker getLocationTracker() {
        return locationTracker.get();
    }

    public RecordingSession getRecordingSession() {
        return recordingSession.get();
    }

    public CheckinRepository getCheckinRepository() {
        return ComponentHolder.get().getRecurringSocial();
    }

    public VerificationTask getVerificationTask() {
        return verificationTask.get();
    }

    public SharingHelper getSharingHelper() {
        return sharingHelper.get();
    }

    public Billing getBilling() {
        return billing.get();
    }

    /** The store's purchases, subscriptions among them. */
    public PurchasesStore getPurchaseManager() {
        // Comes from the ServiceLocator, not from this graph or ComponentHolder.
        return ServiceLocator.getInstance().getPurchasesStore().getPurchaseManager();
    }

    public PurchasesStore getSubscriptionManager() {
        // The same object as getPurchaseManager.
        return getPurchaseManager();
    }

    public StorageManager getStorageManager() {
        return storageManager.get();
    }

    public TrackRepository getTrackRepository() {
        return trackRepository.get();
    }

    /** Posts on the one event bus, {@link #getEventBus()}. */
    public EventDispatcher getEventDispatcher() {
        return eventDispatcher.get();
    }

    public MapManager getMapManager() {
        return mapManager.get();
    }

    /** The app's analytics, which the com.telrerix.di graph holds. */
    public AnalyticsManager getAnalytics() {
        return ComponentHolder.get().getAnalytics();
    }

    public Telemetry getTelemetry() {
        return telemetry.get();
    }
}
