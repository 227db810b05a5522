package controllers;

import androidx.fragment.app.FragmentActivity;

/**
 * The main screen as its panels see it.
 */
public interface MapController {
    PageController getPageController();

    FragmentActivity getActivity();

    /** Whether the map is drawing or changing a custom route. */
    boolean isEditingRoute();
}
