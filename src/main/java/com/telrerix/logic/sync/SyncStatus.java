package com.telrerix.logic.sync;

/** Progress of saving a route. */
public enum SyncStatus {
    StatusSynchronizing,
    StatusCompleted,
    StatusUnknownError
}
