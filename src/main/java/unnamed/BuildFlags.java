package unnamed;

/** How this build of the app is made. */
public class BuildFlags {
    /** Whether guides are used only once downloaded; this build reads them online too. */
    public static final boolean offlineOnly = false;
}
