package events;

/** Posted when the list of custom routes has changed. */
public class RoutesChangedEvent {
}
