package unnamed;

/**
 * Posted on the event bus when the app process comes to the foreground.
 */
public class SessionStartEvent {
}
