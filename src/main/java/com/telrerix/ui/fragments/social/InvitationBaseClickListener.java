/*
 * Click listener that passes the clicked view to the invitation fragment's invite-button handler.
 */
package com.telrerix.ui.fragments.social;

import android.view.View;

public final class InvitationBaseClickListener implements View.OnClickListener {
    public final FragmentInvitationBase fragment;

    public InvitationBaseClickListener(FragmentInvitationBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onInviteButtonClick(view);
    }
}
