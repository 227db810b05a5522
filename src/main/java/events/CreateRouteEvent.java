package events;

/** Asks the map screen to start a new custom route; data is kept as given (the drawer passes null). */
public class CreateRouteEvent {
    public final Object data;

    public CreateRouteEvent(Object data) {
        this.data = data;
    }
}
