package unnamed;

import androidx.lifecycle.Observer;

import com.telrerix.internals.model.Checkin;
import com.telrerix.ui.fragments.social.checkins.CheckinsPanelView;

import java.util.List;

/** Observers merged into one class; the action code picks the handler. */
public class CheckinsHistoryObserver implements Observer<List<Checkin>> {
    private final CheckinsPanelView panel;
    private final UserEntry user;
    private final byte action;

    public CheckinsHistoryObserver(CheckinsPanelView panel, UserEntry user, byte action) {
        this.panel = panel;
        this.user = user;
        this.action = action;
    }

    @Override
    public void onChanged(List<Checkin> checkins) {
        if (action == 0 && panel.model.getUser() == user) { // the hiker's history, while the panel still shows them
            panel.model.checkins = checkins;
            panel.bindUser();
        }
    }
}
