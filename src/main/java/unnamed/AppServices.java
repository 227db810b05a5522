package unnamed;

/**
 * What the main activity needs at creation: the settings, whether onboarding is complete (read when
 * this object is built), the user session and the result helpers.
 */
public class AppServices {
    public final Preferences preferences;
    public final boolean setupComplete;
    public final UserSession userSession;
    public final ScreenLockManager screenLockManager;
    public final PermissionHelper permissionHelper;

    public AppServices(Preferences preferences, UserSession userSession,
                       ScreenLockManager screenLockManager, PermissionHelper permissionHelper) {
        this.preferences = preferences;
        this.setupComplete = preferences.getBoolean(Preferences.SETUP_COMPLETE, false);
        this.userSession = userSession;
        this.screenLockManager = screenLockManager;
        this.permissionHelper = permissionHelper;
    }
}
