package unnamed;

/** A bus event with no data; the main menu refreshes on it. */
public class InviteEvent {
}
