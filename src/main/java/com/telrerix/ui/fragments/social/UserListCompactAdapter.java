/*
 * RecyclerView adapter for compact user rows: it holds a UserList of profiles, builds each row
 * with one shared Picasso instance carrying the user-image handler, and passes a row's user click
 * to an optional UserClickListener. It keeps no selection state, and each assignment of the list
 * notifies the view in full.
 */
package com.telrerix.ui.fragments.social;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telrerix.internals.model.UserProfile;
import com.telrerix.logic.social.UserList;
import com.squareup.picasso.Picasso;

public class UserListCompactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private UserList<UserProfile> users;
    private UserClickListener userClickListener;
    private Picasso picasso;

    public UserListCompactAdapter(Context context) {
        super();
        // One Picasso instance per adapter, with UserImageHandler added, is shared by all rows it
        // creates.
        final Picasso.Builder builder = new Picasso.Builder(context);
        builder.addRequestHandler(new UserImageHandler());
        this.picasso = builder.build();
    }

    public void setOwner(final SocialPageBaseAdapterOwner owner) {
    }

    public void setOnUserClickListener(final UserClickListener listener) {
        this.userClickListener = listener;
    }

    public void setUsers(final UserList<UserProfile> users) {
        this.users = users;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound until setUsers gives a list.
        return (this.users == null) ? 0 : this.users.size();
    }

    @Override
    public long getItemId(final int position) {
        // The id is the position, so ids move with the rows.
        return position;
    }

    /**
     * Reached only when getItemCount is positive, which means the list is non-null; the holder
     * cast holds because onCreateViewHolder only creates CompactUserViewHolder.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        ((CompactUserViewHolder) viewHolder).userView.setUser(this.users.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        final ItemViewSocialUserCompact view = new ItemViewSocialUserCompact(viewGroup.getContext());
        view.setPicasso(this.picasso);
        return new CompactUserViewHolder(view);
    }

    public class CompactUserViewHolder extends RecyclerView.ViewHolder {
        ItemViewSocialUserCompact userView;

        CompactUserViewHolder(final ItemViewSocialUserCompact view) {
            super(view);
            this.userView = view;
            // The listener is set once per holder, and the row reports clicks with a UserProfile
            // through it.
            view.setListener(this::onUserClicked);
        }

        public void onUserClicked(final UserProfile user) {
            // A click that arrives while no listener is set is dropped.
            if (UserListCompactAdapter.this.userClickListener != null) {
                UserListCompactAdapter.this.userClickListener.onUserClick(user);
            }
        }
    }

    public interface UserClickListener {
        void onUserClick(UserProfile user);
    }
}
