/*
 * Sets up process-wide services when the app process starts and reacts to app-level lifecycle and
 * memory signals. The base context is wrapped by LocaleWrapper before anything else runs. onCreate
 * always rebuilds the shared bitmap cache and image loader. It then, only once per process, builds
 * the AppComponent graph, analytics, logging, activity tracking, the crash handler, a one-time
 * install-referrer query and a default-network callback. Finally it registers itself with
 * ProcessLifecycleOwner, so onStart and onStop flip SessionState.started and post bus events.
 * onTrimMemory empties the image caches under the same ImageCaches.class lock that onCreate uses.
 */
package com.telrerix;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.net.ConnectivityManager;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.android.installreferrer.api.InstallReferrerClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.telrerix.di.ComponentHolder;

import unnamed.ActivityTracker;
import unnamed.AppComponent;
import unnamed.AppComponents;
import unnamed.AppConfig;
import unnamed.AppInitializer;
import unnamed.AppLog;
import unnamed.BusCodeEvent;
import unnamed.CrashHandler;
import unnamed.ImageCaches;
import unnamed.ImageLoader;
import unnamed.LocaleWrapper;
import unnamed.LruBitmapCache;
import unnamed.NetworkCallback;
import unnamed.Preferences;
import unnamed.ReferrerListener;
import unnamed.SessionStartEvent;
import unnamed.SessionState;
import unnamed.StartupState;

public class MainApplication extends Application implements DefaultLifecycleObserver {
    @Override
    public final void attachBaseContext(Context context) {
        // The wrapped context is what super stores, so every resource lookup made through the
        // application context goes through whatever LocaleWrapper returns.
        Context wrappedContext = LocaleWrapper.wrap(context);
        super.attachBaseContext(wrappedContext);
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        // onTrimMemory locks the same class object, so a cache being replaced here is never being
        // evicted at the same moment.
        synchronized (ImageCaches.class) {
            try {
                ImageCaches.bitmapCache = new LruBitmapCache(25165824);
                ImageLoader.ImageLoaderBuilder imageLoaderBuilder =
                        new ImageLoader.ImageLoaderBuilder(getApplicationContext());
                imageLoaderBuilder.setCache(ImageCaches.bitmapCache);

                ImageLoader.init(imageLoaderBuilder.build());
            } catch (IllegalStateException e) {
                // If the loader setup throws, the field is reset to null so onTrimMemory's null
                // check skips it; the error is reported and startup carries on without a bitmap
                // cache.
                ImageCaches.bitmapCache = null;
                AppLog.report(e);
            }
        }
        // The flag is static and is set only at the very end, so this block runs once per process;
        // an exception partway through leaves it false.
        if (!StartupState.initialized) {
            AppConfig appConfig = new AppConfig();
            appConfig.application = this;
            // The component must exist before everything below and before onStart, onStop and
            // onTrimMemory, which all read AppComponents.component.
            AppComponents.component = new AppComponent(appConfig);
            ComponentHolder.init(this);
            AppInitializer.initialize(this);

            AppComponents.analytics = FirebaseAnalytics.getInstance(this);

            AppLog.logger = AppComponents.component.logger.get();

            registerActivityLifecycleCallbacks(new ActivityTracker());

            // The current handler is read before CrashHandler is installed; reading it afterwards
            // would return the CrashHandler itself.
            StartupState.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());

            Preferences preferences = AppComponents.component.getPreferences();
            // The referrer is queried only while this preference is false. This method never
            // writes it; ReferrerListener is given the preferences and the client.
            if (!preferences.getBoolean("ReferrerClientIsUsed", false)) {
                InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(this).build();
                try {
                    ReferrerListener referrerListener = new ReferrerListener(
                            preferences, referrerClient, this);
                    // Any exception from starting the connection is swallowed so a referrer
                    // failure cannot abort startup.
                    referrerClient.startConnection(referrerListener);
                } catch (Exception e) {
                    // ignored
                }
            }

            ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            // getSystemService can return null, and any exception from registration is ignored, so
            // the app runs without the callback in either case.
            if (cm != null) {
                try {
                    cm.registerDefaultNetworkCallback(new NetworkCallback(this));
                } catch (Exception e) {
                    // ignored
                }
            }

            StartupState.initialized = true;
            StartupState.enabled = true;
        }

        // This sits outside the once-only guard, so onStart and onStop fire when the whole process
        // enters or leaves the foreground, not once per activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        SessionState sessionState = AppComponents.component.sessionState.get();
        // The flag is written while holding the SessionState monitor, so other code that
        // synchronizes on the same instance sees a consistent value.
        synchronized (sessionState) {
            sessionState.started = true;
        }
        // The event is posted after the flag is set, so subscribers that check SessionState
        // already see started as true.
        AppComponents.component.getEventBus().post(new SessionStartEvent());
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
        SessionState sessionState = AppComponents.component.sessionState.get();
        synchronized (sessionState) {
        sessionState.started = false;
        }
        // session end event
        AppComponents.component.getEventBus().post(new BusCodeEvent(BusCodeEvent.SESSION_END));
    }

    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // TRIM_MEMORY_RUNNING_LOW is 10, so RUNNING_CRITICAL (15), BACKGROUND (40) and COMPLETE
        // (80) also clear the caches, while RUNNING_MODERATE (5) does not.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            synchronized (ImageCaches.class) {
                LruBitmapCache bitmapCache = ImageCaches.bitmapCache;
                if (bitmapCache != null) {
                    bitmapCache.lruCache.evictAll();
                }
                LruBitmapCache thumbCache = ImageCaches.thumbCache;
                if (thumbCache != null) {
                    thumbCache.lruCache.evictAll();
                }
            }
            try {
                // The loader's own memory cache is cleared separately, and any failure here, such
                // as an unbuilt component, is ignored.
                AppComponents.component.imageLoader().memoryCache.evictAll();
            } catch (Exception e) {
                // ignored
            }
        }
    }
}
