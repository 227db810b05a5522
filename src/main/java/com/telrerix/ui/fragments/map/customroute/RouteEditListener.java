package com.telrerix.ui.fragments.map.customroute;

import com.telrerix.internals.model.PathSegment;

/** The map screen's editing of a saved custom route, which the panel's "edit" hands the route to. */
public interface RouteEditListener {
    void onEditRoute(PathSegment route);
}
