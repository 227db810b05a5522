package unnamed;

import android.app.Application;

/**
 * Publishes the graph that MainApplication has just built under every holder name the code reads.
 */
public class AppInitializer {
    public static void initialize(Application application) {
        AppComponents.instance = AppComponents.component;
    }
}
