package com.telrerix;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.parse.ParseReset;

import org.greenrobot.eventbus.EventBusReset;

import unnamed.AppStateHolder;
import unnamed.StartupState;

/**
 * MainApplication as each test's fresh process: Robolectric keeps static state from one test to
 * the next, so the once-per-process set-up is armed again (with the process's own uncaught
 * exception handler, so that its crash handler does not hand on to the previous test's), the Parse
 * client may be connected anew, the event bus is a new one, and the previous test's application
 * stops observing the process lifecycle.
 */
public class TestApplication extends MainApplication {
    private static final Thread.UncaughtExceptionHandler PROCESS_HANDLER = Thread.getDefaultUncaughtExceptionHandler();
    private static MainApplication previous;

    public TestApplication() {
        Thread.setDefaultUncaughtExceptionHandler(PROCESS_HANDLER);
        StartupState.initialized = false;
        AppStateHolder.ready = false;
        ParseReset.destroy();
        EventBusReset.reset();
        if (previous != null) {
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(previous);
        }
        previous = this;
    }
}
