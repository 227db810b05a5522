package com.telrerix.di;

import android.app.Application;

/**
 * Holds the application-wide {@link AppComponent} instance.
 */
public class ComponentHolder {
    /**
     * Set only by init. A second call to init replaces it, and earlier callers keep the old graph.
     */
    private static AppComponent instance;

    /**
     * Returns the component created by {@link #init}, or null before that.
     */
    public static AppComponent get() {
        return instance;
    }

    /**
     * Builds the component for the given application and stores it.
     */
    public static void init(Application context) {
        // The module keeps the Application as its context, so every context-taking object built
        // through it shares one Context.
        AppModule module = new AppModule(context);

        AppComponent.Builder componentBuilder = DaggerAppComponent.builder();
        componentBuilder.application(context);
        componentBuilder.appModule(module);
        instance = componentBuilder.build();
    }
}
