package com.telrerix.logic.logging;

import android.util.Log;

/** Writes errors and notable recoveries to the Android log. */
public class ErrorLogger {
    public static void log(String tag, String message) {
        Log.e(tag, message);
    }
}
