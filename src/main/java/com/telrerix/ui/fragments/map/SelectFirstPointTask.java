/*
 * Runnable that asks the route controller to select the first route point; startEditing posts it
 * with a short delay.
 */
package com.telrerix.ui.fragments.map;

public final class SelectFirstPointTask implements Runnable {
    public SelectFirstPointTask(MapRouteController controller) {
        this.controller = controller;
    }

    public final MapRouteController controller;

    @Override
    public final void run() {
        this.controller.selectFirstPoint();
    }
}
