package unnamed;

/** Whether the app is ready for pushes: set once the main screen is up. */
public class AppStateHolder {
    public static boolean ready;
}
