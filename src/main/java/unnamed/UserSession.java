package unnamed;

/**
 * The user's session with the app: it begins when onboarding is finished and is kept in the
 * settings, so it outlives the process.
 */
public class UserSession {
    private final Preferences preferences;

    public UserSession(Preferences preferences) {
        this.preferences = preferences;
    }

    public boolean isActive() {
        return preferences.getBoolean(Preferences.SESSION_ACTIVE, false);
    }

    public void start() {
        preferences.putBoolean(Preferences.SESSION_ACTIVE, true).commit();
    }
}
