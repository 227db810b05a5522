package unnamed;

/**
 * The main screen's UI state, owned by its {@link ActivityState} fragment and handed to the
 * tracking requests.
 */
public class AppState {
}
