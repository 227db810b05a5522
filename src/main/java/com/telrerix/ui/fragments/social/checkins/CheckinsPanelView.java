/*
 * Displays one user's check-ins as a panel: a header with the avatar, the display name and the
 * latest check-in time, above a RecyclerView list. onFinishInflate creates the binding and
 * listeners. setPanelController must run next to supply the shared CheckinsModel and create the
 * adapter, because bindUser, openProfile and the menu handler all read model and panelController.
 * bindUser copies the model's check-ins into the adapter and scrolls the selected one to the top.
 * The height helpers measure the header, the full list and the shown item, and setListHeight
 * applies a height to the list. The popup menu toggles or hides check-ins and opens settings or
 * the profile.
 */
package com.telrerix.ui.fragments.social.checkins;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.view.OneShotPreDrawListener;
import androidx.lifecycle.MediatorLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrerix.R;
import com.telrerix.core.session.SessionManager;
import com.telrerix.internals.model.Checkin;
import com.telrerix.internals.model.UserHiker;
import com.telrerix.internals.model.UserProfilePrivate;

import java.util.ArrayList;
import java.util.Date;

import unnamed.AppComponents;
import unnamed.AvatarLoader;
import unnamed.CheckinsAdapter;
import unnamed.CheckinsHistoryObserver;
import unnamed.CheckinsModel;
import unnamed.CheckinsPanelBinding;
import unnamed.DateFormatter;
import unnamed.DensityUtil;
import unnamed.DrawerItemListener;
import unnamed.EdgeToEdgeHelper;
import unnamed.FragmentFactory;
import unnamed.HideCheckinsEvent;
import unnamed.HikerRepository;
import unnamed.LiveDataFactory;
import unnamed.ScrollToPositionListener;
import unnamed.LoadCheckinsTask;
import unnamed.Navigator;
import unnamed.PanelController;
import unnamed.ProfileClickListener;
import unnamed.ProfileDestinations;
import unnamed.RelationRepository;
import unnamed.SettingsClickListener;
import unnamed.SettingsNavigation;
import unnamed.SettingsUnavailableEvent;
import unnamed.TouchInterceptor;
import unnamed.UserEntry;

public class CheckinsPanelView extends RelativeLayout implements PopupMenu.OnMenuItemClickListener {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Holds the last user drawn into the header; bindUser compares by reference and reloads the
     * avatar and texts only when the model returns a different object.
     */
    public UserEntry currentUser;
    public CheckinsModel model;

    public RelationRepository relationRepository;
    public CheckinsPanelBinding binding;
    public PanelController panelController;

    public LinearLayoutManager layoutManager;

    public CheckinsAdapter adapter;
    public boolean initialized;

    public CheckinsPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        binding = CheckinsPanelBinding.bind(this);

        relationRepository = AppComponents.instance.relations();

        binding.headerButton.setOnClickListener(new DrawerItemListener(this, (byte) 1));

        binding.checkinsList.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getContext());
        binding.checkinsList.setLayoutManager(layoutManager);

        // Insets are applied only when the context is an Activity; any other context skips them.
        if (getContext() instanceof Activity) {
            EdgeToEdgeHelper.applyBottomPadding(((Activity) getContext()), binding.checkinsList);
        }

        binding.checkinsList.addOnItemTouchListener(new TouchInterceptor());
        binding.settingsButton.setOnClickListener(new SettingsClickListener(this, (byte) 2));
        binding.avatarImage.setOnClickListener(new ProfileClickListener(this, (byte) 2));
    }

    /**
     * Example: header 120px, padding 16px, divider 6px (2dp at density 3), item 72px gives 120 −
     * 16 + 6 − 72 = 38; the result can go negative when the item is taller than header minus
     * padding.
     */
    public int getHeaderViewHeight() {
        int header = getContext().getResources().getDimensionPixelSize(R.dimen.checkins_panel_header_height);
        int padding = getContext().getResources().getDimensionPixelSize(R.dimen.panel_padding);

        int divider = DensityUtil.dpToPx(getContext(), 2.0F);
        int item = getContext().getResources().getDimensionPixelSize(R.dimen.checkins_panel_item_height);

        return header - padding + divider - item;
    }

    /**
     * forceLayout plus a measure with an EXACTLY current width and an UNSPECIFIED height makes the
     * list report the full height its rows want, not its clipped size; before the first layout the
     * width is 0.
     */
    public int getListHeight() {
        binding.checkinsList.forceLayout();
        binding.checkinsList.measure(
                MeasureSpec.makeMeasureSpec(binding.checkinsList.getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.UNSPECIFIED
        );

        return binding.checkinsList.getMeasuredHeight();
    }

    public int getShownItemHeight() {
        // Uses the selected check-in's adapter position, with a not-found −1 clamped to 0; with no
        // adapter or no selection it falls back to row 0.
        int position = adapter != null && model.getSelectedCheckin() != null ? Math.max(0, adapter.getPosition(model.getSelectedCheckin())) : 0;
        View view = layoutManager.findViewByPosition(position);

        // −1 signals that the row is not currently laid out, so callers must treat it as
        // "unknown", not as a height.
        if (view == null) {
            return -1;
        }

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        int height = layoutManager.getDecoratedMeasuredHeight(view);
        // Decorated height plus both margins; for example, 72px decorated with 8px margins gives
        // 88.
        return layoutParams.topMargin + height + layoutParams.bottomMargin;
    }

    public void setListHeight(int height) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.checkinsList.getLayoutParams();
        // Assigns only on a change, so repeated calls with the same height do not trigger
        // setLayoutParams.
        if (params.height != height) {
            params.height = height;
            binding.checkinsList.setLayoutParams(params);
        }
    }

    /**
     * When the controller brings the same model and an adapter already exists, it returns before
     * storing the new controller, so panelController stays the earlier one that shares this model.
     */
    public void setPanelController(PanelController panelController) {
        CheckinsModel model = panelController.model;
        if (model == this.model && adapter != null) {
            return;
        }

        this.panelController = panelController;
        this.model = model;

        // The adapter is created once; its mainController comes from whichever controller first
        // reaches this point.
        if (adapter == null) {
            adapter = new CheckinsAdapter();
            adapter.mainController = panelController.mainController;
            binding.checkinsList.setAdapter(adapter);
        }
    }

    public final void bindUser() {
        // Without a selected check-in nothing is rebound, including the header.
        if (this.model.getSelectedCheckin() == null) {
            return;
        }

        UserEntry user = this.model.getUser();

        if (currentUser == null || currentUser != user) {
            currentUser = user;

            // Binding UI Components
            AvatarLoader.load(getContext(), binding.avatarImage, user.getUserInfo());
            binding.userNameText.setText(user.getUserInfo().getFinalName());

            // Get the latest check-in of selected user
            Checkin checkin = relationRepository.getLatestCheckin(user);

            // Stays empty when there is no latest check-in or it lacks a date, so a previous
            // user's timestamp is cleared.
            String msg = "";
            if (checkin != null) {
                Date date = checkin.getDateCreated();
                if (date != null) {
                    String tstamp = DateFormatter.format(date);
                    msg = getContext().getString(R.string.latest_checkin) + " (" + tstamp + ")";
                }
            }
            binding.latestCheckinText.setText(msg);
        }

        Checkin selectedCheckin = this.model.getSelectedCheckin();

        // panelController must already be set, because the adapter takes its mainController from
        // it.
        if (adapter == null) {
            adapter = new CheckinsAdapter();
            adapter.mainController = panelController.mainController;
            binding.checkinsList.setAdapter(adapter);
        }

        adapter.model = model;

        // Copying the list keeps later changes to model.checkins out of the adapter until the next
        // bindUser; if model.checkins is null, the adapter keeps its previous items.
        if (model.checkins != null) {
            adapter.items = new ArrayList<>(model.checkins);
        }
        adapter.notifyDataSetChanged();

        // getPosition returns −1 for a check-in not in the list, and in that case no scrolling
        // happens.
        int index = adapter.getPosition(selectedCheckin);

        if (index > -1) {
            // While a layout is pending, row positions are not yet valid, so the scroll is
            // deferred until the next pre-draw; otherwise stopScroll first keeps a running fling
            // from overriding the new position.
            if (binding.checkinsList.isLayoutRequested()) {
                OneShotPreDrawListener.add(binding.checkinsList, new ScrollToPositionListener(this, index));
            } else {
                // Scroll the selected check-in to the top
                binding.checkinsList.stopScroll();
                layoutManager.scrollToPositionWithOffset(index, 0);
            }
        }
    }

    public final void openProfile() {
        // Refreshes the panel before navigating; hiker users open their profile destination, and
        // any other user type opens FragmentFactory.create(0).
        panelController.refresh();

        Navigator navigator = this.panelController.mainController.activity.navigator;
        if (model.getUser() instanceof UserHiker) {
            navigator.open(ProfileDestinations.create(model.getUser(), 4));
        } else {
            navigator.open(FragmentFactory.create(0));
        }
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.show_latest_checkin:
            case R.id.show_all_checkins:
                UserEntry user = model.getUser();
                if (user != null) {

                    // Both menu items flip the user's current flag rather than set a value tied to
                    // the chosen item.
                    boolean isShowCheckinsHistory = !user.isShowCheckinsHistory();

                    relationRepository.setShowCheckinsHistory(user, isShowCheckinsHistory, true);
                    panelController.refresh();

                    // Turning history off ends here after the refresh; turning it on also loads
                    // the history on the background executor into liveData.
                    if (!user.isShowCheckinsHistory()) {
                        break;
                    }

                    RelationRepository repository = this.relationRepository;
                    MediatorLiveData liveData = LiveDataFactory.create(repository);
                    repository.executors.background.execute(new LoadCheckinsTask(repository, user, liveData, (byte) 0));

                    // Observing with the fragment as lifecycle owner stops updates once that
                    // fragment is destroyed.
                    liveData.observe(panelController.fragment, new CheckinsHistoryObserver(this, user, (byte) 0));
                }
                break;
            case R.id.hide_all_checkins:
                user = model.getUser();
                if (user != null) {
                    RelationRepository repository = this.relationRepository;
                    SessionManager sessionManager = repository.sessionManager;
                    String currentUserId = sessionManager.getUserId();
                    // For the signed-in user the setting lives in the private profile; any other
                    // user is saved as a UserHiker, so it must be one or the cast fails.
                    if (user.getUserId().equals(currentUserId)) {
                        UserProfilePrivate profile = sessionManager.getUserProfile();
                        profile.setShowCheckins(false);
                        profile.save();
                    } else {
                        HikerRepository hikerRepository = repository.database.getHikerRepository();
                        user.setShowCheckins(false);
                        hikerRepository.save((UserHiker) user);
                    }
                    // The event is posted after the save, so listeners see the stored state before
                    // the panel refreshes.
                    repository.eventBus.post(new HideCheckinsEvent());
                    panelController.refresh();
                }
                break;
            case R.id.social_settings:
                // On the user's own profile a SettingsUnavailableEvent is opened instead of the
                // settings screen.
                if (panelController.model.isOwnProfile()) {
                    panelController.fragment.navigator.open(new SettingsUnavailableEvent());
                } else {
                    panelController.fragment.navigator.open(SettingsNavigation.create(panelController.fragment, panelController.model.getUser()));
                }
                break;
            case R.id.view_profile:
                openProfile();
                break;
        }
        return true;
    }
}
