/*
 * Runnable that asks the presenter to refresh its panel when run, for deferred execution.
 */
package com.telrerix.ui.fragments.map;

public final class RefreshPanelTask implements Runnable {
    public RefreshPanelTask(MapFragmentPresenter presenter) { this.presenter = presenter; }
    public final MapFragmentPresenter presenter;

    @Override
    public final void run() { this.presenter.refreshPanel(); }
}
