package events;

/** Posted by the map's tools menu to show the custom routes. */
public class CustomRoutesEvent {
}
