/*
 * Observer that casts each emitted value to RouteSaveState and passes it to the social page's
 * state-changed handler; other value types throw ClassCastException.
 */
package com.telrerix.ui.fragments.social;

import androidx.lifecycle.Observer;

import com.telrerix.logic.results.RouteSaveState;

public final class SocialPageStateObserver implements Observer {
    public final SocialPageBaseAdapterOwner page;

    public SocialPageStateObserver(SocialPageBaseAdapterOwner page) {
        this.page = page;
    }

    @Override
    public final void onChanged(Object value) {
        this.page.onSocialPageStateChanged((RouteSaveState) value);
    }
}
