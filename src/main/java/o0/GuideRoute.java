package o0;

/** A route that waypoint distances are measured on, with the id of its guide data. */
public abstract class GuideRoute {
    public abstract long getGuideDataId();
}
