package unnamed;

/** A backend reply's value, or, when it has none, the error that came instead. */
public class ResultHolder extends ErrorResult {
    public String value;

    public ResultHolder(byte kind) {
        super(kind);
    }
}
