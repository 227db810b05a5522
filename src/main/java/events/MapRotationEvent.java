package events;

/** Posted when the setting of whether the map may be rotated has changed. */
public class MapRotationEvent {
}
