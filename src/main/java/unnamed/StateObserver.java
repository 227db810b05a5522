package unnamed;

import android.content.Intent;

import androidx.lifecycle.Observer;

import com.telrerix.ui.AgeRestrictionActivity;
import com.telrerix.ui.MainActivity;

/**
 * Reacts to state changes for its activity, chosen by its code.
 * 4: an age status that blocks the app replaces the activity with the age restriction screen.
 */
public class StateObserver implements Observer<AgeStatus> {
    private final MainActivity activity;
    private final byte code;

    public StateObserver(MainActivity activity, byte code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onChanged(AgeStatus status) {
        switch (code) {
            case 4:
                if (status.isBlocked()) {
                    Intent intent = new Intent(activity, AgeRestrictionActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                    activity.finish();
                }
                break;
            default:
                throw new IllegalArgumentException("unknown observer " + code);
        }
    }
}
