/*
 * Runnable that calls the presenter's static dismissPanel with the captured presenter when run, so
 * dismissing the panel can be deferred.
 */
package com.telrerix.ui.fragments.map;

public final class DismissPanelTask implements Runnable {
    public DismissPanelTask(MapFragmentPresenter presenter) { this.presenter = presenter; }
    public final MapFragmentPresenter presenter;

    @Override
    public final void run() { MapFragmentPresenter.dismissPanel(this.presenter); }
}
