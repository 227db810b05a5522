/*
 * Stand-in for the Google Maps SDK's CameraUpdateFactory (the SDK needs Google Play services, which
 * no machine here has). Zoom follows the SDK's Web Mercator scale: at zoom z the world is
 * 256 dp * 2^z wide. Fitting bounds needs a laid-out map, as in the SDK.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    /** Moves the camera to the position given. */
    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(map -> new CameraPosition(position.target, GoogleMap.clampZoom(position.zoom),
                position.tilt, position.bearing));
    }

    /** Centres the camera on latLng at the given zoom; tilt and bearing stay as they are. */
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(map -> {
            CameraPosition now = map.getCameraPosition();
            return new CameraPosition(latLng, GoogleMap.clampZoom(zoom), now.tilt, now.bearing);
        });
    }

    /**
     * Centres the bounds in the map (inside its padding) at the greatest zoom that shows them with
     * padding pixels to spare on every side; tilt and bearing become 0.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(map -> {
            if (map.getWidth() == 0 || map.getHeight() == 0) {
                throw new IllegalStateException("newLatLngBounds(LatLngBounds, int): the map has "
                        + "no size yet (not laid out); move the camera after layout.");
            }
            double width = map.getViewportWidth() - 2.0 * padding;
            double height = map.getViewportHeight() - 2.0 * padding;
            if (width <= 0 || height <= 0) {
                throw new IllegalStateException("newLatLngBounds(LatLngBounds, int): the map is "
                        + "too small after padding.");
            }
            double west = bounds.southwest.longitude;
            double lngSpan = bounds.northeast.longitude - west;
            if (lngSpan < 0) {
                lngSpan += 360.0;
            }
            double southY = GoogleMap.mercatorY(bounds.southwest.latitude);
            double northY = GoogleMap.mercatorY(bounds.northeast.latitude);
            double worldAtZoom0 = GoogleMap.TILE_DP * map.getDensity();
            double zoomX = log2(width / (worldAtZoom0 * lngSpan / 360.0));
            double zoomY = log2(height / (worldAtZoom0 * (northY - southY) / (2 * Math.PI)));
            float zoom = GoogleMap.clampZoom((float) Math.min(zoomX, zoomY));
            LatLng center = new LatLng(GoogleMap.latitudeOf((southY + northY) / 2),
                    GoogleMap.wrapLongitude(west + lngSpan / 2));
            return new CameraPosition(center, zoom, 0f, 0f);
        });
    }

    private static double log2(double x) {
        return Math.log(x) / Math.log(2);
    }
}
