package com.parse;

/**
 * Test helper: the Parse client keeps its set-up in static fields, which outlive one test's
 * application; this lets the next test's application connect it anew.
 */
public class ParseReset {
    public static void destroy() {
        // the offline command queue's onDestroy fails under Robolectric, so it is dropped first
        Parse.eventuallyQueue = null;
        Parse.destroy();
    }
}
