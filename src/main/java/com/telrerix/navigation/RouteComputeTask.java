package com.telrerix.navigation;

import androidx.lifecycle.MediatorLiveData;

/** Computes a route from its markers off the main thread and posts whether it succeeded. */
class RouteComputeTask implements Runnable {
    private final TrailRoute route;
    private final MediatorLiveData<Boolean> response;

    RouteComputeTask(TrailRoute route, MediatorLiveData<Boolean> response) {
        this.route = route;
        this.response = response;
    }

    @Override
    public void run() {
        route.updateRoute(response);
    }
}
