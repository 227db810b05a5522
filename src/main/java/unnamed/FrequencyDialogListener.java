package unnamed;

import android.content.Context;

import com.telrerix.R;
import com.telrerix.di.ComponentHolder;
import com.telrerix.ui.fragments.social.checkins.ItemMenuFrequency;

/**
 * Frequency choices merged into one class; the action code picks the owner's job. The recurring
 * check-in frequency is a type (0 off, 1 minutes, 2 hours) and a value, kept in the preferences.
 */
public class FrequencyDialogListener {
    public static final String PREF_TYPE = "PREF_RECURRING_CHECKIN_TYPE";
    public static final String PREF_VALUE = "PREF_RECURRING_CHECKIN_VALUE";

    private final Object owner;
    private final byte action;

    public FrequencyDialogListener(Object owner, byte action) {
        this.owner = owner;
        this.action = action;
    }

    public void onFrequencySelected(int type, int value) {
        if (action == 12) { // recurring check-ins row: stores the frequency and shows it
            ItemMenuFrequency row = (ItemMenuFrequency) owner;
            row.setFrequencyType(type);
            row.setFrequencyValue(value);
            AppComponents.instance.getPreferences().putInt(PREF_TYPE, type).putInt(PREF_VALUE, value).commit();
            ComponentHolder.get().getRecurringSocial().schedule();
            row.setStatusText(describe(row.getContext(), type, value));
        }
    }

    public static String describe(Context context, int type, int value) {
        return type == 0 ? context.getString(R.string.frequency_off)
                : context.getResources().getQuantityString(type == 1 ? R.plurals.every_n_minutes : R.plurals.every_n_hours, value, value);
    }
}
