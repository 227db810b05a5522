package unnamed;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

/** Opens and closes the main screen's drawer. */
public class DrawerController {
    private DrawerLayout drawerLayout;

    void attach(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

    public void open() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    public void close() {
        close(true);
    }

    public void close(boolean animate) {
        drawerLayout.closeDrawer(GravityCompat.START, animate);
    }

    /** Whether the drawer is open on screen; one whose screen was taken away does not count. */
    public boolean isOpen() {
        return drawerLayout != null && drawerLayout.isAttachedToWindow() && drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    public void setDrawerEnabled(boolean enabled) {
        drawerLayout.setDrawerLockMode(enabled ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }
}
