/*
 * Builds and maintains the navigation drawer. It shows a guide header or a route-mode header, a
 * menu rebuilt from scratch whenever guide, session, relation, download or settings state changes,
 * and a planned-routes panel with a footer. onCreateView binds every child view, wires the header
 * and footer controls, runs the first refreshHeader and registers on the event bus; onDestroyView
 * unregisters. Main-thread event handlers then call refreshHeader, refreshMenu or
 * showPlannedRoutes, all of which write through binding. Menu items get integer ids, and one
 * shared MenuClickListener switches on those ids to navigate, close the drawer or compose a
 * support e-mail.
 */
package com.telrerix.ui.fragments.drawer;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.transition.Fade;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;
import androidx.viewbinding.ViewBindings;

import com.telrerix.R;
import com.telrerix.internals.model.UserPendingRel;
import com.google.android.flexbox.FlexboxLayout;
import com.parse.ParseInstallation;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.RelationRepository;
import unnamed.EdgeToEdgeHelper;
import unnamed.AccountUpdateEvent;
import com.telrerix.ui.MainActivity;
import unnamed.DrawerItemListener;
import unnamed.DensityUtil;
import unnamed.AccountFragment;
import unnamed.PlannedRoutesShownEvent;
import unnamed.AppComponents;
import unnamed.DownloadFragment;
import unnamed.InfoFragment;
import unnamed.BaseFragment;
import unnamed.ContentRepository;
import unnamed.GuideState;
import unnamed.PlannedRoutesClickListener;
import unnamed.SectionChangedEvent;
import com.telrerix.core.session.SessionManager;
import unnamed.FragmentDrawerBinding;
import unnamed.Navigator;
import unnamed.OfflineEvent;
import unnamed.GuideSummary;
import com.telrerix.utils.StringUtils;
import unnamed.CloseDrawerEvent;
import unnamed.ProfileClickListener;
import unnamed.Guide;
import unnamed.BuildFlags;
import org.greenrobot.eventbus.EventBus;
import unnamed.SectionSelectEvent;
import unnamed.SettingsClickListener;
import unnamed.PendingRelationList;
import unnamed.LayoutChangeListener;
import unnamed.PlannedRoute;
import unnamed.SectionPagerFragment;
import unnamed.FragmentFactory;
import unnamed.SettingsChangedEvent;
import unnamed.RouteItem;
import unnamed.SupportClickListener;
import unnamed.ResourceHolder;
import unnamed.LoginScreenFactory;
import unnamed.RouteWrapper;
import unnamed.AdapterData;
import unnamed.DrawerItemView;
import unnamed.Checks;
import unnamed.RelationChangedEvent;
import unnamed.GuideChangedEvent;
import unnamed.GuideClickListener;
import unnamed.RelationEvent;
import unnamed.Preferences;
import unnamed.SettingsFragment;
import org.greenrobot.eventbus.Subscribe;
import unnamed.MapClickListener;
import unnamed.Toasts;
import unnamed.LoginEvent;
import unnamed.InviteEvent;
import unnamed.GuideImageLoader;
import unnamed.RouteEntry;
import unnamed.AboutAppFragment;
import unnamed.NavigationRequest;
import unnamed.PurchaseEvent;

/**
 * Manages content of the navigation drawer including the SectionPager fragment and menu choice events
 */
public class FragmentDrawer extends BaseFragment {

    /**
     * Shared app services, each assigned exactly once in the constructor from
     * AppComponents.instance after init() has run.
     */
    public final RelationRepository relations;
    public final ContentRepository contentRepository;
    public final SessionManager session;
    public final EventBus eventBus;
    public final Preferences preferences;

    /**
     * Id of the menu item drawn as activated; -1 matches no item because every menu id added in
     * refreshMenu is zero or more.
     */
    public int selectedItemId = -1;

    /**
     * One listener instance is shared by every menu item, so it tells items apart only by
     * View.getId(); a new item needs a matching case there.
     */
    public final MenuClickListener clickListener = new MenuClickListener();

    /**
     * Field initializers like this one run before the constructor body, so these two read
     * AppComponents.instance before the init() call in the constructor.
     */
    public final GuideImageLoader imageLoader = AppComponents.instance.guideImageLoader.get();
    public final GuideState guideState = AppComponents.instance.guideState();

    /**
     * Null until onCreateView finds every required child view; refreshHeader, refreshMenu and the
     * event handlers all dereference it, so they are valid only while the view exists.
     */
    public FragmentDrawerBinding binding;

    /**
     * init() must come first because each of the following lookups reads from the initialized
     * component holder.
     */
    public FragmentDrawer() {
        AppComponents.instance.init();
        relations = AppComponents.instance.relations();
        contentRepository = AppComponents.instance.contentRepository();
        session = AppComponents.instance.getSession();
        eventBus = AppComponents.instance.getEventBus();
        preferences = AppComponents.instance.getPreferences();
    }

    /**
     * Returns null rather than TRUE or FALSE; callers get no Boolean value from this fragment.
     */
    @Override
    public final Boolean isHomeEnabled() {
        return null;
    }

    /**
     * Inflates the drawer, binds each child view with a null check, and fails with the first
     * missing view's id; on success it wires the controls, refreshes header and menu, and
     * registers for events.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_drawer, container, false);

        // Bind every required child view; the id of the first missing one is reported
        int missingId = R.id.change_section;
        Button changeSection = ViewBindings.findChildViewById(view, R.id.change_section);
        if (changeSection != null) {
            missingId = R.id.close;
            Button close = ViewBindings.findChildViewById(view, R.id.close);
            if (close != null) {
                missingId = R.id.closeDrawer;
                ImageView closeDrawer = ViewBindings.findChildViewById(view, R.id.closeDrawer);
                if (closeDrawer != null) {
                    missingId = R.id.contentContainer;
                    ScrollView contentContainer = ViewBindings.findChildViewById(view, R.id.contentContainer);
                    if (contentContainer != null) {
                        missingId = R.id.footer;
                        LinearLayout footer = ViewBindings.findChildViewById(view, R.id.footer);
                        if (footer != null) {
                            missingId = R.id.footerLinks;
                            FlexboxLayout footerLinks = ViewBindings.findChildViewById(view, R.id.footerLinks);
                            if (footerLinks != null) {
                                missingId = R.id.guideMenu;
                                ImageView guideMenu = ViewBindings.findChildViewById(view, R.id.guideMenu);
                                if (guideMenu != null) {
                                    missingId = R.id.menuContainer;
                                    LinearLayout menuContainer = ViewBindings.findChildViewById(view, R.id.menuContainer);
                                    if (menuContainer != null) {
                                        missingId = R.id.plannedRoutes;
                                        PlannedRoutesView plannedRoutes = ViewBindings.findChildViewById(view, R.id.plannedRoutes);
                                        if (plannedRoutes != null) {
                                            missingId = R.id.privacy_policy;
                                            TextView privacyPolicy = ViewBindings.findChildViewById(view, R.id.privacy_policy);
                                            if (privacyPolicy != null) {
                                                missingId = R.id.recordedTracks;
                                                RecordedTracksDrawerView recordedTracks = ViewBindings.findChildViewById(view, R.id.recordedTracks);
                                                if (recordedTracks != null) {
                                                    missingId = R.id.regionIcon;
                                                    ImageView regionIcon = ViewBindings.findChildViewById(view, R.id.regionIcon);
                                                    if (regionIcon != null) {
                                                        missingId = R.id.routeImage;
                                                        ImageView routeImage = ViewBindings.findChildViewById(view, R.id.routeImage);
                                                        if (routeImage != null) {
                                                            missingId = R.id.routeMenuContainer;
                                                            LinearLayout routeMenuContainer = ViewBindings.findChildViewById(view, R.id.routeMenuContainer);
                                                            if (routeMenuContainer != null) {
                                                                missingId = R.id.routeModeHeader;
                                                                RelativeLayout routeModeHeader = ViewBindings.findChildViewById(view, R.id.routeModeHeader);
                                                                if (routeModeHeader != null) {
                                                                    missingId = R.id.routeName;
                                                                    TextView routeName = ViewBindings.findChildViewById(view, R.id.routeName);
                                                                    if (routeName != null) {
                                                                        missingId = R.id.routeTitleContainer;
                                                                        LinearLayout routeTitleContainer = ViewBindings.findChildViewById(view, R.id.routeTitleContainer);
                                                                        if (routeTitleContainer != null) {
                                                                            missingId = R.id.routesCommonMenu;
                                                                            ImageView routesCommonMenu = ViewBindings.findChildViewById(view, R.id.routesCommonMenu);
                                                                            if (routesCommonMenu != null) {
                                                                                missingId = R.id.terms_of_use;
                                                                                TextView termsOfUse = ViewBindings.findChildViewById(view, R.id.terms_of_use);
                                                                                if (termsOfUse != null) {
                                                                                    missingId = R.id.termsSeparator;
                                                                                    TextView termsSeparator = ViewBindings.findChildViewById(view, R.id.termsSeparator);
                                                                                    if (termsSeparator != null) {
                                                                                        missingId = R.id.versionInfo;
                                                                                        TextView versionInfo = ViewBindings.findChildViewById(view, R.id.versionInfo);
                                                                                        if (versionInfo != null) {
                                                                                            // Reached only when all twenty-one lookups
                                                                                            // succeeded; the inflated root must be a FrameLayout
                                                                                            // for this cast to hold.
                                                                                            binding = new FragmentDrawerBinding((FrameLayout) view, changeSection, close,
                                                                                                    closeDrawer, contentContainer, footer, footerLinks, guideMenu,
                                                                                                    menuContainer, plannedRoutes, privacyPolicy, recordedTracks, regionIcon,
                                                                                                    routeImage, routeMenuContainer, routeModeHeader, routeName, routeTitleContainer,
                                                                                                    routesCommonMenu, termsOfUse, termsSeparator, versionInfo);

                                                                                            EdgeToEdgeHelper.applyBottomPadding(getActivity(), binding.footer);

                                                                                            // Needs binding assigned just above, since it fills
                                                                                            // the header, rebuilds the menu and reloads the
                                                                                            // planned routes through it.
                                                                                            refreshHeader();

                                                                                            // In touch mode requestFocus succeeds only on views
                                                                                            // focusable in touch mode, so this flag is set first
                                                                                            // to let the root take focus.
                                                                                            binding.root.setFocusableInTouchMode(true);
                                                                                            binding.root.requestFocus();

                                                                                            // The label is the localized version prefix followed
                                                                                            // by the version number written into the code here.
                                                                                            String appVersion = getString(R.string.version) + " 15.12.4";
                                                                                            binding.versionInfo.setText(appVersion);

                                                                                            // Opens the section pager by navigating with a
                                                                                            // request whose openSectionPager is TRUE, then
                                                                                            // closes the drawer through the host activity's
                                                                                            // drawerController, which assumes a MainActivity
                                                                                            // host.
                                                                                            binding.changeSection.setOnClickListener(v -> {
                                                                                                NavigationRequest request = new NavigationRequest();
                                                                                                request.openSectionPager = Boolean.TRUE;
                                                                                                getNavigator().navigate(SectionPagerFragment.newInstance(appState, request));
                                                                                                ((MainActivity) getActivity()).drawerController.close();
                                                                                            });

                                                                                            // In offline-only builds the change-section button
                                                                                            // is hidden while the current guide is not
                                                                                            // downloaded; with no current guide it stays as
                                                                                            // refreshHeader left it.
                                                                                            if (BuildFlags.offlineOnly) {
                                                                                                Guide guide = AppComponents.instance.guideState().currentGuide();
                                                                                                if (guide != null && !guide.isDownloaded())
                                                                                                    binding.changeSection.setVisibility(View.GONE);
                                                                                            }

                                                                                            binding.close.setOnClickListener(new PlannedRoutesClickListener(this, (byte) 0));
                                                                                            binding.closeDrawer.setOnClickListener(new GuideClickListener(this, (byte) 5));
                                                                                            binding.termsOfUse.setOnClickListener(new DrawerItemListener(this, (byte) 11));
                                                                                            binding.privacyPolicy.setOnClickListener(new SettingsClickListener(this, (byte) 9));
                                                                                            binding.footerLinks.addOnLayoutChangeListener(new LayoutChangeListener(this, (byte) 1));
                                                                                            binding.routeTitleContainer.setOnClickListener(new MapClickListener(this, (byte) 7));
                                                                                            binding.guideMenu.setOnClickListener(new PlannedRoutesClickListener(this, (byte) 1));
                                                                                            binding.routesCommonMenu.setOnClickListener(new ProfileClickListener(this, (byte) 10));
                                                                                            binding.versionInfo.setOnClickListener(new SupportClickListener(this, (byte) 9));

                                                                                            // Guarded with isRegistered so that creating the
                                                                                            // view again on the same fragment does not register
                                                                                            // it twice; onDestroyView undoes this.
                                                                                            if (!eventBus.isRegistered(this))
                                                                                                eventBus.register(this);

                                                                                            return binding.root;
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any lookup that returned null falls through to here. missingId then names the first
        // absent view: if footer is missing, R.id.footer is reported and the later views are never
        // looked up.
        Checks.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    /**
     * Unregistering before super stops event handlers, which all write through binding, from
     * running once the view is torn down.
     */
    @Override
    public final void onDestroyView() {
        if (eventBus.isRegistered(this))
            eventBus.unregister(this);
        super.onDestroyView();
    }

    /**
     * Requires the fragment to be attached to a MainActivity; otherwise the cast or the null
     * activity fails.
     */
    @Override
    public final Navigator getNavigator() {
        return ((MainActivity) getActivity()).navigator;
    }

    /**
     * Appends a thin full-width separator to the menu container, colored by drawerDividerColor.
     */
    public final void addDivider() {
        View v = new View(getContext());
        v.setBackgroundResource(R.color.drawerDividerColor);
        binding.menuContainer.addView(v);

        // The height is set after addView because LinearLayout only gives the child default layout
        // params when it is added; before that getLayoutParams() would be null.
        int size = (int) getResources().getDimension(R.dimen.drawer_divider_size);
        v.getLayoutParams().height = size;
    }

    /**
     * Builds one drawer row from layout_drawer_item, sizes it to the theme's small list item
     * height, and appends it with an optional divider. It returns the row so callers can add a
     * badge or change its padding.
     */
    public final DrawerItemView addMenuItem(String title, int id, int icon, boolean withDivider) {
        Context context = getContext();
        DrawerItemView v = new DrawerItemView(context);
        LayoutInflater.from(context).inflate(R.layout.layout_drawer_item, v, true);

        TypedValue typedValue = new TypedValue();
        int minItemHeight = 0;
        Resources.Theme theme = context.getTheme();
        // When the theme lacks listPreferredItemHeightSmall, minItemHeight stays 0 and the row
        // gets no minimum height.
        if (theme.resolveAttribute(android.R.attr.listPreferredItemHeightSmall, typedValue, true)) {
            minItemHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, context.getResources().getDisplayMetrics());
        }
        v.setMinimumHeight(minItemHeight);
        v.setClickable(true);
        v.setBackgroundResource(R.drawable.drawer_item_selector);

        v.setOrientation(LinearLayout.VERTICAL);

        v.title = v.findViewById(R.id.title);
        ImageView imageView = v.findViewById(R.id.icon);
        imageView.setImageResource(icon);

        v.title.setText(title);

        // Center the title vertically within the minimum item height
        int padding = (int) (minItemHeight - v.title.getTextSize()) / 2;
        // For example, a 48 px minimum height and a 16.5 px text size give (int) 31.5 = 31, then
        // 31 / 2 = 15 px of padding above and below.
        v.title.setPadding(
                v.title.getPaddingLeft(),
                padding,
                v.title.getPaddingRight(),
                padding
        );

        // This id is what MenuClickListener switches on and what updateSelection compares with
        // selectedItemId.
        v.setId(id);
        v.setOnClickListener(clickListener);
        binding.menuContainer.addView(v);
        // The divider goes after the item, so it separates this item from whatever is added next.
        if(withDivider)
            addDivider();
        return v;
    }

    /**
     * Adds a row without a divider and indents it 20 dp from the start; this replaces the row's
     * own padding, so its top, right and bottom padding become 0.
     */
    public final void addSubMenuItem(int id, int icon, String title) {
        addMenuItem(title, id, icon, false).setPadding(DensityUtil.dpToPx(getContext(), 20.0F), 0, 0, 0);
    }

    /**
     * Prepares a 250 ms animation: the route menu slides in from the start edge while the content
     * list and change-section button fade.
     */
    public final void animateDrawerTransition() {
        Transition t1 = new Slide(Gravity.START);
        t1.addTarget(binding.routeMenuContainer);

        Transition t2 = new Fade();
        t2.addTarget(binding.contentContainer);
        t2.addTarget(binding.changeSection);

        TransitionSet set = new TransitionSet();
        set.addTransition(t1);
        set.addTransition(t2);
        set.setDuration(250);

        // This captures the current state, so it must run before the visibility changes; changes
        // made afterwards in the same frame are the ones animated.
        TransitionManager.beginDelayedTransition(binding.root, set);
    }

    /**
     * Activates the one row whose id equals selectedItemId and deactivates the rest; dividers are
     * skipped because they are plain Views.
     */
    public final void updateSelection() {
        for(int i = 0; i < binding.menuContainer.getChildCount(); i++) {
            View v = binding.menuContainer.getChildAt(i);
            if(v instanceof DrawerItemView)
                v.setActivated(v.getId() == selectedItemId);
        }
    }

    /**
     * Switches the drawer to the planned-routes panel when another part of the app posts this
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlannedRoutesShownEvent event) {
        showPlannedRoutes();
    }

    /**
     * Hides the menu content and change-section button and shows the route menu, planned routes
     * and common route menu, with recorded tracks hidden. It then scrolls to the current route.
     */
    public final void showPlannedRoutes() {
        animateDrawerTransition();
        binding.contentContainer.setVisibility(View.GONE);
        binding.changeSection.setVisibility(View.GONE);
        binding.routeMenuContainer.setVisibility(View.VISIBLE);
        binding.plannedRoutes.setVisibility(View.VISIBLE);
        binding.recordedTracks.setVisibility(View.GONE);
        binding.routesCommonMenu.setVisibility(View.VISIBLE);

        // The close button is relabelled with the custom routes title while this panel is shown.
        binding.close.setText(R.string.custom_routes);

        // Scroll the planned routes list to the currently selected route
        PlannedRoutesView plannedRoutes = binding.plannedRoutes;
        // With no current route, the list is left at its current scroll position.
        PlannedRoute currentRoute = plannedRoutes.routeManager.getCurrentRoute();
        if (currentRoute != null) {
            AdapterData data = plannedRoutes.adapterData;
            long currentId = currentRoute.id;
            int position = -1;
            // The list mixes RouteItem entries with other item types, so only RouteItems are
            // compared, and the first one whose routeId equals the current route id wins.
            for (int i = 0; i < data.items.size(); i++) {
                Object item = data.items.get(i);
                if (item instanceof RouteItem && ((RouteItem) item).routeId.longValue() == currentId) {
                    position = i;
                    break;
                }
            }
            // Position stays -1 when no matching item exists, and no scroll happens then.
            if (position > -1)
                plannedRoutes.binding.recyclerView.scrollToPosition(position);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SectionSelectEvent event) {
        // Only indices 0, 1 and 2 pass through, matching the map, list and elevation items built
        // in refreshMenu; any other index, such as 5, becomes -1 and clears the highlight.
        selectedItemId = event.sectionIndex == 0 ? 0 :
                event.sectionIndex == 1 ? 1 :
                event.sectionIndex == 2 ? 2 : -1;
        updateSelection();
    }

    /**
     * Section, guide and login changes can alter both the header and the menu, so each calls
     * refreshHeader, which also rebuilds the menu.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SectionChangedEvent event) {
        refreshHeader();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GuideChangedEvent event) {
        refreshHeader();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        refreshHeader();
    }

    /**
     * When hasNoGuide() is true, the route header and close icon are hidden and the button reads
     * select_guide. Otherwise the header is shown and, if a current guide exists, filled with its
     * image, region icon and display name.
     */
    public final void refreshHeader() {
        if(guideState.hasNoGuide()) {
            binding.routeModeHeader.setVisibility(View.GONE);
            binding.closeDrawer.setVisibility(View.GONE);
            binding.changeSection.setText(R.string.select_guide);
        } else {
            binding.routeModeHeader.setVisibility(View.VISIBLE);
            binding.closeDrawer.setVisibility(View.VISIBLE);
            binding.changeSection.setText(R.string.change_section);

            GuideSummary guide = guideState.currentGuide();
            if(guide != null) {
                // With a null current guide the image, icon and name keep whatever they showed
                // before.
                imageLoader.loadImage(guide, binding.routeImage);
                imageLoader.loadIcon(guide, binding.regionIcon);
                binding.routeName.setText(guide.displayName);
            }
        }

        // Every header refresh also rebuilds the menu and reloads the planned routes list, so this
        // one call brings the whole drawer up to date.
        refreshMenu();
        binding.plannedRoutes.reload();
    }

    /**
     * Rebuilds the whole menu in a fixed order: section items, downloads, social, account items,
     * then settings, info and support. Rebuilding from scratch keeps badges and preference-driven
     * items current.
     */
    public final void refreshMenu() {
        // Clearing first is what keeps repeated refreshes from appending duplicate rows.
        binding.menuContainer.removeAllViews();

        // Ids 0, 1 and 2 equal the section indices used by the SectionSelectEvent handler and by
        // navigator.selectSection in the click listener.
        if (!guideState.hasNoGuide()) {
            // Main Menu
            addMenuItem(getString(R.string.title_tab1), 0, R.drawable.ic_map_theme_guide, false);
            addMenuItem(getString(R.string.title_tab2), 1, R.drawable.ic_list_theme_color_36px, false);
            addMenuItem(getString(R.string.elevation), 2, R.drawable.ic_terrain_theme_guide, false);
        }

        // The download manager row carries a badge counting every ready entry, current or pending,
        // across all route wrappers.
        if(!guideState.hasNoGuide()) {
            DrawerItemView downloadItem = addMenuItem(getString(R.string.download_manager), 4, R.drawable.ic_file_download_theme_guide, true);
            int count = 0;
            ArrayList<RouteWrapper> routeWrappers = AppComponents.instance.downloadManager().getRouteWrappers();
            if(routeWrappers != null) {
                for (RouteWrapper wrapper : routeWrappers) {
                    ResourceHolder holder = wrapper.resources;
                    // The holder is locked while its current and pending entries are read, so the
                    // count is taken from one consistent snapshot per wrapper.
                    synchronized (holder) {
                        RouteEntry current = (RouteEntry) holder.current;
                        // An entry counts only when its state is non-zero and isReady() is true.
                        // For example, a ready current entry plus two ready pending entries adds
                        // 3, and the badge shows "+3".
                        int readyCount = current != null && current.state != 0 && current.isReady() ? 1 : 0;
                        ArrayList<Object> pending = holder.pending;
                        for (Object pendingItem : pending) {
                            RouteEntry entry = (RouteEntry) pendingItem;
                            if (entry.state != 0 && entry.isReady())
                                readyCount++;
                        }
                        count += readyCount;
                    }
                }
            }
            // No badge is set when nothing is ready, and a null wrapper list counts as 0.
            if(count > 0)
                downloadItem.setBadge("+" + count);
        }

        // The social row's badge counts only relations received as a request or an invite;
        // outgoing pending relations are skipped.
        DrawerItemView socialItem = addMenuItem(getString(R.string.social_experimental), 13, R.drawable.ic_group_theme_social, true);
        ArrayList<UserPendingRel> pendingRelations = relations.copyPendingRelations();
        PendingRelationList receivedRelations = new PendingRelationList();
        for (UserPendingRel rel : pendingRelations) {
            if (!rel.isReceivedRequest() && !rel.isReceivedInvite())
                continue;
            receivedRelations.add(rel);
        }
        int invitesCount = receivedRelations.getItems().size();
        if(invitesCount > 0)
            socialItem.setBadge("+" + invitesCount);

        // Logged-in users get a profile row (id 5) followed by optional indented shortcuts. Each
        // shortcut is shown only when its preference is true and defaults to hidden when unset.
        if(session.isLoggedIn()) {
            addMenuItem(getString(R.string.my_profile), 5, R.drawable.ic_face_theme_color, false);

            binding.guideMenu.setVisibility(View.VISIBLE);

            if(preferences.getBoolean("PREF_SHOW_IN_MAIN_MENU_PURCHASES", false)) {
                addSubMenuItem(6, R.drawable.ic_map_theme_account, getString(R.string.my_purchases));
            }

            if(preferences.getBoolean("PREF_SHOW_IN_MAIN_MENU_CHECKINS", false)) {
                addSubMenuItem(10, R.drawable.ic_send_theme_account, getString(R.string.checkins));
            }

            if(preferences.getBoolean("PREF_SHOW_IN_MAIN_MENU_COMMENTS", false)) {
                addSubMenuItem(11, R.drawable.ic_location_star_theme_account, getString(R.string.comments));
            }

            if(preferences.getBoolean("PREF_SHOW_IN_MAIN_MENU_NOTES", false)) {
                addSubMenuItem(12, R.drawable.ic_location_star_theme_account, getString(R.string.notes));
            }

            if(preferences.getBoolean("PREF_SHOW_IN_MAIN_MENU_PLANNED_ROUTES", false)) {
                addSubMenuItem(7, R.drawable.ic_planned_route_theme_account, getString(R.string.custom_routes));
            }

            if(preferences.getBoolean("PREF_SHOW_IN_MAIN_MENU_RECORDED_TRACKS", false)) {
                addSubMenuItem(8, R.drawable.ic_gesture_theme_account, getString(R.string.recorded_tracks));
            }

            if(preferences.getBoolean("PREF_SHOW_IN_MAIN_MENU_CUSTOM_WAYPOINTS", false)) {
                addSubMenuItem(9, R.drawable.ic_location_star_theme_account, getString(R.string.custom_waypoints));
            }

            if(preferences.getBoolean("PREF_SHOW_IN_MAIN_MENU_FAVORITE_WAYPOINTS", false)) {
                addSubMenuItem(16, R.drawable.ic_favorite_theme_account, getString(R.string.favorite_waypoints));
            }

            // A single divider closes the profile group, since the sub-items are added without
            // dividers.
            addDivider();
        }
        else {
            // Logged-out users get an account row that reuses id 5, so the same click case handles
            // both the profile and the login prompt.
            addMenuItem(getString(R.string.user_account), 5, R.drawable.ic_account_circle_theme_color, true);
            binding.guideMenu.setVisibility(View.GONE);
        }

        // Settings Menu
        addMenuItem(getString(R.string.settings), 3, R.drawable.ic_settings_theme_settings, false);
        addMenuItem(getString(R.string.info_title), 14, R.drawable.ic_lightbulb_outline_theme_settings, false);
        addMenuItem(getString(R.string.support), 17, R.drawable.ic_send_email_settings, false);

        // Rows are created unactivated, so the highlight is reapplied after each rebuild.
        updateSelection();
    }

    /**
     * Relation, invite, offline, purchase, account and settings events can only change badges or
     * visible rows, so these handlers rebuild the menu alone and leave the header as is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RelationEvent event) {
        refreshMenu();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InviteEvent event) {
        refreshMenu();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RelationChangedEvent event) {
        refreshMenu();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OfflineEvent event) {
        refreshMenu();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PurchaseEvent event) {
        refreshMenu();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AccountUpdateEvent event) {
        refreshMenu();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsChangedEvent event) {
        refreshMenu();
    }

    /**
     * Dispatches taps on menu rows by view id. Most cases post a CloseDrawerEvent and navigate;
     * some close the drawer through getDrawerController() instead.
     */
    public final class MenuClickListener implements View.OnClickListener {

        @Override
        public final void onClick(View v) {
            Navigator navigator = getNavigator();

            // Ids come from refreshMenu; an id with no case falls to the default and does nothing.
            switch(v.getId()) {
                // Cases 0 to 2 select the section with the same index, the second argument being
                // true, and then close the drawer.
                case 0: {
                    navigator.selectSection(0, true);
                    getDrawerController().close();
                    break;
                }
                case 1: {
                    navigator.selectSection(1, true);
                    getDrawerController().close();
                    break;
                }
                case 2: {
                    navigator.selectSection(2, true);
                    getDrawerController().close();
                    break;
                }
                // Settings is opened through the navigator held by appState's main screen
                // rather than getNavigator(), and the close event goes on appState's event bus.
                case 3: {
                    SettingsFragment settingsFragment = new SettingsFragment();
                    settingsFragment.appState = appState.mainScreen.appState;
                    appState.mainScreen.navigator.navigate(settingsFragment);
                    appState.eventBus.post(new CloseDrawerEvent());
                    break;
                }
                // The close event is posted before navigating to the download screen.
                case 4: {
                    eventBus.post(new CloseDrawerEvent());
                    navigator.navigate(new DownloadFragment());
                    break;
                }
                // A logged-in user is taken to the profile screen; otherwise screen 1 from
                // LoginScreenFactory is shown and the drawer is closed directly.
                case 5: {
                    if (session.isLoggedIn()) {
                        navigator.navigate(FragmentFactory.create(0));
                        eventBus.post(new CloseDrawerEvent());
                    } else {
                        navigator.navigate(LoginScreenFactory.create(1));
                        getDrawerController().close();
                    }
                    break;
                }
                // Menu ids and FragmentFactory arguments do not line up: id 6 passes 2, 7 passes
                // 3, 8 passes 4, 9 passes 6, 10 passes 5, 11 passes 7 and 12 passes 8.
                case 6: {
                    eventBus.post(new CloseDrawerEvent());
                    navigator.navigate(FragmentFactory.create(2));
                    break;
                }
                case 7: {
                    eventBus.post(new CloseDrawerEvent());
                    navigator.navigate(FragmentFactory.create(3));
                    break;
                }
                case 8: {
                    eventBus.post(new CloseDrawerEvent());
                    navigator.navigate(FragmentFactory.create(4));
                    break;
                }
                case 9: {
                    eventBus.post(new CloseDrawerEvent());
                    navigator.navigate(FragmentFactory.create(6));
                    break;
                }
                case 10: {
                    eventBus.post(new CloseDrawerEvent());
                    navigator.navigate(FragmentFactory.create(5));
                    break;
                }
                case 11: {
                    eventBus.post(new CloseDrawerEvent());
                    navigator.navigate(FragmentFactory.create(7));
                    break;
                }
                case 12: {
                    eventBus.post(new CloseDrawerEvent());
                    navigator.navigate(FragmentFactory.create(8));
                    break;
                }
                // When logged in, the social row opens AccountFragment with an empty argument
                // bundle; otherwise it shows screen 2 from LoginScreenFactory.
                case 13: {
                    if (session.isLoggedIn()) {
                        AccountFragment accountFragment = new AccountFragment();
                        accountFragment.setArguments(new Bundle());
                        navigator.navigate(accountFragment);
                        eventBus.post(new CloseDrawerEvent());
                    } else {
                        navigator.navigate(LoginScreenFactory.create(2));
                        getDrawerController().close();
                    }
                    break;
                }
                // Info, about and favorite waypoints follow the same pattern: close the drawer,
                // then navigate; favorites passes 9 to FragmentFactory.
                case 14: {
                    eventBus.post(new CloseDrawerEvent());
                    navigator.navigate(new InfoFragment());
                    break;
                }
                case 15: {
                    eventBus.post(new CloseDrawerEvent());
                    navigator.navigate(new AboutAppFragment());
                    break;
                }
                case 16: {
                    eventBus.post(new CloseDrawerEvent());
                    navigator.navigate(FragmentFactory.create(9));
                    break;
                }
                // Support e-mail
                case 17: {
                    // The drawer is closed before the mail intent is built, so it is already shut
                    // when the e-mail app opens or the error toast appears.
                    getDrawerController().close();
                    Context context = getActivity();
                    SessionManager session = AppComponents.instance.getSession();
                    GuideState guideState = AppComponents.instance.guideState();

                    StringBuilder body = new StringBuilder();
                    body.append(context.getString(R.string.support_email_body_intro));
                    body.append("\n\n");
                    body.append("----------------------------");
                    body.append("\n\n\n\n");

                    // The user line is written only when the user name is non-empty.
                    String user = session.getUserName();
                    if (!StringUtils.isEmpty(user))
                        Checks.appendField(body, "User: ", user, "\n");
                    // Device maker, model, Android release, app name and the version fixed in the
                    // code are always appended, whatever the login or guide state.
                    String deviceInfo = "Device: " + Build.MANUFACTURER + " " + Build.MODEL + "\n" +
                            "Android Version: " + Build.VERSION.RELEASE + "\n" +
                            "App: " + context.getString(R.string.app_name) + "\n" +
                            "Version: 15.12.4 (15120004)\n";
                    body.append(deviceInfo);

                    // Any failure reading the Parse installation id is caught, and the body simply
                    // goes out without a Device ID line.
                    try {
                        String deviceId = ParseInstallation.getCurrentInstallation().getInstallationId();
                        if (!StringUtils.isEmpty(deviceId)) {
                            body.append("Device ID: ").append(deviceId);
                            body.append("\n");
                        }
                    } catch (Exception e) {
                    }

                    // The guide name line is added only when a current guide exists.
                    Guide guide = guideState.currentGuide();
                    if (guide != null) {
                        body.append("Guide: ").append(guide.name);
                        body.append("\n");
                    }

                    // The localized subject template is filled with the app name through
                    // String.format.
                    String subject = String.format(context.getString(R.string.support_request_subject),
                            context.getString(R.string.app_name));

                    // ACTION_SENDTO with a bare mailto: URI restricts the chooser to e-mail apps,
                    // and the recipient, subject and body are passed as extras.
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:"));
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{context.getString(R.string.support_email)});
                    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    intent.putExtra(Intent.EXTRA_TEXT, body.toString());
                    // When no app can handle the intent, ActivityNotFoundException is caught and a
                    // toast is shown instead of crashing.
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toasts.show(context, context.getString(R.string.no_email_app_found));
                    }
                    break;
                }
                // Taps on ids without a case are ignored.
                default:
                    break;
            }
        }
    }
}
