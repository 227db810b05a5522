package messaging;

import org.greenrobot.eventbus.EventBus;

/** Posts the app's events on its one event bus, {@link EventBus#getDefault()}. */
public class EventDispatcher {
    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
