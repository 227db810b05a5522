package unnamed;

/**
 * Process-wide start-up state: whether MainApplication's once-per-process set-up has run, and the
 * uncaught-exception handler that was installed before CrashHandler.
 */
public class StartupState {
    public static boolean initialized;
    /** Set with initialized: the app's graph can hand out its parts. */
    public static boolean enabled;
    public static Thread.UncaughtExceptionHandler previousHandler;
}
