package events;

/** Posted when the direction-arrow settings (guide trails, custom routes, recorded tracks) have changed. */
public class DirectionArrowsEvent {
}
