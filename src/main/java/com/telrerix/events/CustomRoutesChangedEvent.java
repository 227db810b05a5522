package com.telrerix.events;

import com.telrerix.internals.model.PathSegment;

/** Posted when custom routes were added, changed or removed; carries a removed route. */
public class CustomRoutesChangedEvent extends events.RoutesChangedEvent {
    public final PathSegment route;

    public CustomRoutesChangedEvent() {
        this(null);
    }

    public CustomRoutesChangedEvent(PathSegment route) {
        this.route = route;
    }
}
