package com.telrerix.logic.logging;

import android.util.Log;

import unnamed.AppLog;

/** Writes errors and notable recoveries to the Android log. */
public class ErrorLogger {
    public static void log(String tag, String message) {
        Log.e(tag, message);
    }

    /** Reports a caught exception through the app's error reporting. */
    public static void log(Exception e) {
        AppLog.report(e);
    }
}
