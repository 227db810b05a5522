package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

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
    public final Provider<AgeVerifier> ageVerifier = DoubleCheck.provider(AgeVerifier::new);
    public final Provider<RemoteConfig> remoteConfig = DoubleCheck.provider(RemoteConfig::new);
    public final Provider<AppServices> appServices;

    public AppComponent(AppConfig config) {
        context = config.application;
        preferences = DoubleCheck.provider(() -> new Preferences(
                PreferenceManager.getDefaultSharedPreferences(context)));
        userSession = DoubleCheck.provider(() -> new UserSession(preferences.get()));
        screenLockManager = DoubleCheck.provider(() -> new ScreenLockManager(context));
        appServices = () -> new AppServices(preferences.get(), userSession.get(),
                screenLockManager.get(), permissionHelper.get());
    }

    public Preferences preferences() {
        return preferences.get();
    }

    public Preferences getPreferences() {
        return preferences.get();
    }

    public EventBus eventBus() {
        return EventBus.getDefault();
    }

    public ImageLoader imageLoader() {
        return ImageLoader.instance;
    }

    public ScreenLockManager getScreenLockManager() {
        return screenLockManager.get();
    }

    public TrackingManager getTrackingManager() {
        return trackingManager.get();
    }
}
