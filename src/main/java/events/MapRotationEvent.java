package events;

/** Posted when the map auto-rotate setting has changed. */
public class MapRotationEvent {
}
