/*
 * Runnable that clears the route panel controller's selection when run, so that action can be
 * posted or passed as a callback.
 */
package com.telrerix.ui.fragments.map;

public final class ClearSelectionTask implements Runnable {
    public ClearSelectionTask(RoutePanelController controller) {
        this.controller = controller;
    }

    public final RoutePanelController controller;

    @Override
    public final void run() {
        this.controller.clearSelection();
    }
}
