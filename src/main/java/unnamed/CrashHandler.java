package unnamed;

/**
 * Reports an uncaught exception, then hands it to the handler that was installed before this one.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        AppLog.report(throwable);
        Thread.UncaughtExceptionHandler previous = StartupState.previousHandler;
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
