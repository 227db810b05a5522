package com.telrerix.events;

/** Posted when the line width of the current route changed. */
public class RouteStyleChangedEvent {
}
