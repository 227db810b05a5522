package unnamed;

/**
 * Whether the app process is in the foreground. Written and read under this object's monitor.
 */
public class SessionState {
    public boolean started;
}
