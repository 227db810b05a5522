/*
 * Runnable that calls the route controller's goBack when run; it is handed to route export as its
 * completion step.
 */
package com.telrerix.ui.fragments.map;

public final class NavigateBackTask implements Runnable {
    public NavigateBackTask(MapRouteController controller) {
        this.controller = controller;
    }

    public final MapRouteController controller;

    @Override
    public final void run() {
        this.controller.goBack();
    }
}
