package unnamed;

/** What a settings row reports its result to; the frequency row keeps its result itself. */
public interface ResultListener {
}
