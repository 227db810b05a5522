package com.telrerix.data.user;

/**
 * A request's result as it comes in: the data known so far, whether the request has finished, and
 * if it failed, whether for want of a network and with what message.
 */
public class DataResource<T> {
    private final T data;
    private final boolean finished;
    private final boolean successful;
    private final boolean networkError;
    private final String errorMessage;

    private DataResource(T data, boolean finished, boolean successful, boolean networkError, String errorMessage) {
        this.data = data;
        this.finished = finished;
        this.successful = successful;
        this.networkError = networkError;
        this.errorMessage = errorMessage;
    }

    /** The data known before the request has finished. */
    public static <T> DataResource<T> loading(T data) {
        return new DataResource<>(data, false, false, false, null);
    }

    public static <T> DataResource<T> success(T data) {
        return new DataResource<>(data, true, true, false, null);
    }

    public static <T> DataResource<T> error(boolean networkError, String errorMessage) {
        return new DataResource<>(null, true, false, networkError, errorMessage);
    }

    public T getData() {
        return data;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public boolean isSuccess() {
        return successful;
    }

    public boolean isNetworkError() {
        return networkError;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
