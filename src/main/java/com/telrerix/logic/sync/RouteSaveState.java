package com.telrerix.logic.sync;

/** The state of a route save that the route manager reports through LiveData. */
public class RouteSaveState {
    private final SyncStatus status;

    public RouteSaveState(SyncStatus status) {
        this.status = status;
    }

    public SyncStatus getStatus() {
        return status;
    }

    public boolean isSuccessful() {
        return status == SyncStatus.StatusCompleted;
    }
}
