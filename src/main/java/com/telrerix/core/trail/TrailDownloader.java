package com.telrerix.core.trail;

import com.telrerix.internals.backend.BackendClient;

/** Downloads trail data from the backend. The area that uses it adds its work; the graph builds it. */
public class TrailDownloader {
    private final BackendClient backend;

    public TrailDownloader(BackendClient backend) {
        this.backend = backend;
    }
}
