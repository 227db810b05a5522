package unnamed;

/** A bus event with no data: the user's own check-ins have no social settings to open. */
public class SettingsUnavailableEvent {
}
