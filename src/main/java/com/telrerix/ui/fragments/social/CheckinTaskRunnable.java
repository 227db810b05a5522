package com.telrerix.ui.fragments.social;

import com.telrerix.internals.model.Checkin;
import com.telrerix.internals.model.CheckinOwner;

/**
 * Runnable that stores a page, a check-in owner and one check-in, and on run asks the page to open
 * that hiker's check-ins for them.
 */
public final class CheckinTaskRunnable implements Runnable {
    public final SocialPageBaseAdapterOwner page;
    public final CheckinOwner checkinOwner;
    public final Checkin checkin;

    public CheckinTaskRunnable(SocialPageBaseAdapterOwner page, CheckinOwner checkinOwner, Checkin checkin) {
        this.page = page;
        this.checkinOwner = checkinOwner;
        this.checkin = checkin;
    }

    @Override
    public final void run() {
        this.page.openHikerCheckins(this.checkinOwner, this.checkin);
    }
}
