package controllers;

/**
 * The main screen as its panels see it.
 */
public interface MapController {
    PageController getPageController();
}
