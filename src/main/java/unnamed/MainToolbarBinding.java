/*
 * Holds the main toolbar view and its menu and selector buttons as final fields, set once by the
 * constructor.
 */
package unnamed;

import android.widget.ImageButton;

import com.telrerix.ui.common.MainToolbar;

/** The views of layout_main_toolbar. */
public class MainToolbarBinding {
    public final MainToolbar root;
    public final ImageButton menuButton;
    public final ImageButton selectorButton;

    /**
     * Keeps the views as given, with no null checks.
     */
    public MainToolbarBinding(MainToolbar root, ImageButton menuButton, ImageButton selectorButton) {
        this.root = root;
        this.menuButton = menuButton;
        this.selectorButton = selectorButton;
    }
}
