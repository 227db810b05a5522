/*
 * A Commons Logging factory that hands out Log objects backed by SLF4J loggers. getInstance caches
 * one adapter per logger name: it uses the location-aware adapter when the SLF4J logger implements
 * LocationAwareLogger, and the plain adapter otherwise. Both adapters attach the COMMONS-LOGGING
 * marker to every call, turn messages into strings with String.valueOf, and map fatal onto error.
 * Factory attributes live in a concurrent map, and release asks the SLF4J backend's factory to
 * stop if it exposes a public stop method.
 */
package org.apache.commons.logging.impl;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.Marker;
import org.slf4j.MarkerFactory;
import org.slf4j.spi.LocationAwareLogger;

/**
 * Provides a way to obtain {@code org.slf4j.Logger}s as
 * {@code org.apache.commons.logging.Log} instances.
 */
public final class Slf4jLogFactory extends LogFactory {

    private static final Object[] EMPTY_OBJECT_ARRAY = {};
    private static final String[] EMPTY_STRING_ARRAY = {};
    /**
     * Attached to every log call and every enabled check, so backends can filter or route messages
     * that arrive through Commons Logging.
     */
    private static final Marker MARKER = MarkerFactory.getMarker("COMMONS-LOGGING");

    /**
     * The adapter for loggers that implement LocationAwareLogger; it passes its own class name on
     * each call so the backend can tell which stack frame is the real caller.
     */
    private static final class Slf4jLocationAwareLog implements Log {

        private static final String FQCN;

        static {
            final String name = Slf4jLogFactory.class.getName();
            // Builds the binary name with a dollar sign, as nested classes appear on the stack,
            // for example org.apache.commons.logging.impl.Slf4jLogFactory$Slf4jLocationAwareLog.
            FQCN = name + "$" + Slf4jLogFactory.Slf4jLocationAwareLog.class.getSimpleName();
        }

        private final LocationAwareLogger logger;

        public Slf4jLocationAwareLog(final LocationAwareLogger logger) {
            this.logger = logger;
        }

        @Override
        public void debug(Object message) {
            this.log(LocationAwareLogger.DEBUG_INT, message, null);
        }

        @Override
        public void debug(Object message, Throwable t) {
            this.log(LocationAwareLogger.DEBUG_INT, message, t);
        }

        @Override
        public void error(Object message) {
            this.log(LocationAwareLogger.ERROR_INT, message, null);
        }

        @Override
        public void error(Object message, Throwable t) {
            this.log(LocationAwareLogger.ERROR_INT, message, t);
        }

        @Override
        public void fatal(Object message) {
            this.error(message);
        }

        @Override
        public void fatal(Object message, Throwable t) {
            this.error(message, t);
        }

        @Override
        public void info(Object message) {
            this.log(LocationAwareLogger.INFO_INT, message, null);
        }

        @Override
        public void info(Object message, Throwable t) {
            this.log(LocationAwareLogger.INFO_INT, message, t);
        }

        @Override
        public void trace(Object message) {
            this.log(LocationAwareLogger.TRACE_INT, message, null);
        }

        @Override
        public void trace(Object message, Throwable t) {
            this.log(LocationAwareLogger.TRACE_INT, message, t);
        }

        @Override
        public void warn(Object message) {
            this.log(LocationAwareLogger.WARN_INT, message, null);
        }

        @Override
        public void warn(Object message, Throwable t) {
            this.log(LocationAwareLogger.WARN_INT, message, t);
        }

        /**
         * Every level goes through this single call: a null message becomes the string null, t may
         * be null, and the empty array supplies no format arguments.
         */
        private void log(final int level, final Object message, final Throwable t) {
            this.logger.log(
                    MARKER,
                    FQCN,
                    level,
                    String.valueOf(message),
                    Slf4jLogFactory.EMPTY_OBJECT_ARRAY,
                    t);
        }

        @Override
        public boolean isDebugEnabled() {
            return this.logger.isDebugEnabled(MARKER);
        }

        @Override
        public boolean isErrorEnabled() {
            return this.logger.isErrorEnabled(MARKER);
        }

        /**
         * SLF4J has no fatal level, so this reports the error level's state, which matches fatal()
         * logging at error.
         */
        @Override
        public boolean isFatalEnabled() {
            return this.isErrorEnabled();
        }

        @Override
        public boolean isInfoEnabled() {
            return this.logger.isInfoEnabled(MARKER);
        }

        @Override
        public boolean isTraceEnabled() {
            return this.logger.isTraceEnabled(MARKER);
        }

        @Override
        public boolean isWarnEnabled() {
            return this.logger.isWarnEnabled(MARKER);
        }

    }

    /**
     * The fallback adapter for loggers without location support; it calls the ordinary per-level
     * methods, each with the marker.
     */
    private static class Slf4jLog implements Log {

        private final Logger logger;

        public Slf4jLog(final Logger logger) {
            this.logger = logger;
        }

        @Override
        public void debug(final Object message) {
            this.logger.debug(MARKER, String.valueOf(message));
        }

        @Override
        public void debug(final Object message, final Throwable t) {
            this.logger.debug(MARKER, String.valueOf(message), t);
        }

        @Override
        public void error(final Object message) {
            this.logger.error(MARKER, String.valueOf(message));
        }

        @Override
        public void error(final Object message, final Throwable t) {
            this.logger.error(MARKER, String.valueOf(message), t);
        }

        @Override
        public void fatal(final Object message) {
            this.error(message);
        }

        @Override
        public void fatal(final Object message, final Throwable t) {
            this.error(message, t);
        }

        @Override
        public void info(final Object message) {
            this.logger.info(MARKER, String.valueOf(message));
        }

        @Override
        public void info(final Object message, final Throwable t) {
            this.logger.info(MARKER, String.valueOf(message), t);
        }

        @Override
        public void trace(final Object message) {
            this.logger.trace(MARKER, String.valueOf(message));
        }

        @Override
        public void trace(final Object message, final Throwable t) {
            this.logger.trace(MARKER, String.valueOf(message), t);
        }

        @Override
        public void warn(final Object message) {
            this.logger.warn(MARKER, String.valueOf(message));
        }

        @Override
        public void warn(final Object message, final Throwable t) {
            this.logger.warn(MARKER, String.valueOf(message), t);
        }

        @Override
        public boolean isDebugEnabled() {
            return this.logger.isDebugEnabled(MARKER);
        }

        @Override
        public boolean isErrorEnabled() {
            return this.logger.isErrorEnabled(MARKER);
        }

        @Override
        public boolean isFatalEnabled() {
            return this.isErrorEnabled();
        }

        @Override
        public boolean isInfoEnabled() {
            return this.logger.isInfoEnabled(MARKER);
        }

        @Override
        public boolean isTraceEnabled() {
            return this.logger.isTraceEnabled(MARKER);
        }

        @Override
        public boolean isWarnEnabled() {
            return this.logger.isWarnEnabled(MARKER);
        }

    }

    public Slf4jLogFactory() {
    }

    /**
     * Adapters keyed by logger name; computeIfAbsent on a ConcurrentHashMap creates at most one
     * adapter per name, even under concurrent calls.
     */
    private final ConcurrentMap<String, Log> loggers = new ConcurrentHashMap<>();
    /**
     * ConcurrentHashMap rejects null values, which is why setAttribute turns a null value into a
     * removal.
     */
    private final ConcurrentMap<String, Object> attributes = new ConcurrentHashMap<>();

    @Override
    public Log getInstance(final Class<?> clazz) {
        // Keys by the class's binary name, so a class and the string holding its name share one
        // cached Log.
        return this.getInstance(clazz.getName());
    }

    @Override
    public Log getInstance(final String name) {
        // Looks up the SLF4J logger only on the first request for a name and wraps it according to
        // its type; later calls return the cached adapter.
        return this.loggers.computeIfAbsent(name, key -> {
            final Logger logger = LoggerFactory.getLogger(key);
            if (logger instanceof LocationAwareLogger) {
                return new Slf4jLocationAwareLog((LocationAwareLogger) logger);
            }
            return new Slf4jLog(logger);
        });
    }

    @Override
    public Object getAttribute(final String name) {
        return this.attributes.get(name);
    }

    @Override
    public String[] getAttributeNames() {
        // Returns a snapshot of the current names; the empty array only fixes the result type, and
        // an empty map gives an empty array.
        return this.attributes.keySet().toArray(EMPTY_STRING_ARRAY);
    }

    @Override
    public void release() {
        final ILoggerFactory loggerFactory = LoggerFactory.getILoggerFactory();
        try {
            // ILoggerFactory declares no stop method, so it is looked up by reflection on the
            // concrete class. A backend without a public no-argument stop throws
            // NoSuchMethodException, which is ignored, as is a failure thrown from inside stop.
            loggerFactory.getClass().getMethod("stop").invoke(loggerFactory);
        } catch (@SuppressWarnings("unused") final ReflectiveOperationException e) {
            // ignore
        }
    }

    @Override
    public void removeAttribute(final String name) {
        this.attributes.remove(name);
    }

    @Override
    public void setAttribute(final String name, final Object value) {
        // A null value removes the name instead of storing it, so getAttribute then returns null.
        if (value != null) {
            this.attributes.put(name, value);
        } else {
            this.removeAttribute(name);
        }
    }

}
