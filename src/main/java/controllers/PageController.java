package controllers;

/**
 * Switches the pages of the main screen.
 */
public interface PageController {
    void showPage(int page, boolean animate);
}
