package propertyitems;

/** What a settings row of the app works for; the settings screen's SettingsDialog is the one there is. */
public interface ItemController {
}
