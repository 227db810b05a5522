package events;

/** Posted when the display settings of the custom routes list have changed. */
public class RoutesSettingsChangedEvent {
}
