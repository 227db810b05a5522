package unnamed;

/**
 * The remote configuration; until one is fetched, the flags keep their defaults.
 */
public class RemoteConfig {
    private final FeatureFlags flags = new FeatureFlags();

    public FeatureFlags getFlags() {
        return flags;
    }
}
