package unnamed;

import com.telrerix.di.ComponentHolder;
import com.telrerix.internals.model.RoadSegment;
import com.telrerix.navigation.NavigationManager;
import com.telrerix.ui.components.properties.ItemRadioButtonList;
import com.telrerix.ui.fragments.settings.ItemDirection;

/** Choices of a settings list, merged into one class; the action code picks the owner's job. */
public class DirectionClickListener implements ItemRadioButtonList.ItemSelectionListener {
    private final Object owner;
    private final byte action;

    public DirectionClickListener(Object owner, byte action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onItemSelected(int position, Object data) {
        if (action == 25) { // route direction: the guide's route is followed the chosen way
            ((ItemDirection) owner).route.selectedIdx = position;
            NavigationManager navigation = ComponentHolder.get().getNavigationManager();
            RoadSegment road = navigation.getCurrentRoute();
            road.setReversed(position == 1);
            navigation.reloadCurrentRoute();
        }
    }
}
