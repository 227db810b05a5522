package unnamed;

/** Asks the drawer to show the planned routes. */
public class PlannedRoutesShownEvent {
}
