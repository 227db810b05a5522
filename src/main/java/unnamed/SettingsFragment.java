/*
 * Builds the settings screen. The constructor names the layout, and setupViews then gives every
 * row in the settingsRows group the same SettingsDialog as its controller. It also points the
 * privacy row at its screen and fills the frequency row from the stored preferences.
 */
package unnamed;

import android.view.ViewGroup;

import com.telrerix.R;
import com.telrerix.ui.base.BaseTitledFragment;
import com.telrerix.ui.components.properties.ItemSubMenu;
import com.telrerix.ui.fragments.settings.FragmentPrivacy;
import com.telrerix.ui.fragments.settings.SettingsDialog;
import com.telrerix.ui.fragments.social.checkins.ItemMenuFrequency;

import propertyitems.ItemController;

/** The settings screen: the rows of the app's and the guide's settings, with SettingsDialog as their controller. */
public class SettingsFragment extends BaseTitledFragment {
    public SettingsFragment() {
        setLayoutResource(R.layout.fragment_settings);
    }

    @Override
    protected void configureToolbar() {
        setTitle(R.string.settings);
    }

    @Override
    protected void setupViews(ViewGroup container) {
        SettingsDialog controller = new SettingsDialog(requireActivity(), null);
        ViewGroup rows = container.findViewById(R.id.settingsRows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Every child of the group must be a SettingsItem, or this cast throws.
            SettingsItem row = (SettingsItem) rows.getChildAt(i);
            // Both overloads store into the same field, so each row ends up holding this one
            // controller.
            row.setController((Controller) controller);
            row.setController((ItemController) controller);
        }
        ((ItemSubMenu) container.findViewById(R.id.privacyRow)).setOpenFragmentClass(FragmentPrivacy.class);
        ItemMenuFrequency frequency = container.findViewById(R.id.frequencyRow);
        Preferences preferences = AppComponents.instance.getPreferences();
        // Stored values are used when present; otherwise the type falls back to 0 and the value to
        // the row's own default.
        frequency.setFrequencyType(preferences.getInt(FrequencyDialogListener.PREF_TYPE, 0));
        frequency.setFrequencyValue(preferences.getInt(FrequencyDialogListener.PREF_VALUE, ItemMenuFrequency.DEFAULT_VALUE));
        // The status text is built from what the row holds after both setters have run.
        frequency.setStatusText(FrequencyDialogListener.describe(getContext(), frequency.getFrequencyType(), frequency.getFrequencyValue()));
    }
}
