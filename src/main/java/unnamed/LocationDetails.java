package unnamed;

import com.telrerix.internals.model.RouteNode;

import java.util.List;

/** What the location panel says about the user's position along the route. */
public class LocationDetails {
    /** The route points the position was matched to; none means the position is not known yet. */
    public List<RouteNode> points;
    /** Where the user is (for example a distance along the route). */
    public String text;
    /** A line shown above the text, or null. */
    public String message;
    /** What comes next along the route, or null to hide the "next" label. */
    public String nextText;
    /** Shows the text larger, line by line. */
    public boolean largeText;
}
