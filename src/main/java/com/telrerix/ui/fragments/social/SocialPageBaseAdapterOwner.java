package com.telrerix.ui.fragments.social;

import com.telrerix.R;
import com.telrerix.di.ComponentHolder;
import com.telrerix.internals.model.Checkin;
import com.telrerix.internals.model.CheckinOwner;
import com.telrerix.internals.model.UserProfile;
import com.telrerix.logic.results.RouteSaveState;
import com.telrerix.logic.social.SocialData;
import com.telrerix.ui.base.BaseTitledFragment;

import unnamed.Toasts;

/**
 * A social page whose lists of hikers and check-ins come from the server: it loads them when it
 * opens and again after each change its rows ask for.
 */
public abstract class SocialPageBaseAdapterOwner extends BaseTitledFragment {

    /** Loads the page's lists; each result reaches {@link #onSocialPageResult}. */
    protected abstract void reload();

    public abstract void refreshViews();

    public void onSocialPageResult(RouteSaveState state) {
        hideLoading();
        refreshViews();
        if (!state.isSuccess()) {
            Toasts.show(getContext(), state.getErrorMessage());
        }
    }

    /** A change is done: the page is loaded again, or the change's error shows. */
    public void onSocialPageStateChanged(RouteSaveState state) {
        hideLoading();
        if (state.isSuccess()) {
            reload();
        } else {
            Toasts.show(getContext(), state.getErrorMessage());
        }
    }

    /** Opens the check-ins of the check-in's hiker. */
    public void openHikerCheckins(CheckinOwner owner, Checkin checkin) {
        getNavigator().navigate(FragmentHikerCheckins.newInstance(new UserProfile(owner.getUserId(), owner.getUserInfo().getFinalName())));
    }

    /** Deletes the user's own check-in. */
    public void removeCheckin(CheckinOwner owner, Checkin checkin) {
        showLoading();
        ComponentHolder.get().getSocialService().removeCheckin(checkin).observe(this, new SocialPageStateObserver(this));
    }

    /** Hides the check-ins of the hiker whose relation's options these are. */
    public void hideCheckins(SocialData data) {
        data.showCheckins = false;
        showLoading();
        ComponentHolder.get().getSocialService().saveOptions(data).observe(this, new SocialPageStateObserver(this));
    }
}
