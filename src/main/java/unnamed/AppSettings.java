package unnamed;

/** The user's display settings that the map screen's views read. */
public class AppSettings {
    /** Whether the map shows the panel with the user's position along the route. */
    public boolean showLocationInfo = true;
}
