/*
 * Talks to the Parse server on a background executor and hands every result back as LiveData:
 * writes and list loads go through run, which posts success or an error message, while lookups
 * post their own result, or null or an empty list on failure. Relations are matched by follower
 * id, followed id and status; only approved ones fill the followers and following lists and feed
 * check-in loading, and only sent ones count as pending. The followers, following and check-in
 * lists are owned here and refilled in place under a lock, while pending relations and the hikers
 * behind check-ins are pushed into the relation repository.
 */
package com.telrerix.logic.social;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.telrerix.R;
import com.telrerix.internals.backend.ResponseHandler;
import com.telrerix.internals.model.Checkin;
import com.telrerix.internals.model.UserHiker;
import com.telrerix.internals.model.UserPendingRel;
import com.telrerix.internals.model.UserProfile;
import com.telrerix.internals.tools.ExecutorProvider;
import com.telrerix.logic.results.InviteResult;
import com.telrerix.logic.results.PublicProfileResult;
import com.telrerix.logic.results.RouteSaveState;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.RelationChangedEvent;
import unnamed.RelationRepository;
import unnamed.UserEntry;

/**
 * The signed-in user's social network on the server, through the app's Parse client: the hikers
 * who follow the user and those the user follows, requests to follow a hiker and invitations to
 * follow the user, and flags on a hiker. A relation is a "Relation" object from the follower to
 * the followed hiker, sent as a request by the follower or as an invite by the followed hiker, and
 * approved or rejected by the other one. A check-in is a "Checkin" object of the user's position;
 * the user sees their own and those of the hikers they follow, as the options of each relation let.
 */
public class SocialService {
    /**
     * Keys and values of the stored Relation objects; KIND holds REQUEST or INVITE, and the option
     * keys match the fields of SocialData one to one.
     */
    static final String RELATION = "Relation";
    static final String FOLLOWER = "follower";
    static final String FOLLOWED = "followed";
    static final String KIND = "kind";
    static final String STATUS = "status";
    static final String REQUEST = "request";
    static final String INVITE = "invite";
    static final String SHOW_CHECKINS = "showCheckins";
    static final String NOTIFY = "notify";
    static final String FILTER_ALL = "filterAll";
    static final String FILTER_DAYS = "filterDays";
    static final String FILTER_HOURS = "filterHours";
    static final String FILTER_MINUTES = "filterMinutes";
    static final String SHARE_CHECKINS = "shareCheckins";

    private final Context context;
    private final ExecutorProvider executors;
    private final RelationRepository relations;
    private final EventBus eventBus;
    /**
     * The getters hand out these same instances, which loadUsers refills in place while holding
     * each list's own lock.
     */
    private final UserList<UserProfile> followers = new UserList<>();
    private final UserList<UserProfile> following = new UserList<>();
    /**
     * Guarded by this: loadCheckins replaces the contents and getCheckins copies them, both under
     * the same lock.
     */
    private final List<Checkin> checkins = new ArrayList<>();

    public SocialService(Context context, ExecutorProvider executors, RelationRepository relations, EventBus eventBus) {
        this.context = context;
        this.executors = executors;
        this.relations = relations;
        this.eventBus = eventBus;
    }

    public UserList<UserProfile> getFollowers() {
        return followers;
    }

    public UserList<UserProfile> getFollowing() {
        return following;
    }

    public UserListProvider getFollowersProvider() {
        // Relations where the user is the followed side give the follower ids, and each call of
        // load queries the server again.
        return () -> loadUsers(followers, FOLLOWED, FOLLOWER);
    }

    public UserListProvider getFollowingProvider() {
        return () -> loadUsers(following, FOLLOWER, FOLLOWED);
    }

    /** Asks to follow the hiker, or with invite asks the hiker to follow the user. */
    public LiveData<RouteSaveState> requestFollow(UserProfile user, boolean invite) {
        // With invite the roles swap: the hiker becomes the follower and the user the followed
        // side, so either way the relation points from follower to followed.
        return run(() -> {
            ParseObject relation = new ParseObject(RELATION);
            relation.put(FOLLOWER, invite ? user.userId : me());
            relation.put(FOLLOWED, invite ? me() : user.userId);
            relation.put(KIND, invite ? INVITE : REQUEST);
            // New relations start as sent, which is the status that waiting and the pending flag
            // of loadProfile look for.
            relation.put(STATUS, UserPendingRel.STATUS_SENT);
            relation.save();
        });
    }

    /** What the invited hiker is told. */
    public LiveData<InviteResult> getInviteMessage(UserProfile user) {
        // Built at once from a string resource, with no server call, so the LiveData already holds
        // its value when returned.
        return new MutableLiveData<>(new InviteResult(context.getString(R.string.invite_sent_to, user.getFinalName())));
    }

    /** The hikers with this user name. */
    public LiveData<UserList> search(String name) {
        MutableLiveData<UserList> result = new MutableLiveData<>();
        executors.background().execute(() -> {
            UserList<UserProfile> users = new UserList<>();
            try {
                // Only an exact user name matches, and the signed-in user is left out of the
                // results.
                for (ParseUser user : ParseUser.getQuery().whereEqualTo("username", name).find()) {
                    if (!user.getObjectId().equals(me())) {
                        users.add(profile(user));
                    }
                }
            } catch (ParseException e) {
                // no hiker found
            }
            result.postValue(users);
        });
        return result;
    }

    /** Loads the requests and invites that wait for the user's answer into the relation repository. */
    public LiveData<RouteSaveState> loadPending() {
        return run(() -> {
            List<UserPendingRel> pending = new ArrayList<>();
            // A request where the user is followed came from someone else; an invite where the
            // user is the follower was sent to them. Requests are listed before invites.
            for (ParseObject relation : waiting(FOLLOWED, REQUEST)) {
                pending.add(pending(relation, relation.getString(FOLLOWER), UserPendingRel.TYPE_RECEIVED_REQUEST));
            }
            for (ParseObject relation : waiting(FOLLOWER, INVITE)) {
                pending.add(pending(relation, relation.getString(FOLLOWED), UserPendingRel.TYPE_RECEIVED_INVITE));
            }
            // The repository's list is cleared and refilled under its lock only after every
            // profile lookup has succeeded, so a failed query leaves the old pending list
            // untouched.
            synchronized (relations) {
                relations.getPendingRelations().clear();
                relations.getPendingRelations().addAll(pending);
            }
            eventBus.post(new RelationChangedEvent());
        });
    }

    /** Accepts or declines a request or invite that waits for the user. */
    public LiveData<RouteSaveState> answer(UserPendingRel relation, boolean accept) {
        return run(() -> {
            // A reference by object id is enough, since only the status field is written back.
            ParseObject stored = ParseObject.createWithoutData(RELATION, relation.getPendingId());
            stored.put(STATUS, accept ? UserPendingRel.STATUS_APPROVED : UserPendingRel.STATUS_REJECTED);
            stored.save();
            // Reached only after save succeeds; if it throws, run posts the error and the pending
            // entry stays listed.
            synchronized (relations) {
                relations.getPendingRelations().remove(relation);
            }
            eventBus.post(new RelationChangedEvent());
        });
    }

    public LiveData<PublicProfileResult> loadProfile(UserProfile user) {
        MutableLiveData<PublicProfileResult> result = new MutableLiveData<>();
        executors.background().execute(() -> {
            try {
                // mine is the relation in which the user follows the hiker, theirs the one in
                // which the hiker follows the user; either may be null.
                ParseObject mine = find(me(), user.userId);
                ParseObject theirs = find(user.userId, me());
                // The pending flag is true only for a relation of the user's that exists, is not
                // approved and is still sent; a rejected or canceled one gives false.
                result.postValue(new PublicProfileResult(profile(user.userId),
                        approved(mine), approved(theirs), mine != null && !approved(mine)
                                && mine.getInt(STATUS) == UserPendingRel.STATUS_SENT,
                        mine == null ? null : options(mine), theirs == null ? null : options(theirs)));
            } catch (ParseException e) {
                result.postValue(null);
            }
        });
        return result;
    }

    /** The follower no longer follows the hiker: each leaves the user's lists of the other. */
    public void removeRelation(String hikerUserId, String followerUserId) {
        // Only the local lists change, with no server call; the following list loses the hiker
        // only when the user is the follower, and the followers list loses the follower only when
        // the user is the followed hiker.
        synchronized (following) {
            following.removeIf(user -> user.userId.equals(hikerUserId) && followerUserId.equals(me()));
        }
        synchronized (followers) {
            followers.removeIf(user -> user.userId.equals(followerUserId) && hikerUserId.equals(me()));
        }
    }

    /** Checks the user in at the position. */
    public LiveData<RouteSaveState> checkIn(double latitude, double longitude) {
        return run(() -> {
            ParseObject checkin = new ParseObject("Checkin");
            // Stored under the user's object id, the same key that checkinsOf queries.
            checkin.put("user", me());
            checkin.put("latitude", latitude);
            checkin.put("longitude", longitude);
            checkin.save();
        });
    }

    /** Deletes the user's check-in. */
    public LiveData<RouteSaveState> removeCheckin(Checkin checkin) {
        return run(() -> ParseObject.createWithoutData("Checkin", checkin.id).delete());
    }

    /** The check-ins of the user and of the hikers the user follows, as last loaded. */
    public synchronized List<Checkin> getCheckins() {
        // Returns a copy, so callers may iterate it while loadCheckins swaps the contents.
        return new ArrayList<>(checkins);
    }

    /** The loaded check-ins that the map and the chart show, as each hiker's flags have them. */
    public List<Checkin> getShownCheckins() {
        return relations.getShownCheckins(getCheckins());
    }

    public LiveData<RouteSaveState> loadCheckins() {
        return run(() -> {
            List<Checkin> loaded = new ArrayList<>();
            List<UserEntry> users = new ArrayList<>();
            List<SocialData> options = new ArrayList<>();
            // The user's own entry comes first with the options of a null relation, whose
            // filterAll is on, so all of the user's own check-ins load.
            users.add(new UserEntry(me(), profile(me())));
            options.add(options(null));
            for (ParseObject relation : ParseQuery.getQuery(RELATION).whereEqualTo(FOLLOWER, me())
                    .whereEqualTo(STATUS, UserPendingRel.STATUS_APPROVED).find()) {
                SocialData relationOptions = options(relation);
                // Both sides must agree: the follower wants them shown and the followed hiker
                // shares them; users and options are only ever added together, so index i refers
                // to the same hiker in both lists.
                if (relationOptions.showCheckins && relationOptions.shareCheckins) {
                    users.add(new UserHiker(profile(relation.getString(FOLLOWED)), relationOptions));
                    options.add(relationOptions);
                }
            }
            for (int i = 0; i < users.size(); i++) {
                SocialData filter = options.get(i);
                // The window is built in long arithmetic through 24L; for example 1 day, 2 hours
                // and 30 minutes give (24 + 2) * 60 + 30 = 1590 minutes, or 95,400,000 ms before
                // now.
                long since = System.currentTimeMillis()
                        - ((filter.filterDays * 24L + filter.filterHours) * 60 + filter.filterMinutes) * 60000;
                for (Checkin checkin : checkinsOf(users.get(i).getUserId())) {
                    // The cutoff is inclusive, and with filterAll the day, hour and minute amounts
                    // are not read at all.
                    if (filter.filterAll || checkin.dateCreated.getTime() >= since) {
                        loaded.add(checkin);
                    }
                }
            }
            relations.setCheckinUsers(users); // first, so that no loaded check-in shows without its hiker
            // Swapped only after every query has succeeded; a ParseException ends the load before
            // this point and leaves the previous check-ins in place.
            synchronized (this) {
                checkins.clear();
                checkins.addAll(loaded);
            }
        });
    }

    /** The hiker's check-ins, newest first. */
    public LiveData<List<Checkin>> loadUserCheckins(String userId) {
        MutableLiveData<List<Checkin>> result = new MutableLiveData<>();
        executors.background().execute(() -> {
            List<Checkin> loaded = new ArrayList<>();
            try {
                loaded.addAll(checkinsOf(userId));
            } catch (ParseException e) {
                // shown as none
            }
            // checkinsOf lists oldest first, so reversing gives newest first; after a failure the
            // empty list is posted.
            Collections.reverse(loaded);
            result.postValue(loaded);
        });
        return result;
    }

    /** The hiker's check-ins, oldest first. */
    public static List<Checkin> checkinsOf(String userId) throws ParseException {
        List<Checkin> loaded = new ArrayList<>();
        // One profile lookup per call gives the name shared by all the hiker's check-ins; it
        // throws ParseException before any check-in is read if the user cannot be fetched.
        String name = profile(userId).getFinalName();
        for (ParseObject stored : ParseQuery.getQuery("Checkin").whereEqualTo("user", userId).find()) {
            Checkin checkin = new Checkin();
            checkin.id = stored.getObjectId();
            checkin.userId = userId;
            checkin.userName = name;
            checkin.latitude = stored.getDouble("latitude");
            checkin.longitude = stored.getDouble("longitude");
            checkin.dateCreated = stored.getCreatedAt();
            loaded.add(checkin);
        }
        return loaded;
    }

    /** The options of the relation in which the user follows the hiker, or with following false is followed by them. */
    public LiveData<SocialData> loadOptions(UserProfile user, boolean following) {
        MutableLiveData<SocialData> result = new MutableLiveData<>();
        executors.background().execute(() -> {
            try {
                // With no matching relation, options(null) posts the defaults of the user's own
                // check-ins, with a null relationId.
                result.postValue(options(following ? find(me(), user.userId) : find(user.userId, me())));
            } catch (ParseException e) {
                result.postValue(null);
            }
        });
        return result;
    }

    public LiveData<RouteSaveState> saveOptions(SocialData options) {
        return run(() -> {
            // All seven option fields are written in one save, so a caller should pass back the
            // object from loadOptions with only the edited fields changed.
            ParseObject relation = ParseObject.createWithoutData(RELATION, options.relationId);
            relation.put(SHOW_CHECKINS, options.showCheckins);
            relation.put(NOTIFY, options.notify);
            relation.put(FILTER_ALL, options.filterAll);
            relation.put(FILTER_DAYS, options.filterDays);
            relation.put(FILTER_HOURS, options.filterHours);
            relation.put(FILTER_MINUTES, options.filterMinutes);
            relation.put(SHARE_CHECKINS, options.shareCheckins);
            relation.save();
        });
    }

    /** Ends the relation: the follower no longer follows the hiker. */
    public LiveData<RouteSaveState> endRelation(SocialData options) {
        return run(() -> {
            ParseObject relation = ParseObject.createWithoutData(RELATION, options.relationId);
            // Sets the canceled status; loads match only approved relations, so the relation drops
            // out of the lists at the next load, while the local lists change only through
            // removeRelation.
            relation.put(STATUS, UserPendingRel.STATUS_CANCELED);
            relation.save();
        });
    }

    /** Reports the hiker to the app's team. */
    public LiveData<RouteSaveState> flag(UserProfile user) {
        return run(() -> {
            ParseObject flag = new ParseObject("UserFlag");
            flag.put("user", user.userId);
            flag.put("flaggedBy", me());
            flag.save();
        });
    }

    /**
     * mine names the field that must hold the user's id and theirs the field whose id is listed;
     * the list is refilled only after every profile lookup has succeeded.
     */
    private LiveData<RouteSaveState> loadUsers(UserList<UserProfile> list, String mine, String theirs) {
        return run(() -> {
            UserList<UserProfile> users = new UserList<>();
            for (ParseObject relation : ParseQuery.getQuery(RELATION).whereEqualTo(mine, me())
                    .whereEqualTo(STATUS, UserPendingRel.STATUS_APPROVED).find()) {
                users.add(profile(relation.getString(theirs)));
            }
            synchronized (list) {
                list.clear();
                list.addAll(users);
            }
        });
    }

    /**
     * Relations of the given kind in which the user holds the given role and that are still sent.
     */
    private List<ParseObject> waiting(String mine, String kind) throws ParseException {
        return ParseQuery.getQuery(RELATION).whereEqualTo(mine, me()).whereEqualTo(KIND, kind)
                .whereEqualTo(STATUS, UserPendingRel.STATUS_SENT).find();
    }

    private UserPendingRel pending(ParseObject relation, String userId, int type) throws ParseException {
        // Costs one user query per relation, and a failed lookup makes loadPending fail as a
        // whole.
        UserPendingRel pending = new UserPendingRel(profile(userId));
        pending.setPendingId(relation.getObjectId());
        pending.setType(type);
        pending.setStatus(UserPendingRel.STATUS_SENT);
        pending.setSentTime(relation.getCreatedAt());
        return pending;
    }

    /** The newest relation from the follower to the followed hiker, or null. */
    private ParseObject find(String follower, String followed) throws ParseException {
        List<ParseObject> found = ParseQuery.getQuery(RELATION).whereEqualTo(FOLLOWER, follower)
                .whereEqualTo(FOLLOWED, followed).find();
        // Takes the last object the query returns; an empty result gives null.
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    /** A relation's options; options never set are on, but for notifications, and a null relation (the user's own) shows all. */
    private static SocialData options(ParseObject relation) {
        SocialData options = new SocialData();
        // The own-user defaults leave relationId null, so saveOptions and endRelation only make
        // sense with a loaded relation.
        options.relationId = relation == null ? null : relation.getObjectId();
        options.showCheckins = relation == null || !relation.has(SHOW_CHECKINS) || relation.getBoolean(SHOW_CHECKINS);
        options.notify = relation != null && relation.getBoolean(NOTIFY);
        options.filterAll = relation == null || !relation.has(FILTER_ALL) || relation.getBoolean(FILTER_ALL);
        // For a null relation these stay zero and are never read, because filterAll is on.
        options.filterDays = relation == null ? 0 : relation.getInt(FILTER_DAYS);
        options.filterHours = relation == null ? 0 : relation.getInt(FILTER_HOURS);
        options.filterMinutes = relation == null ? 0 : relation.getInt(FILTER_MINUTES);
        options.shareCheckins = relation == null || !relation.has(SHARE_CHECKINS) || relation.getBoolean(SHARE_CHECKINS);
        return options;
    }

    private static boolean approved(ParseObject relation) {
        // A null relation counts as not approved, so callers need not check for null first.
        return relation != null && relation.getInt(STATUS) == UserPendingRel.STATUS_APPROVED;
    }

    private static UserProfile profile(String userId) throws ParseException {
        // Fetches the user by object id; a missing user raises ParseException, which callers
        // either let reach run or catch themselves.
        return profile(ParseUser.getQuery().get(userId));
    }

    private static UserProfile profile(ParseUser user) {
        return new UserProfile(user.getObjectId(), user.getUsername());
    }

    private static String me() {
        // Read afresh on each call, so every query uses whoever is signed in when it runs.
        return ParseUser.getCurrentUser().getObjectId();
    }

    private interface Request {
        /**
         * Lets the lambdas given to run throw ParseException, which Runnable could not.
         */
        void send() throws ParseException;
    }

    private LiveData<RouteSaveState> run(Request request) {
        MutableLiveData<RouteSaveState> result = new MutableLiveData<>();
        // A fresh LiveData per call, filled with postValue because the work runs on the background
        // executor.
        executors.background().execute(() -> {
            try {
                request.send();
                result.postValue(RouteSaveState.success());
            } catch (ParseException e) {
                // Falls back to the generic unknown-error string when the handler gives no
                // message; only ParseException is caught here.
                String message = ResponseHandler.fromParseException("social", e).message;
                result.postValue(RouteSaveState.error(message != null ? message : context.getString(R.string.unknown_error)));
            }
        });
        return result;
    }
}
