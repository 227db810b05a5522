package unnamed;

/**
 * A failed backend call as the app reports it: Parse's error code (an Integer) and its message.
 * The byte names the kind of result; 3 is a backend reply.
 */
public class ErrorResult {
    public final byte kind;
    public Object code;
    public String message;

    public ErrorResult(byte kind) {
        this.kind = kind;
    }

    public ErrorResult(Integer code) {
        this(code, null, (byte) 3);
    }

    public ErrorResult(Integer code, String message, byte kind) {
        this.kind = kind;
        this.code = code;
        this.message = message;
    }
}
