package unnamed;

import android.app.Application;

/**
 * What the object graph is built from.
 */
public class AppConfig {
    public Application application;
}
