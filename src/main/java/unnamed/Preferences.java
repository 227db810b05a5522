/*
 * Wraps SharedPreferences: reads go straight to the store, while each put adds to one shared
 * editor, created on the first write, and returns this for chaining. commit writes the gathered
 * changes at once and drops the editor, so the next put starts a new one. Until then, getters do
 * not see the pending values.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's settings, kept in the default shared preferences. Writes are collected until
 * {@link #commit()}.
 */
public class Preferences implements PreferencesEditor {
    static final String SETUP_COMPLETE = "setup_complete";
    static final String SESSION_ACTIVE = "session_active";

    private final SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public Preferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public synchronized Preferences putBoolean(String key, boolean value) {
        edit().putBoolean(key, value);
        return this;
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public synchronized Preferences putInt(String key, int value) {
        edit().putInt(key, value);
        return this;
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public synchronized Preferences putString(String key, String value) {
        edit().putString(key, value);
        return this;
    }

    /** A copy of the stored set, so changing it leaves the preferences' own set alone. */
    public Set<String> getStringSet(String key, Set<String> defaultValues) {
        Set<String> values = preferences.getStringSet(key, defaultValues);
        // When no set is stored and the default is null, the result is null, not an empty set.
        return values == null ? null : new HashSet<>(values);
    }

    public synchronized Preferences putStringSet(String key, Set<String> values) {
        edit().putStringSet(key, values);
        return this;
    }

    public synchronized boolean commit() {
        // With nothing pending, commit reports success without writing. The editor is dropped
        // whether or not its commit succeeded.
        boolean written = editor == null || editor.commit();
        editor = null;
        return written;
    }

    @Override
    public void setExitDialogShown(boolean shown) {
        // This commit also writes any other puts still pending.
        putBoolean("exit_dialog_shown", shown).commit();
    }

    /**
     * Marks onboarding as done, so the next start goes to the main screen.
     */
    public void setCompleted() {
        putBoolean(SETUP_COMPLETE, true).commit();
    }

    /**
     * Only the synchronized put methods call this, so they share one editor under the same lock.
     */
    private SharedPreferences.Editor edit() {
        if (editor == null) {
            editor = preferences.edit();
        }
        return editor;
    }
}
