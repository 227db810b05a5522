/*
 * Runnable that calls the presenter's static hideSheet with the captured presenter, so hiding the
 * sheet can be scheduled for later.
 */
package com.telrerix.ui.fragments.map;

public final class HideSheetTask implements Runnable {
    public HideSheetTask(MapFragmentPresenter presenter) { this.presenter = presenter; }
    public final MapFragmentPresenter presenter;

    @Override
    public final void run() { MapFragmentPresenter.hideSheet(this.presenter); }
}
