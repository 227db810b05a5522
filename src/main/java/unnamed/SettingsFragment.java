package unnamed;

import android.os.Bundle;

import com.telrerix.R;

import java.util.Collections;

/** The settings screen; its rows come with the settings. */
public class SettingsFragment extends ListScreen {
    public SettingsFragment() {
        withArguments(this, R.string.settings, Collections.emptyList());
    }
}
