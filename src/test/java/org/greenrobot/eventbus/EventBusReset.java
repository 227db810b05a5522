package org.greenrobot.eventbus;

/**
 * Test helper: the default bus is kept in a static field, which outlives one test's application;
 * this lets the next test's application start with a bus of its own, without the earlier tests'
 * subscribers and sticky events.
 */
public class EventBusReset {
    public static void reset() {
        EventBus.defaultInstance = null;
    }
}
