/*
 * Deferred call that asks a social page to hide check-ins, using the SocialData stored when the
 * runnable was built.
 */
package com.telrerix.ui.fragments.social;

import com.telrerix.logic.social.SocialData;

public final class UserTaskRunnable implements Runnable {
    public final SocialPageBaseAdapterOwner page;
    public final SocialData data;

    public UserTaskRunnable(SocialPageBaseAdapterOwner page, SocialData data) {
        this.page = page;
        this.data = data;
    }

    @Override
    public final void run() {
        this.page.hideCheckins(this.data);
    }
}
