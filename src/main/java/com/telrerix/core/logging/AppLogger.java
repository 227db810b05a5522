/*
 * Writes a debug message under its tag to Android's log.
 */
package com.telrerix.core.logging;

import android.util.Log;

public class AppLogger {
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
