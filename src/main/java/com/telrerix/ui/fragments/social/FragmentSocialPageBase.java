/*
 * Shows a list of hikers from the social service in a RecyclerView, with a counter view and an add
 * button. The final lifecycle hooks configureToolbar and setupViews pass control to setupToolbar
 * and initViews. initViews builds the adapter, shows the list already held, and then calls reload.
 * reload shows loading and observes the list provider's load, with this fragment as owner.
 * Subclasses choose the provider, the list and what taps do.
 */
package com.telrerix.ui.fragments.social;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrerix.R;
import com.telrerix.di.ComponentHolder;
import com.telrerix.internals.model.UserProfile;
import com.telrerix.logic.social.SocialService;
import com.telrerix.logic.social.UserList;
import com.telrerix.logic.social.UserListProvider;

/**
 * A list of hikers of the user's social network with its counter: the page loads it from the
 * server when it opens. Tapping a hiker opens the hiker; the add button adds one.
 */
public abstract class FragmentSocialPageBase extends SocialPageBaseAdapterOwner {
    protected TextView listCounterTextView;
    private UserListAdapter adapter;

    protected void setLayoutId(int layoutId) {
        setLayoutResource(layoutId);
    }

    protected SocialService getSocialModel() {
        // The service is looked up from the component holder on each call rather than kept in a
        // field.
        return ComponentHolder.get().getSocialService();
    }

    protected SocialService getSocialManager() {
        return getSocialModel();
    }

    @Override
    protected final void configureToolbar() {
        setupToolbar();
    }

    protected void setupToolbar() {
    }

    protected void setToolbarTitle(int titleRes) {
        setTitle(titleRes);
    }

    @Override
    protected final void setupViews(ViewGroup container) {
        initViews(container);
    }

    protected void initViews(ViewGroup container) {
        listCounterTextView = container.findViewById(R.id.listCounter);
        RecyclerView list = container.findViewById(R.id.userList);
        // Rows are marked as followers only when getUsers returns the same list object that the
        // service gives for followers. The test is by reference, so an equal copy counts as not
        // followers.
        adapter = new UserListAdapter(getContext(), getUsers(), getUsers() == getSocialModel().getFollowers());
        adapter.setOnUserSelectedListener(this::onUserClick);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        container.findViewById(R.id.addButton).setOnClickListener(v -> onAddClick());
        // The list already held shows at once; reload then fetches fresh data while the loading
        // indicator is up.
        refreshViews();
        reload();
    }

    @Override
    protected void reload() {
        showLoading();
        getListProvider().load().observe(this, new SocialPageObserver(this));
    }

    @Override
    public void refreshViews() {
        // Needs the adapter built in initViews, so it must not run before setupViews.
        adapter.setUsers(getUsers());
    }

    protected abstract UserListProvider getListProvider();

    protected abstract UserList getUsers();

    protected abstract void onAddClick();

    protected abstract void onUserClick(UserProfile user);
}
