/*
 * Delays the callback on the main thread until no trigger has come for delayMillis; each trigger
 * cancels the pending run and posts it again.
 */
package com.telrerix.utils;

import android.os.Handler;
import android.os.Looper;

/** Calls back once the triggers have paused for the delay, with the last payload given. */
public class Debouncer {
    public interface Callback {
        void onTriggered(Debouncer debouncer);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Callback callback;
    private final int delayMillis;
    private final Runnable fire;
    private Object payload;

    public Debouncer(Callback callback, int delayMillis) {
        this.callback = callback;
        this.delayMillis = delayMillis;
        // One Runnable is kept so removeCallbacks can cancel the earlier post; for example,
        // triggers at 0 and 200 ms with a 500 ms delay fire once, at 700 ms.
        this.fire = () -> this.callback.onTriggered(this);
    }

    public void trigger() {
        handler.removeCallbacks(fire);
        handler.postDelayed(fire, delayMillis);
    }

    public void triggerWith(Object payload) {
        this.payload = payload;
        trigger();
    }

    public Object getPayload() {
        return payload;
    }
}
