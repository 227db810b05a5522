package com.telrerix.logging;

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

    public static void error(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t.getMessage()), t);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
