package com.telrerix;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.parse.ParseReset;

import unnamed.AppState2;
import unnamed.AppStateHolder;

/**
 * MainApplication as each test's fresh process: Robolectric keeps static state from one test to
 * the next, so the once-per-process set-up is armed again, the Parse client may be connected
 * anew, and the previous test's application stops observing the process lifecycle.
 */
public class TestApplication extends MainApplication {
    private static MainApplication previous;

    public TestApplication() {
        AppState2.initialized = false;
        AppStateHolder.ready = false;
        ParseReset.destroy();
        if (previous != null) {
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(previous);
        }
        previous = this;
    }
}
