package unnamed;

/** A bus event with no data: a hiker's check-ins were hidden from the map. */
public class HideCheckinsEvent {
}
