package com.telrerix.logic.results;

/** The outcome of a social request: done, or refused with the server's message. */
public class RouteSaveState {
    private final String errorMessage;
    private final boolean success;

    private RouteSaveState(boolean success, String errorMessage) {
        this.success = success;
        this.errorMessage = errorMessage;
    }

    public static RouteSaveState success() {
        return new RouteSaveState(true, null);
    }

    public static RouteSaveState error(String errorMessage) {
        return new RouteSaveState(false, errorMessage);
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
