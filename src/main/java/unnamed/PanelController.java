package unnamed;

/** Joins the map's check-ins panel to its model, the main screen and the map that shows the check-ins. */
public class PanelController {
    public final CheckinsModel model;
    public final AppState mainController;
    public final MainScreenFragment fragment;
    private final Runnable onRefresh;

    public PanelController(CheckinsModel model, AppState mainController, Runnable onRefresh) {
        this.model = model;
        this.mainController = mainController;
        this.fragment = mainController.mainScreen;
        this.onRefresh = onRefresh;
    }

    /** Shows the check-ins again, as the hikers' flags now have them. */
    public void refresh() {
        onRefresh.run();
    }
}
