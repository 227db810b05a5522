/*
 * Adapts the map's camera-idle callback to the presenter, forwarding every idle event to its
 * onCameraIdle with no filtering or state of its own.
 */
package com.telrerix.ui.fragments.map;

import com.google.android.gms.maps.GoogleMap;

public final class CameraIdleListener implements GoogleMap.OnCameraIdleListener {
    public CameraIdleListener(MapFragmentPresenter presenter) {
        this.presenter = presenter;
    }

    public final MapFragmentPresenter presenter;

    @Override
    public final void onCameraIdle() {
        this.presenter.onCameraIdle();
    }
}
