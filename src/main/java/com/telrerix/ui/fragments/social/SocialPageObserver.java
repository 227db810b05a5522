/*
 * Observer that casts each emitted value to RouteSaveState and passes it to the social page's
 * result handler; other value types throw ClassCastException.
 */
package com.telrerix.ui.fragments.social;

import androidx.lifecycle.Observer;

import com.telrerix.logic.results.RouteSaveState;

public final class SocialPageObserver implements Observer {
    public final SocialPageBaseAdapterOwner page;

    public SocialPageObserver(SocialPageBaseAdapterOwner page) {
        this.page = page;
    }

    @Override
    public final void onChanged(Object value) {
        this.page.onSocialPageResult((RouteSaveState) value);
    }
}
