/*
 * Base row for a hiker. init inflates the shared layout, gives avatar and name one kind of click
 * listener and gives the action button another. bind fills in the name and asks Picasso for the
 * avatar by the hiker's avatar URI. A subclass or its creator must call init and setPicasso before
 * bind, since the views and the Picasso instance stay null until then. The selection listener is
 * optional, and onActionClick does nothing while it is unset.
 */
package com.telrerix.ui.fragments.social;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.telrerix.R;
import com.telrerix.internals.model.UserProfile;

/**
 * A row of a hiker: avatar and name open the hiker (the row's click), the action button selects
 * the hiker (the row's listener).
 */
public abstract class ItemViewUserBase extends LinearLayout {
    public interface Listener {
        void onUserSelected(UserProfile user);
    }

    protected UserProfile user;
    protected Picasso picasso;
    protected ImageView avatar;
    protected TextView nameView;
    protected TextView actionButton;
    private Listener listener;

    public ItemViewUserBase(Context context) {
        super(context);
    }

    public void init() {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inflate(getContext(), R.layout.item_social_user, this);
        avatar = findViewById(R.id.avatar);
        nameView = findViewById(R.id.userName);
        actionButton = findViewById(R.id.actionButton);
        nameView.setOnClickListener(new UserItemClickListener(this));
        avatar.setOnClickListener(new UserItemClickListener(this));
        actionButton.setOnClickListener(new UserItemActionListener(this));
    }

    public void setPicasso(Picasso picasso) {
        this.picasso = picasso;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public UserProfile getUser() {
        return user;
    }

    /**
     * Hands the avatar or name tap to the row's own click handling through performClick; the
     * compact row overrides this to select the hiker instead.
     */
    public void onItemClick(View view) {
        performClick();
    }

    public void onActionClick(View view) {
        if (listener != null) {
            listener.onUserSelected(user);
        }
    }

    protected void bind(UserProfile user) {
        this.user = user;
        nameView.setText(user.getFinalName());
        // The URI uses the user scheme, which UserImageHandler accepts and answers by drawing
        // rather than fetching.
        picasso.load(UserImageHandler.uri(user)).into(avatar);
    }
}
