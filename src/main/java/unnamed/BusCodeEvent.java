package unnamed;

/**
 * An event bus message identified by its code; 20 marks the end of a session (the app process
 * went to the background).
 */
public class BusCodeEvent {
    public static final byte SESSION_END = 20;

    public final byte code;

    public BusCodeEvent(byte code) {
        this.code = code;
    }
}
