package com.telrerix.logic.results;

import com.telrerix.logic.sync.SyncStatus;

/**
 * The state of a request that LiveData reports: a route's save as it goes on, or a social request,
 * done or refused with the server's message.
 */
public class RouteSaveState {
    private final SyncStatus status;
    private final String errorMessage;

    public RouteSaveState(SyncStatus status) {
        this(status, null);
    }

    private RouteSaveState(SyncStatus status, String errorMessage) {
        this.status = status;
        this.errorMessage = errorMessage;
    }

    public static RouteSaveState success() {
        return new RouteSaveState(SyncStatus.StatusCompleted);
    }

    public static RouteSaveState error(String errorMessage) {
        return new RouteSaveState(SyncStatus.StatusUnknownError, errorMessage);
    }

    public SyncStatus getStatus() {
        return status;
    }

    public boolean isSuccessful() {
        return status == SyncStatus.StatusCompleted;
    }

    public boolean isSuccess() {
        return isSuccessful();
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
