/*
 * Stand-in for the Google Maps SDK's initializer (README.md): the real SDK needs Google Play
 * services, which no machine here has. It answers at once with the renderer that was asked for.
 */
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    public enum Renderer { LEGACY, LATEST }

    private MapsInitializer() {
    }

    public static synchronized int initialize(Context context, Renderer preferredRenderer,
                                              OnMapsSdkInitializedCallback callback) {
        if (callback != null) {
            callback.onMapsSdkInitialized(preferredRenderer);
        }
        return 0;
    }
}
