package unnamed;

/** What a settings row of the guide works for; {@link SettingsController} is the one there is. */
public interface Controller {
}
