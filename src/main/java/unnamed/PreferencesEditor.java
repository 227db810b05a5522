package unnamed;

/**
 * The settings writes that the main activity makes.
 */
public interface PreferencesEditor {
    void setExitDialogShown(boolean shown);
}
