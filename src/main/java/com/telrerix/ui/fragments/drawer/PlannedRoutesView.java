/*
 * Drawer panel that lists the user's planned routes in a RecyclerView, shaped by two stored
 * preferences: whether shared routes are shown and whether route info is shown. Nothing is listed
 * until setController supplies a MapController. After that, refreshRoutes reloads from the
 * RouteManager on route or route-settings events from the EventBus, on reload, and when a
 * popup-menu toggle changes. The view stays on the bus while attached: it registers in the
 * constructor and on attach, and unregisters on detach.
 */
package com.telrerix.ui.fragments.drawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telrerix.R;

import routes.RouteCollection;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import managers.RouteManager;

import controllers.MapController;

import unnamed.Preferences;

import unnamed.AppComponent;
import unnamed.AdapterData;

import databinding.PlannedRoutesBinding;

import routelist.PlannedRoutesAdapter;

import events.RoutesChangedEvent;
import events.RoutesSettingsChangedEvent;
import events.CreateRouteEvent;

public class PlannedRoutesView extends FrameLayout implements PopupMenu.OnMenuItemClickListener {

    /**
     * Null until setController; refreshRoutes does nothing while it is unset.
     */
    protected MapController mapController;

    PlannedRoutesBinding binding;

    private PlannedRoutesAdapter adapter;

    /**
     * Replaced by the adapter's own data object when the adapter is first created.
     */
    AdapterData adapterData = new AdapterData();

    private boolean showSharedRoutes;

    private boolean showRoutesInfo;

    private RouteCollection currentRoutes;

    private LinearLayoutManager layoutManager;

    RouteManager routeManager;
    private Preferences prefs;
    private EventBus eventBus;

    /**
     * Delivered on the main thread, so the list can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoutesChangedEvent event) {
        refreshRoutes();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoutesSettingsChangedEvent event) {
        loadPreferences();
        refreshRoutes();
    }

    public PlannedRoutesView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        binding = PlannedRoutesBinding.inflate(LayoutInflater.from(context), this);
        routeManager = AppComponent.getInstance().getRouteManager();
        prefs = AppComponent.getInstance().getPreferences();
        eventBus = AppComponent.getInstance().getEventBus();
        // Registration is checked first because EventBus rejects registering the same subscriber
        // twice, and onAttachedToWindow registers as well.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        // The flags are loaded before any refresh, so the first listing uses the stored filters.
        loadPreferences();
        layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
    }

    private void refreshRoutes() {
        if (mapController != null) {

            currentRoutes = routeManager.getRoutes();
            if (currentRoutes != null) {

                if (showSharedRoutes) {
                    currentRoutes = currentRoutes.includingShared();
                } else {
                    currentRoutes = currentRoutes.excludingShared();
                }

                currentRoutes.prepare();

                // The first refresh creates and attaches the adapter; later refreshes reuse it and
                // only swap in the new routes.
                if (adapter == null) {
                    adapter = new PlannedRoutesAdapter(mapController, currentRoutes);
                    adapterData = adapter.getData();
                    adapter.setShowRoutesInfo(showRoutesInfo);
                    binding.recyclerView.setAdapter(adapter);
                } else {
                    // The vertical scroll offset is saved and restored around the data swap.
                    int scrollY = binding.recyclerView.getScrollY();
                    adapter.setShowRoutesInfo(showRoutesInfo);
                    adapter.setRoutes(currentRoutes);
                    binding.recyclerView.scrollTo(0, scrollY);
                }
            }
        }
    }

    private void loadPreferences() {
        // Defaults: route info hidden, shared routes shown.
        showRoutesInfo = prefs.getBoolean("PREF_CUSTOM_ROUTES_SHOW_INFO", false);
        showSharedRoutes = prefs.getBoolean("PREF_CUSTOM_ROUTES_SHARED_SHOW", true);
    }

    public void showPopupMenu(View v) {
        PopupMenu popup = new PopupMenu(new ContextThemeWrapper(getContext(), R.style.PopupMenuThemeGuide), v);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.common_custom_routes_menu);

        MenuItem item = popup.getMenu().findItem(R.id.show_routes_info);
        item.setChecked(showRoutesInfo);
        // The info toggle is hidden when the RouteManager cannot show route info, and the shared
        // toggle appears only when shared routes exist.
        if (!routeManager.canShowRoutesInfo()) {
            item.setVisible(false);
        }

        item = popup.getMenu().findItem(R.id.show_shared_routes);
        item.setChecked(showSharedRoutes);
        item.setVisible(routeManager.hasSharedRoutes());
        popup.show();
    }

    public void scrollToCurrentRoute() {
        model.Route route = routeManager.getCurrentRoute();
        if (route != null) {
            // The adapter exists only after a refresh that had a controller and routes, so this
            // must not run before that; -1 means the current route is not in the list.
            int position = adapter.getPosition(route.getId());
            if (position > -1) {
                binding.recyclerView.scrollToPosition(position);
            }
        }
    }

    public void reload() {
        refreshRoutes();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered again when a detached view comes back.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.create_route) {
            // Switches to page 0 before posting the create event with a null argument.
            mapController.getPageController().showPage(0, true);
            eventBus.post(new CreateRouteEvent(null));
        } else if (itemId == R.id.show_routes_info) {
            showRoutesInfo = !showRoutesInfo;

            // Each toggle is saved and committed at once, so loadPreferences reads it back later.
            prefs.putBoolean("PREF_CUSTOM_ROUTES_SHOW_INFO", showRoutesInfo);
            prefs.commit();

            // Relies on an earlier refresh having created the adapter.
            adapter.setShowRoutesInfo(showRoutesInfo);

            refreshRoutes();
        } else if (itemId == R.id.show_shared_routes) {
            showSharedRoutes = !showSharedRoutes;

            prefs.putBoolean("PREF_CUSTOM_ROUTES_SHARED_SHOW", showSharedRoutes);
            prefs.commit();

            if (!showSharedRoutes) {
                // Hiding shared routes is also reported to the RouteManager before the list is
                // rebuilt.
                routeManager.onSharedRoutesHidden();
            }

            refreshRoutes();
        } else {
            // Unhandled items return false so other handlers can process them.
            return false;
        }
        return true;
    }

    public void setController(MapController mapController) {
        this.mapController = mapController;
        refreshRoutes();
    }
}
