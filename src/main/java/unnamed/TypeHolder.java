package unnamed;

/** The type that a JSON text is read into. */
public class TypeHolder<T> {
    public final Class<T> type;

    public TypeHolder(Class<T> type) {
        this.type = type;
    }
}
