package tracking;

/** What the recording banner shows of a track: its title and a line of info. */
public class TrackDetails {
    private final String title;
    private final String info;

    public TrackDetails(String title, String info) {
        this.title = title;
        this.info = info;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }
}
