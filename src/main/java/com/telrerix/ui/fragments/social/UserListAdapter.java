/*
 * RecyclerView adapter that shows a UserList as social user rows, loading pictures through one
 * Picasso instance built with a user-image request handler. It handles two separate signals: a
 * whole-row click, which it resolves to the row's user and hands to the UserSelectionListener, and
 * a selection reported by the row itself, which it stores as selectedUser and announces through
 * the SelectionChangedListener. The isFollowers flag is applied to every row each time it is
 * bound.
 */
package com.telrerix.ui.fragments.social;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telrerix.internals.model.User;
import com.telrerix.internals.model.UserProfile;
import com.telrerix.logic.social.UserList;
import com.squareup.picasso.Picasso;

public class UserListAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private UserList<User> users;
    private Picasso picasso;
    /**
     * Written only by a row's selection callback and read by getSelectedUser and onBindViewHolder.
     */
    private UserProfile selectedUser;
    private UserSelectionListener userSelectionListener;
    private SelectionChangedListener selectionChangedListener;
    private boolean isFollowers;

    /**
     * Builds one Picasso instance per adapter with UserImageHandler added, then assigns the list
     * through setUsers so the view is notified.
     */
    UserListAdapter(Context context, UserList users, boolean isFollowers) {
        super();
        this.isFollowers = isFollowers;
        Picasso.Builder builder = new Picasso.Builder(context);
        builder.addRequestHandler(new UserImageHandler());
        this.picasso = builder.build();
        this.setUsers(users);
    }

    UserProfile getSelectedUser() {
        return this.selectedUser;
    }

    public void onUserViewClick(View view) {
        // The cast holds because onCreateViewHolder only creates ItemViewSocialUser rows and
        // attaches this handler to them; with no listener set the click is dropped.
        UserProfile user = ((ItemViewSocialUser) view).getUser();
        if (this.userSelectionListener != null) {
            this.userSelectionListener.onUserSelected(user);
        }
    }

    void setOnUserSelectedListener(UserSelectionListener listener) {
        this.userSelectionListener = listener;
    }

    void setOnSelectionChangedListener(SelectionChangedListener listener) {
        this.selectionChangedListener = listener;
    }

    public void setUsers(UserList users) {
        this.users = users;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so setUsers(null) shows no rows.
        return this.users == null ? 0 : this.users.size();
    }

    @Override
    public long getItemId(int pos) {
        // The id is the position, so a user's id changes when rows shift.
        return pos;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserViewHolder vh = (UserViewHolder) holder;
        User u = this.users.get(position);
        vh.userView.setIsFollowers(this.isFollowers);
        vh.userView.setUser(u);
        // Selection is matched by reference identity, so an equal but separate User instance is
        // not shown as selected.
        vh.userView.setSelected(this.selectedUser == u);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewSocialUser view = new ItemViewSocialUser(parent.getContext());
        view.setPicasso(this.picasso);
        view.init();
        view.setOnClickListener(this::onUserViewClick);
        return new UserViewHolder(view);
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {
        ItemViewSocialUser userView;

        UserViewHolder(ItemViewSocialUser view) {
            super(view);
            this.userView = view;
            // Each holder registers once for its row's selection events.
            view.setListener(this::onSelected);
        }

        public void onSelected(UserProfile user) {
            // Only the stored selection changes here; other rows show the new selection state the
            // next time they are bound.
            UserListAdapter.this.selectedUser = user;
            if (UserListAdapter.this.selectionChangedListener != null) {
                UserListAdapter.this.selectionChangedListener.onSelectionChanged();
            }
        }
    }

    interface SelectionChangedListener {
        void onSelectionChanged();
    }

    interface UserSelectionListener {
        void onUserSelected(UserProfile user);
    }
}
