/*
 * Builds the account screen's three lists and its pending-request rows, then loads them. reload
 * starts three loads whose results all go through onSocialPageResult, which counts them down in
 * loading. refreshViews redraws everything from the social service's data. The accept and decline
 * buttons answer a pending relation and observe the result with a state observer.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrerix.R;
import com.telrerix.core.session.SessionManager;
import com.telrerix.di.ComponentHolder;
import com.telrerix.internals.model.Checkin;
import com.telrerix.internals.model.UserPendingRel;
import com.telrerix.internals.model.UserProfile;
import com.telrerix.logic.results.RouteSaveState;
import com.telrerix.logic.social.SocialService;
import com.telrerix.ui.fragments.social.CompactCheckinItemFactory;
import com.telrerix.ui.fragments.social.FollowersFragment;
import com.telrerix.ui.fragments.social.FragmentHikerCheckins;
import com.telrerix.ui.fragments.social.FragmentPublicProfile;
import com.telrerix.ui.fragments.social.HikersFragment;
import com.telrerix.ui.fragments.social.LastCheckinItemFactory;
import com.telrerix.ui.fragments.social.SocialPageBaseAdapterOwner;
import com.telrerix.ui.fragments.social.SocialPageObserver;
import com.telrerix.ui.fragments.social.SocialPageStateObserver;
import com.telrerix.ui.fragments.social.UserListCompactAdapter;
import com.telrerix.ui.fragments.social.checkins.CheckinListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's social screen: the way to the followers, the hikers the user follows (with
 * their check-ins) and the user's check-ins, and the requests and invites that wait for the user's
 * answer.
 */
public class AccountFragment extends SocialPageBaseAdapterOwner {
    private final SocialService social = ComponentHolder.get().getSocialService();
    private final SessionManager session = ComponentHolder.get().getSessionManager();
    private LinearLayout pendingList;
    private UserListCompactAdapter followingAdapter;
    private CheckinListAdapter hikerCheckins;
    private CheckinListAdapter myCheckins;
    private int loading;

    public AccountFragment() {
        setLayoutResource(R.layout.fragment_account);
    }

    @Override
    protected void configureToolbar() {
        setTitle(R.string.social_experimental);
    }

    @Override
    protected void setupViews(ViewGroup container) {
        ((TextView) container.findViewById(R.id.userName)).setText(session.getUserName());
        // The buttons navigate to the followers list, to the followed hikers and to the signed-in
        // user's own check-ins; the last uses a profile built from the session's id and name.
        container.findViewById(R.id.followersButton).setOnClickListener(v -> getNavigator().navigate(new FollowersFragment()));
        container.findViewById(R.id.hikersButton).setOnClickListener(v -> getNavigator().navigate(new HikersFragment()));
        container.findViewById(R.id.checkinsButton).setOnClickListener(v -> getNavigator().navigate(
                FragmentHikerCheckins.newInstance(new UserProfile(session.getUserId(), session.getUserName()))));
        pendingList = container.findViewById(R.id.pendingList);
        followingAdapter = new UserListCompactAdapter(getContext());
        followingAdapter.setOwner(this);
        followingAdapter.setOnUserClickListener(user -> getNavigator().navigate(FragmentPublicProfile.newInstance(user, 4)));
        // Each check-in list gets its own item factory, and both adapters receive this fragment.
        hikerCheckins = new CheckinListAdapter(LastCheckinItemFactory.INSTANCE, this);
        myCheckins = new CheckinListAdapter(CompactCheckinItemFactory.INSTANCE, this);
        list(container, R.id.followingList, followingAdapter);
        list(container, R.id.hikerCheckinList, hikerCheckins);
        list(container, R.id.myCheckinList, myCheckins);
        // The first load starts only after every adapter and pendingList are set.
        reload();
    }

    private void list(ViewGroup container, int id, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = container.findViewById(id);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
    }

    @Override
    protected void reload() {
        // loading must equal the number of loads started below, because each result lowers it by
        // one.
        loading = 3;
        showLoading();
        social.loadPending().observe(this, new SocialPageObserver(this));
        social.getFollowingProvider().load().observe(this, new SocialPageObserver(this));
        social.loadCheckins().observe(this, new SocialPageObserver(this));
    }

    /** The page shows as loading until its three lists are in. */
    @Override
    public void onSocialPageResult(RouteSaveState state) {
        super.onSocialPageResult(state);
        // After the base class handles a result, loading is shown again while loads remain. The
        // first result leaves 2 and the second leaves 1, and both keep loading shown; the third
        // leaves 0, so whatever the base class showed stays.
        if (--loading > 0) {
            showLoading();
        }
    }

    @Override
    public void refreshViews() {
        followingAdapter.setUsers(social.getFollowing());
        // Own check-ins are those whose userId matches the session's. They are removed from the
        // shown check-ins, so each check-in appears in only one of the two lists.
        List<Checkin> mine = new ArrayList<>();
        for (Checkin checkin : social.getCheckins()) {
            if (checkin.userId.equals(session.getUserId())) {
                mine.add(checkin);
            }
        }
        List<Checkin> theirs = social.getShownCheckins();
        theirs.removeAll(mine);
        hikerCheckins.setItems(theirs);
        myCheckins.setItems(mine);
        // Old rows are removed first so that each refresh lists each pending relation only once.
        pendingList.removeAllViews();
        for (UserPendingRel relation : AppComponents.instance.relations().copyPendingRelations()) {
            View row = LayoutInflater.from(getContext()).inflate(R.layout.item_pending_relation, pendingList, false);
            // A received invite reads as the other user inviting this one to follow; any other
            // relation reads as a request to follow this user. Both texts take the other user's
            // final name.
            int text = relation.isReceivedInvite() ? R.string.invites_you_to_follow : R.string.wants_to_follow_you;
            ((TextView) row.findViewById(R.id.pendingText)).setText(getString(text, relation.getUserInfo().getFinalName()));
            row.findViewById(R.id.acceptButton).setOnClickListener(v -> answer(relation, true));
            row.findViewById(R.id.declineButton).setOnClickListener(v -> answer(relation, false));
            pendingList.addView(row);
        }
    }

    private void answer(UserPendingRel relation, boolean accept) {
        // Loading is shown while the answer is sent, and its result goes to a
        // SocialPageStateObserver rather than through the loading countdown.
        showLoading();
        social.answer(relation, accept).observe(this, new SocialPageStateObserver(this));
    }
}
