/*
 * Defers removing one check-in: it stores the page, the check-in's owner and the check-in when
 * built, and on run asks the page to remove that check-in from that owner.
 */
package com.telrerix.ui.fragments.social;

import com.telrerix.internals.model.Checkin;
import com.telrerix.internals.model.CheckinOwner;

public final class CheckinRemoveRunnable implements Runnable {
    public final SocialPageBaseAdapterOwner page;
    public final CheckinOwner checkinOwner;
    public final Checkin checkin;

    public CheckinRemoveRunnable(SocialPageBaseAdapterOwner page, CheckinOwner checkinOwner, Checkin checkin) {
        this.page = page;
        this.checkinOwner = checkinOwner;
        this.checkin = checkin;
    }

    @Override
    public final void run() {
        this.page.removeCheckin(this.checkinOwner, this.checkin);
    }
}
