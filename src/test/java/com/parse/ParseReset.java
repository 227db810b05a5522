package com.parse;

/**
 * Test helper: the Parse client keeps its set-up in static fields, which outlive one test's
 * application; this lets the next test's application connect it anew. It does what
 * Parse.destroy does but for closing the offline command queue, which fails under Robolectric.
 */
public class ParseReset {
    public static void destroy() {
        Parse.eventuallyQueue = null;
        ParseCorePlugins.getInstance().reset();
        ParsePlugins.reset();
    }
}
