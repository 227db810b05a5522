package com.telrerix.ui.fragments.userprofile;

import com.telrerix.core.tracking.RecordedTrack;
import com.telrerix.ui.dialogs.DialogHelper;
import com.telrerix.ui.fragments.TrackingController;
import com.telrerix.ui.fragments.tracking.RecordedTrackDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tracking.TrackChangedEvent;
import unnamed.AppComponents;

/**
 * Lets the profile host ask its page to load its data again, and opens and synchronizes the
 * recorded tracks for it; a changed track reloads the page.
 */
public class UserProfileController extends TrackingController {
    private final BaseFragment page;
    private Runnable refreshCallback;

    public UserProfileController(BaseFragment page) {
        super(page.mainActivity, page.progress);
        this.page = page;
    }

    public void setRefreshCallback(Runnable refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    public void refresh() {
        if (refreshCallback != null) {
            refreshCallback.run();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TrackChangedEvent event) {
        refresh();
    }

    /** Opens the track's dialog. */
    public void openTrack(RecordedTrack track) {
        RecordedTrackDialog dialog = RecordedTrackDialog.newInstance(track.getId());
        dialog.setTrackingController(this);
        dialog.show(page.getChildFragmentManager(), "RecordedTrack");
    }

    /** Sends the tracks that the server lacks. */
    public void synchronize() {
        showProgress();
        AppComponents.instance.getTrackRepository().synchronize().observe(page, state -> {
            hideProgress();
            if (!state.isSuccess()) {
                DialogHelper.showError(page.getContext(), state.getErrorMessage());
            }
            refresh();
        });
    }
}
