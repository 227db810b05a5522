package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrerix.R;
import com.telrerix.di.ComponentHolder;
import com.telrerix.internals.model.UserPendingRel;
import com.telrerix.logic.results.RouteSaveState;
import com.telrerix.logic.social.SocialService;
import com.telrerix.ui.base.BaseTitledFragment;
import com.telrerix.core.session.SessionManager;
import com.telrerix.internals.model.UserProfile;
import com.telrerix.ui.fragments.social.FollowersFragment;
import com.telrerix.ui.fragments.social.FragmentHikerCheckins;
import com.telrerix.ui.fragments.social.HikersFragment;

/**
 * The signed-in user's social screen: the way to the followers, the hikers the user follows and
 * the user's check-ins, and the requests and invites that wait for the user's answer.
 */
public class AccountFragment extends BaseTitledFragment {
    private final SocialService social = ComponentHolder.get().getSocialService();
    private LinearLayout pendingList;

    public AccountFragment() {
        setLayoutResource(R.layout.fragment_account);
    }

    @Override
    protected void configureToolbar() {
        setTitle(R.string.social_experimental);
    }

    @Override
    protected void setupViews(ViewGroup container) {
        ((TextView) container.findViewById(R.id.userName)).setText(ComponentHolder.get().getSessionManager().getUserName());
        container.findViewById(R.id.followersButton).setOnClickListener(v -> getNavigator().navigate(new FollowersFragment()));
        container.findViewById(R.id.hikersButton).setOnClickListener(v -> getNavigator().navigate(new HikersFragment()));
        SessionManager session = ComponentHolder.get().getSessionManager();
        container.findViewById(R.id.checkinsButton).setOnClickListener(v -> getNavigator().navigate(
                FragmentHikerCheckins.newInstance(new UserProfile(session.getUserId(), session.getUserName()))));
        pendingList = container.findViewById(R.id.pendingList);
        showLoading();
        social.loadPending().observe(this, this::showPending);
    }

    private void showPending(RouteSaveState state) {
        hideLoading();
        if (!state.isSuccess()) {
            Toasts.show(getContext(), state.getErrorMessage());
        }
        pendingList.removeAllViews();
        for (UserPendingRel relation : AppComponents.instance.relations().getPendingRelations()) {
            View row = LayoutInflater.from(getContext()).inflate(R.layout.item_pending_relation, pendingList, false);
            int text = relation.isReceivedInvite() ? R.string.invites_you_to_follow : R.string.wants_to_follow_you;
            ((TextView) row.findViewById(R.id.pendingText)).setText(getString(text, relation.getUserInfo().getFinalName()));
            row.findViewById(R.id.acceptButton).setOnClickListener(v -> answer(relation, true));
            row.findViewById(R.id.declineButton).setOnClickListener(v -> answer(relation, false));
            pendingList.addView(row);
        }
    }

    private void answer(UserPendingRel relation, boolean accept) {
        showLoading();
        social.answer(relation, accept).observe(this, state -> {
            if (state.isSuccess()) {
                social.loadPending().observe(this, this::showPending);
            } else {
                showPending(state);
            }
        });
    }
}
