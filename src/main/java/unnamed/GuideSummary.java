package unnamed;

/** A trail guide as lists show it. */
public class GuideSummary {
    public String displayName;
    public String imageUrl;
    public String iconUrl;
}
