package unnamed;

import android.view.View;

import com.telrerix.ui.fragments.drawer.FragmentDrawer;

/** Click handlers merged into one class; the action code picks the owner's handler. */
public class PlannedRoutesClickListener implements View.OnClickListener {
    private final Object owner;
    private final byte action;

    public PlannedRoutesClickListener(Object owner, byte action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        FragmentDrawer drawer = (FragmentDrawer) owner;
        switch (action) {
            case 0: // drawer: the planned routes' close button goes back to the menu
                drawer.animateDrawerTransition();
                drawer.binding.contentContainer.setVisibility(View.VISIBLE);
                drawer.binding.changeSection.setVisibility(View.VISIBLE);
                drawer.binding.routeMenuContainer.setVisibility(View.GONE);
                drawer.binding.plannedRoutes.setVisibility(View.GONE);
                drawer.binding.routesCommonMenu.setVisibility(View.GONE);
                break;
            case 1: // drawer: the guide menu shows the planned routes
                drawer.eventBus.post(new PlannedRoutesShownEvent());
                break;
            default:
                break;
        }
    }
}
