package com.telrerix.logic.common;

/** Whether a reload of the user's data worked. */
public class ExportResult {
    private final boolean success;

    public ExportResult(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
