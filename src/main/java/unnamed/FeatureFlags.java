package unnamed;

/**
 * Remotely set switches. restoreState: rebuild fragments from saved state when an activity is
 * recreated.
 */
public class FeatureFlags {
    public boolean restoreState = true;
}
