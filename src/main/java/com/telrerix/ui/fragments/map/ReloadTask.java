/*
 * Runnable that tells the route panel controller to reload when run, so a reload can be scheduled.
 */
package com.telrerix.ui.fragments.map;

public final class ReloadTask implements Runnable {
    public ReloadTask(RoutePanelController controller) {
        this.controller = controller;
    }

    public final RoutePanelController controller;

    @Override
    public final void run() {
        this.controller.reload();
    }
}
