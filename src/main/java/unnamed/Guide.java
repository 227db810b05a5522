package unnamed;

/** A trail guide of the user. */
public class Guide extends GuideSummary {
    public String name;
    public boolean downloaded;

    public boolean isDownloaded() {
        return downloaded;
    }
}
