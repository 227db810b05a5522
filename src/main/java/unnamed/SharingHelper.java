package unnamed;

/** What the sharing pushes set: PREF_FORCE_SYNC asks for a full sync of the shared data. */
public class SharingHelper {
    public final Preferences preferences = AppComponents.instance.getPreferences();
}
