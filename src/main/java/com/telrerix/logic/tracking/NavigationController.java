package com.telrerix.logic.tracking;

/** What shows navigation along the routes; refreshed after the routes change. */
public interface NavigationController {
    void refresh();
}
