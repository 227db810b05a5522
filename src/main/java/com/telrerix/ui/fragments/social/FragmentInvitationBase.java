/*
 * Base screen for finding a hiker by user name and asking to connect with them. A search sends the
 * trimmed query, and a result is shown only if the field still holds that query; the list's
 * selection enables the invite button, which asks for confirmation before handing the hiker to the
 * subclass. Subclasses set the layout and title, decide the mode and perform the invite and the
 * opening of a profile. setSocialManager must be called before a search, since this class has no
 * other source for it.
 */
package com.telrerix.ui.fragments.social;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrerix.R;
import com.telrerix.internals.model.UserProfile;
import com.telrerix.logic.social.SocialService;
import com.telrerix.logic.social.UserList;
import com.telrerix.ui.base.BaseTitledFragment;
import com.telrerix.ui.dialogs.Dialogs;

/**
 * Finds a hiker by user name and, once the user has selected one and confirmed, invites the hiker
 * to follow the user or, out of invite mode, asks to follow the hiker. Tapping a hiker opens them.
 */
public abstract class FragmentInvitationBase extends BaseTitledFragment {
    /**
     * Only set through setSocialManager; a search uses it directly.
     */
    private SocialService socialManager;
    private UserListAdapter adapter;
    private EditText searchField;
    private View inviteButton;

    public void setSocialManager(SocialService socialManager) {
        this.socialManager = socialManager;
    }

    protected SocialService getSocialManager() {
        return socialManager;
    }

    protected void setLayoutId(int layoutId) {
        setLayoutResource(layoutId);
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

    protected void showProgress() {
        showLoading();
    }

    protected void hideProgress() {
        hideLoading();
    }

    @Override
    protected final void setupViews(ViewGroup container) {
        // Final; subclasses change the view setup by overriding initViews.
        initViews(container);
    }

    protected void initViews(ViewGroup container) {
        searchField = container.findViewById(R.id.searchField);
        inviteButton = container.findViewById(R.id.inviteButton);
        RecyclerView list = container.findViewById(R.id.userList);
        // Starts with an empty list, which stays until a search returns.
        adapter = new UserListAdapter(getContext(), new UserList(), false);
        adapter.setOnUserSelectedListener(this::openUserProfile);
        // Each change of selection updates the invite button.
        adapter.setOnSelectionChangedListener(this::refreshViews);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        container.findViewById(R.id.searchButton).setOnClickListener(v -> {
            String query = searchField.getText().toString().trim();
            // The query is handed to the observer so its result can be matched against the field
            // later.
            socialManager.search(query).observe(this, new InvitationListObserver(this, query));
        });
        inviteButton.setOnClickListener(new InvitationBaseClickListener(this));
        // Nothing is selected at first, so the invite button starts disabled.
        refreshViews();
    }

    public void refreshViews() {
        adapter.notifyDataSetChanged();
        inviteButton.setEnabled(adapter.getSelectedUser() != null);
    }

    public void onSearchResults(String query, UserList users) {
        // A result of an earlier search is dropped once the field holds another name.
        if (query.equals(searchField.getText().toString().trim())) {
            adapter.setUsers(users);
        }
    }

    public void onInviteButtonClick(View view) {
        // Not null in the normal flow, since the button is enabled only while a hiker is selected.
        UserProfile user = adapter.getSelectedUser();
        // The mode picks the question: inviting the hiker, or asking to follow them.
        String question = getString(isInviteMode() ? R.string.confirm_invite : R.string.confirm_follow_request, user.getFinalName());
        Dialogs.showConfirmation(getContext(), null, question, getString(R.string.ok), getString(R.string.cancel),
                new InvitationConfirmListener(this, user)::onResult);
    }

    public void onInviteConfirmed(UserProfile user, boolean confirmed) {
        // A cancelled dialog leaves everything as it was.
        if (confirmed) {
            onInviteUser(user);
        }
    }

    protected abstract void onInviteUser(UserProfile user);

    protected abstract void openUserProfile(UserProfile user);

    protected abstract boolean isInviteMode();
}
