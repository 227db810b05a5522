/*
 * Stand-in for the Google Maps SDK's CameraUpdate (the SDK needs Google Play services, which no
 * machine here has): a camera move made by CameraUpdateFactory. It is worked out against the map
 * when the map applies it, since fitting bounds needs the map's size and padding at that moment.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Move {
        CameraPosition apply(GoogleMap map);
    }

    private final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }

    CameraPosition applyTo(GoogleMap map) {
        return move.apply(map);
    }
}
