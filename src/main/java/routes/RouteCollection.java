package routes;

import com.telrerix.internals.model.PathSegment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Objects;

/**
 * Custom routes as listed for the signed-in user: a route of another user is a shared route.
 */
public class RouteCollection extends ArrayList<PathSegment> {
    private final String userId;

    public RouteCollection(Collection<PathSegment> routes, String userId) {
        super(routes);
        this.userId = userId;
    }

    /** Returns a new collection with every route, shared ones included. */
    public RouteCollection includingShared() {
        return new RouteCollection(this, userId);
    }

    /** Returns a new collection with the user's own routes only. */
    public RouteCollection excludingShared() {
        RouteCollection own = new RouteCollection(new ArrayList<>(), userId);
        for (PathSegment route : this) {
            if (!isShared(route)) {
                own.add(route);
            }
        }
        return own;
    }

    public boolean isShared(PathSegment route) {
        return !Objects.equals(route.getUserId(), userId);
    }

    /** Sorts the routes by name for listing; routes without a name go last. */
    public void prepare() {
        Collections.sort(this, (first, second) -> {
            if (first.getName() == null || second.getName() == null) {
                return first.getName() == null ? (second.getName() == null ? 0 : 1) : -1;
            }
            return first.getName().compareToIgnoreCase(second.getName());
        });
    }
}
