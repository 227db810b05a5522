/*
 * Runnable that asks the presenter to refresh the map when run, for posting or callbacks.
 */
package com.telrerix.ui.fragments.map;

public final class RefreshMapTask implements Runnable {
    public RefreshMapTask(MapFragmentPresenter presenter) { this.presenter = presenter; }
    public final MapFragmentPresenter presenter;

    @Override
    public final void run() { this.presenter.refreshMap(); }
}
