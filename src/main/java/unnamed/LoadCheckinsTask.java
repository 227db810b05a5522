package unnamed;

import androidx.lifecycle.MutableLiveData;

import com.parse.ParseException;
import com.telrerix.logic.social.SocialService;

import java.util.ArrayList;
import java.util.List;

/** Background tasks merged into one class; the action code picks the task. */
public class LoadCheckinsTask implements Runnable {
    private final RelationRepository repository;
    private final UserEntry user;
    private final MutableLiveData<List<?>> result;
    private final byte action;

    public LoadCheckinsTask(RelationRepository repository, UserEntry user, MutableLiveData result, byte action) {
        this.repository = repository;
        this.user = user;
        this.result = result;
        this.action = action;
    }

    @Override
    public void run() {
        if (action == 0) { // all the hiker's check-ins; none when they can't be loaded
            try {
                result.postValue(SocialService.checkinsOf(user.getUserId()));
            } catch (ParseException e) {
                result.postValue(new ArrayList<>());
            }
        }
    }
}
