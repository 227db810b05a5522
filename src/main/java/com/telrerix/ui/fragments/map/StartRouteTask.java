/*
 * Runnable that captures a route segment when built and starts it through the presenter's
 * startRoute when run, so starting can be deferred or posted.
 */
package com.telrerix.ui.fragments.map;

import com.telrerix.mapdata.RouteSegment;

public final class StartRouteTask implements Runnable {
    public StartRouteTask(MapFragmentPresenter presenter, RouteSegment routePlace) {
        this.presenter = presenter;
        this.routePlace = routePlace;
    }

    public final MapFragmentPresenter presenter;
    public final RouteSegment routePlace;

    @Override
    public final void run() {
        this.presenter.startRoute(routePlace);
    }
}
