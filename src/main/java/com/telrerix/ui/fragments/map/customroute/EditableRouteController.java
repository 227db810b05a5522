package com.telrerix.ui.fragments.map.customroute;

import android.content.Context;

import com.telrerix.internals.model.PathSegment;

import z1.RoutePoint;

/**
 * A route that the panel itself edits: a card's action button and the "+" stop button. Saved
 * routes are edited on the map screen (RouteEditListener), so nothing here builds one.
 */
public abstract class EditableRouteController extends RouteController {
    protected EditableRouteController(Context context, PathSegment route, RouteEditListener editListener) {
        super(context, route, editListener);
    }

    public abstract void onPointActionClicked(RoutePoint point);

    public abstract void addStop();
}
