/*
 * Relays each state change of the expanding bottom panel to the presenter's updatePanelState,
 * passing the integer state unchanged for the presenter to interpret.
 */
package com.telrerix.ui.fragments.map;

import com.telrerix.ui.components.behavior.ExpandingBottomPanelBehavior;

public final class PanelStateChangeListener implements ExpandingBottomPanelBehavior.PanelStateListener {
    public PanelStateChangeListener(MapFragmentPresenter presenter) { this.presenter = presenter; }
    public final MapFragmentPresenter presenter;

    @Override
    public final void onPanelStateChanged(int state) { this.presenter.updatePanelState(state); }
}
