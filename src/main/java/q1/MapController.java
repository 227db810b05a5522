package q1;

import o0.RouteDetails;

/** The map screen as the custom route panel sees it. */
public interface MapController {
    /** Offers the route's name and length to other apps (an ACTION_SEND intent). */
    void shareRoute(RouteDetails route);
}
