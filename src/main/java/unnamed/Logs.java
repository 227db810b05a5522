package unnamed;

/** The app's default logger. */
public class Logs {
    public static final Logger DEFAULT = new Logger();
}
