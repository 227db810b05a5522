package com.telrerix.core.base;

/** How an export ended: {@link #SUCCESS}, or {@link #FAILED} with nothing written. */
public class ExportResult {
    public static final int SUCCESS = 0;
    public static final int FAILED = 1;
    private final int status;

    public ExportResult(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
