/*
 * Runnable that calls the presenter's static resetRoute with the captured presenter, so a route
 * reset can be posted.
 */
package com.telrerix.ui.fragments.map;

public final class ResetRouteTask implements Runnable {
    public ResetRouteTask(MapFragmentPresenter presenter) { this.presenter = presenter; }
    public final MapFragmentPresenter presenter;

    @Override
    public final void run() { MapFragmentPresenter.resetRoute(this.presenter); }
}
