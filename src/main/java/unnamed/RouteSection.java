package unnamed;

/** A part of a planned route; complete when it is the whole route. */
public class RouteSection {
    public final boolean complete;

    public RouteSection(boolean complete) {
        this.complete = complete;
    }
}
