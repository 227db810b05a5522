package o0;

import com.telrerix.di.ComponentHolder;
import com.telrerix.internals.model.PathSegment;

import java.util.Date;
import java.util.Objects;

/** A saved custom route as the custom route panel shows it. */
public class RouteDetails {
    private final PathSegment segment;

    public RouteDetails(PathSegment segment) {
        this.segment = segment;
    }

    public PathSegment getSegment() {
        return segment;
    }

    public String getName() {
        return segment.getName();
    }

    /** The length in miles. */
    public double getTotalDistance() {
        return segment.getLength();
    }

    /** Saved routes hold no dates. */
    public Date getStartTime() {
        return null;
    }

    public Date getEndTime() {
        return null;
    }

    /** A route of another user, shared with the signed-in one. */
    public boolean isShared() {
        return !Objects.equals(segment.getUserId(), ComponentHolder.get().getSessionManager().getUserId());
    }

    /** A shared route can be taken off the user's list; an own route is deleted instead. */
    public boolean isRemovable() {
        return isShared();
    }
}
