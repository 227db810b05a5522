package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.telrerix.core.session.SessionManager;
import com.telrerix.di.ComponentHolder;
import com.telrerix.internals.database.AppDatabase;
import com.telrerix.internals.model.Checkin;
import com.telrerix.internals.model.UserPendingRel;
import com.telrerix.internals.tools.ExecutorProvider;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The user's relations with other hikers; the pending ones are kept as they arrive. It also keeps
 * the hikers whose check-ins the map shows, and for which of them all check-ins show rather than
 * the latest (kept in the preferences).
 */
public class RelationRepository {
    private static final String PREF_CHECKINS_HISTORY = "PREF_CHECKINS_HISTORY";
    private final ArrayList<UserPendingRel> pendingRelations = new ArrayList<>();
    private final Map<String, UserEntry> checkinUsers = new HashMap<>();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AppComponents.instance.context);
    public final ExecutorProvider executors = ComponentHolder.get().getTools();
    public final SessionManager sessionManager = ComponentHolder.get().getSessionManager();
    public final AppDatabase database = ComponentHolder.get().getDatabase();
    public final EventBus eventBus = ComponentHolder.get().getEventBus();

    public ArrayList<UserPendingRel> getPendingRelations() {
        return pendingRelations;
    }

    /** A copy of the pending relations, taken under the lock that a load holds while it replaces them. */
    public synchronized ArrayList<UserPendingRel> copyPendingRelations() {
        return new ArrayList<>(pendingRelations);
    }

    /** Takes the hikers whose check-ins were loaded last, in place of the earlier ones. */
    public synchronized void setCheckinUsers(List<UserEntry> users) {
        checkinUsers.clear();
        Set<String> history = preferences.getStringSet(PREF_CHECKINS_HISTORY, new HashSet<>());
        for (UserEntry user : users) {
            user.showCheckinsHistory = history.contains(user.getUserId());
            checkinUsers.put(user.getUserId(), user);
        }
    }

    public synchronized UserEntry getCheckinUser(String userId) {
        return checkinUsers.get(userId);
    }

    /** The check-ins the map shows: of each hiker whose check-ins show, all or only the latest. */
    public synchronized List<Checkin> getShownCheckins(List<Checkin> checkins) {
        List<Checkin> shown = new ArrayList<>();
        for (Checkin checkin : checkins) {
            UserEntry user = checkinUsers.get(checkin.userId);
            boolean own = checkin.userId.equals(sessionManager.getUserId());
            if (user != null && user.showCheckins && (!own || sessionManager.getUserProfile().isShowCheckins())
                    && (user.showCheckinsHistory || checkin == latest(checkins, user))) {
                shown.add(checkin);
            }
        }
        return shown;
    }

    /** The hiker's newest loaded check-in, or null. */
    public Checkin getLatestCheckin(UserEntry user) {
        return latest(ComponentHolder.get().getSocialService().getCheckins(), user);
    }

    private static Checkin latest(List<Checkin> checkins, UserEntry user) {
        Checkin latest = null;
        for (Checkin checkin : checkins) {
            if (checkin.userId.equals(user.getUserId()) && (latest == null || checkin.dateCreated.after(latest.dateCreated))) {
                latest = checkin;
            }
        }
        return latest;
    }

    /** @param save whether it is kept for the next time the check-ins are loaded */
    public void setShowCheckinsHistory(UserEntry user, boolean show, boolean save) {
        user.showCheckinsHistory = show;
        if (save) {
            Set<String> history = new HashSet<>(preferences.getStringSet(PREF_CHECKINS_HISTORY, new HashSet<>()));
            if (show) {
                history.add(user.getUserId());
            } else {
                history.remove(user.getUserId());
            }
            preferences.edit().putStringSet(PREF_CHECKINS_HISTORY, history).apply();
        }
    }
}
