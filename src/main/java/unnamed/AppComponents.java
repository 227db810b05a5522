package unnamed;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Holders of the one object graph: {@link #component} is set by MainApplication and
 * {@link #instance} by AppInitializer, to the same graph.
 */
public class AppComponents {
    public static AppComponent component;
    public static AppComponent instance;
    public static FirebaseAnalytics analytics;
}
