package com.telrerix.ui.fragments.map.customroute;

/** Shows one route's controller in the custom route panel and brings the panel up to date with it. */
public class RoutePanelController {
    private final CustomRoutePanelView panel;
    private final RouteController routeController;

    public RoutePanelController(CustomRoutePanelView panel, RouteController routeController) {
        this.panel = panel;
        this.routeController = routeController;
        routeController.setPanelController(this);
        panel.setPanelController(this);
    }

    public RouteController getRouteController() {
        return routeController;
    }

    /** The selected point changed. */
    void refresh() {
        panel.refresh();
    }

    /** The route was saved anew: its points and texts changed. */
    void onRouteUpdated() {
        panel.onRouteUpdated();
    }
}
