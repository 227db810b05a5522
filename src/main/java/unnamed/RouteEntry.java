package unnamed;

/** One download of a guide's route data. */
public class RouteEntry {
    public static final int STATE_NONE = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_READY = 2;

    public int state;
    /** For a map of the guide: its key in {@link DirectionLabels#MAP_KEYS} and its name. */
    public String key;
    public String label;

    /** Downloaded and ready to be opened. */
    public boolean isReady() {
        return state == STATE_READY;
    }

    public String getLabel() {
        return label;
    }
}
