/*
 * Runnable that captures route points and a place when built and, when run, passes both to the
 * presenter's addRoutePoints, so adding them can be posted for later.
 */
package com.telrerix.ui.fragments.map;

import java.util.Collection;

import com.telrerix.internals.model.Place;

public final class AddPointsTask implements Runnable {
    public AddPointsTask(MapFragmentPresenter presenter, Collection points, Place place) {
        this.presenter = presenter;
        this.points = points;
        this.place = place;
    }

    public final MapFragmentPresenter presenter;
    public final Collection points;
    public final Place place;

    @Override
    public final void run() {
        this.presenter.addRoutePoints(this.points, this.place);
    }
}
