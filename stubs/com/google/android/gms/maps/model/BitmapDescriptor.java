/*
 * Stand-in for the Google Maps SDK's BitmapDescriptor (the SDK needs Google Play services, which no
 * machine here has): the image of a marker icon. It holds the bitmap it was made from, since this
 * map draws nothing. BitmapDescriptorFactory creates it.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
