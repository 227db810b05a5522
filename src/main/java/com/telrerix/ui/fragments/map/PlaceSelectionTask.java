/*
 * Runnable that captures a map place when built and, when run, passes it to the presenter's
 * selectPlace, so selection can be deferred.
 */
package com.telrerix.ui.fragments.map;

import com.telrerix.mapdata.MapMarkerData;

public final class PlaceSelectionTask implements Runnable {
    public PlaceSelectionTask(MapFragmentPresenter presenter, MapMarkerData place) {
        this.presenter = presenter;
        this.place = place;
    }

    public final MapFragmentPresenter presenter;
    public final MapMarkerData place;

    @Override
    public final void run() {
        this.presenter.selectPlace(place);
    }
}
