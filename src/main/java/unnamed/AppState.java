package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * The main screen's UI state, owned by its {@link ActivityState} fragment and handed to the
 * tracking requests and the screen's fragments.
 */
public class AppState {
    public final ActivityState activityState;
    public final EventBus eventBus = EventBus.getDefault();

    public AppState(ActivityState activityState) {
        this.activityState = activityState;
    }
}
