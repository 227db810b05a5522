/*
 * Provides the bottom-sheet panel for a custom route. It has a header, a card for the selected
 * point and a list of route points that expands with the sheet. The header shows a title, distance
 * and time range in edit mode, or the route name and selected distance in view mode.
 * setPanelController connects a RouteController to the list adapter, the selected-point card and
 * the menu. updateView then redraws everything from that controller and from isExpanded, which
 * onPanelStateChanged derives from bottom-sheet states unless the panel is hidden. Route menu
 * actions go to the RouteController, the MapController or the RouteRepository. The measuring
 * helpers report header and list heights so the sheet can be sized. Views are wired only in
 * onFinishInflate, so methods that use binding need inflation to have finished first.
 */
package com.telrerix.ui.fragments.map.customroute;

import unnamed.AppLog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrerix.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.List;

import o0.RouteDetails;

import p0.RoutePointInfo;
import p0.RouteRepository;

import p2.RouteFormatter;

import q1.MapController;

import unnamed.AppComponent;

import z1.RoutePoint;

public class CustomRoutePanelView extends LinearLayout implements PopupMenu.OnMenuItemClickListener {
    private RoutePanelController panelController;
    private CustomRoutePanelBinding binding;
    private RouteController routeController;
    private LinearLayoutManager layoutManager;
    private RoutePointAdapter adapter;
    /**
     * True while the sheet is in any state other than collapsed or hidden; it selects between the
     * collapsed layout and the list layout in updateView.
     */
    private boolean isExpanded;
    @SuppressWarnings("FieldCanBeLocal")
    private MapController mainController;
    private RouteRepository routeRepository;
    /**
     * While true, onPanelStateChanged ignores sheet state changes, so isExpanded keeps its last
     * value.
     */
    private boolean hidden;

    public CustomRoutePanelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("SetTextI18n")
    private void initViews() {
        binding = CustomRoutePanelBinding.bind(this);
        // Repository used for the copy and remove-from-list menu actions.
        routeRepository = AppComponent.getInstance().getRouteRepository();

        // Declares that adapter content changes do not change the list's own size.
        binding.routePointsList.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getContext());
        binding.routePointsList.setLayoutManager(layoutManager);

        binding.routePointsList.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

                // On a press the parent is told not to intercept, so drags inside the list scroll
                // the list instead of moving the sheet; on release control is handed back.
                // Returning false leaves normal list handling in place.
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Keep the parent from intercepting the touch
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Return control
                        rv.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });


        // Add add stop click listener
        binding.addStopButton.setOnClickListener(view -> ((EditableRouteController) routeController).addStop());

        // Hide expand button
        setExpandingAllowed(false);

        // The menu button is visible only for a controller with a route, which showRouteMenu
        // relies on when it dereferences getRoute().
        binding.routeMenu.setOnClickListener(view -> showRouteMenu());
    }

    private void ensureAdapter() {
        // Creates the adapter once; after clearAdapter it is null again, so the next
        // setPanelController builds a fresh one.
        if (adapter == null) {
            adapter = new RoutePointAdapter();
            binding.routePointsList.setAdapter(adapter);
        }
    }

    private boolean isEditMode() {
        return routeController instanceof EditableRouteController;
    }

    @SuppressLint("SetTextI18n")
    private void updateView() {
        // Until setPanelController has run there is nothing to draw.
        if (routeController == null) {
            return;
        }

        AppLog.debug("CustomRoutePanelView", "updateView()");

        RoutePoint selected = routeController.getSelectedPoint();

        if (isEditMode()) {
            AppLog.debug("CustomRoutePanelView", "updateView(): isEditMode");
            binding.editModeHeader.setVisibility(VISIBLE);
            binding.viewModeHeader.setVisibility(GONE);

            // text at panel's header
            List<RoutePoint> route = routeController.getPoints();
            // A null point list counts as zero points.
            int numPoints = route != null ? route.size() : 0;
            // The distance and time are shown only for two or more points; with one point the
            // header shows just the plain title.
            if (numPoints > 1) {
                binding.routeTitleText.setText(getContext().getString(R.string.custom_route) + ": ");

                double totalDistance = routeController.getTotalDistance();
                String totalDistanceString = RouteFormatter.formatTotalDistance(totalDistance);
                binding.routeDistanceText.setText(totalDistanceString);

                // time: date from - to
                String timeFromTo = RouteFormatter.formatTimeRange(routeController.getStartTime(), routeController.getEndTime(), totalDistance);
                binding.routeTimeText.setVisibility(VISIBLE);
                binding.routeTimeText.setText(timeFromTo);

            } else {
                binding.routeTitleText.setText(getContext().getString(R.string.custom_route));
                binding.routeDistanceText.setText(null);
                binding.routeTimeText.setVisibility(GONE);
            }

            // + button
            if (numPoints > 0) {
                binding.addStopButton.setVisibility(GONE);
            } else {
                binding.addStopButton.setVisibility(VISIBLE);
            }

            // Collapsed case worked through: 3 points with none selected shows the add-stop button
            // and hides the card, and 3 points with one selected shows the card and hides the
            // button.
            if (isExpanded) {
                binding.selectedPointItem.setVisibility(GONE);
            } else {
                if (selected != null && numPoints > 0) {
                    // route is non-null here because numPoints > 0. If the selected point is not
                    // in the list, indexOf returns -1, so the point is neither first nor last and
                    // gets the middle pin.
                    binding.selectedPointItem.bind(selected, route.indexOf(selected) == 0, route.indexOf(selected) == route.size() - 1);
                    if (!isExpanded) {
                        binding.selectedPointItem.setVisibility(VISIBLE);
                    }

                    binding.addStopButton.setVisibility(GONE);

                } else {
                    binding.selectedPointItem.setVisibility(GONE);
                    binding.addStopButton.setVisibility(VISIBLE);
                }
            }
        } else {
            AppLog.debug("CustomRoutePanelView", "updateView(): View mode");
            binding.editModeHeader.setVisibility(GONE);
            binding.viewModeHeader.setVisibility(VISIBLE);

            binding.selectedPointItem.setVisibility(GONE);
            binding.addStopButton.setVisibility(GONE);

            // These early returns skip the list-visibility step at the end, so in view mode the
            // list keeps its previous visibility when nothing usable is selected.
            if (selected == null) {
                return;
            }

            RoutePointInfo pointInfo = selected.getData().info;

            if (pointInfo == null) {
                return;
            }

            // When progress or route is null, the matching text keeps whatever it showed before.
            if (pointInfo.getProgress() != null) {
                String selectedDistance = getContext().getString(R.string.selected) + ": " + RouteFormatter.formatDistance(pointInfo.getProgress().getDistance());
                binding.selectedPointText.setText(selectedDistance);
            }

            if (pointInfo.getRoute() != null) {
                binding.routeNameText.setText(pointInfo.getRoute().getName());
                String timeFromTo = RouteFormatter.formatTimeRange(pointInfo.getRoute().getStartTime(), pointInfo.getRoute().getEndTime(), pointInfo.getRoute().getTotalDistance());
                binding.routeTimeRangeText.setText(timeFromTo);
            }

        }

        // The list is visible only while expanded. Expanding scrolls it to the selected point's
        // adapter position, and -1 means the point is not in the adapter.
        if (!isExpanded) {
            binding.routePointsList.setVisibility(GONE);
        } else {
            // Show route list.
            binding.routePointsList.setVisibility(VISIBLE);

            // Scroll route list to selected point
            if (adapter != null && selected != null) {
                int index = adapter.getPosition(selected);
                if (index > -1) {
                    binding.routePointsList.smoothScrollToPosition(index);
                }
            }
        }
    }

    /**
     * Detaches the list and forces setPanelController to rebuild the adapter even for the same
     * controller.
     */
    void clearAdapter() {
        adapter = null;
        binding.routePointsList.setAdapter(null);
    }

    void showRouteMenu() {

        // The popup anchors to the menu button, and this panel handles its clicks in
        // onMenuItemClick.
        PopupMenu popup = new PopupMenu(getContext(), binding.routeMenu);
        popup.setOnMenuItemClickListener(this);

        RouteDetails routeDetails = routeController.getRoute();
        // Shared and own routes use different menu resources. The findItem lookups below check for
        // null because findItem returns null for ids that the inflated resource lacks.
        if (routeDetails.isShared()) {
            popup.inflate(R.menu.shared_custom_route_menu);
        } else {
            popup.inflate(R.menu.own_custom_route_menu);
        }

        if (isEditMode()) {
            // Editing is offered only outside edit mode.
            popup.getMenu().findItem(R.id.edit_route).setVisible(false);
        }

        MenuItem shareRoute = popup.getMenu().findItem(R.id.share_route);
        if (shareRoute != null) {
            shareRoute.setTitle(getContext().getString(R.string.share) + "...");
        }

        MenuItem createMyCopy = popup.getMenu().findItem(R.id.create_my_copy);
        if (createMyCopy != null) {
            createMyCopy.setVisible(true);
        }

        MenuItem removeFromMyList = popup.getMenu().findItem(R.id.remove_from_my_list);
        if (removeFromMyList != null) {
            // Removal is shown only when the route reports it is removable.
            removeFromMyList.setVisible(routeDetails.isRemovable());
        }

        popup.show();
    }

    /**
     * The parent's width is used exactly and the current measured height as the maximum. The
     * header's measured height is read after that pass, and getParent must be a View for the cast.
     */
    int getHeaderViewHeight() {
        View parentView = (View) getParent();
        int panelWidthSpec = View.MeasureSpec.makeMeasureSpec(parentView.getWidth(), View.MeasureSpec.EXACTLY);
        int panelHeightSpec = View.MeasureSpec.makeMeasureSpec(getMeasuredHeight(), View.MeasureSpec.AT_MOST);

        // A 0 spec means UNSPECIFIED with size 0, so this first pass measures without constraints
        // before the constrained pass.
        measure(0, 0);
        measure(panelWidthSpec, panelHeightSpec);

        return binding.headerView.getMeasuredHeight();
    }

    int getListHeight() {
        // With an UNSPECIFIED height, the list reports the height it wants at its current width,
        // without any limit.
        int listWidthSpec = View.MeasureSpec.makeMeasureSpec(binding.routePointsList.getWidth(), View.MeasureSpec.EXACTLY);
        int listHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        binding.routePointsList.measure(listWidthSpec, listHeightSpec);

        return binding.routePointsList.getMeasuredHeight();
    }

    public void onPanelStateChanged(int newState) {

        // Any state other than collapsed or hidden counts as expanded.
        boolean isExpanding = newState != BottomSheetBehavior.STATE_COLLAPSED && newState != BottomSheetBehavior.STATE_HIDDEN;

        // Redraws only when the expanded flag actually changes and the panel is not hidden, so
        // repeated states such as dragging then settling do not redraw twice.
        if (isExpanding != isExpanded && !hidden) {
            isExpanded = isExpanding;
            updateView();
        }
    }

    void refresh() {
        updateView();
    }

    @SuppressLint("SetTextI18n")
    void onRouteUpdated() {
        if (adapter != null) {
            adapter.setRouteController(routeController);
        }

        updateView();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation finishes, so the binding and listeners are set up
        // here rather than in the constructor.
        initViews();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        RouteDetails routeDetails = routeController.getRoute();
        if (routeDetails == null) {
            // Returning false marks the click as unhandled when there is no route to act on.
            return false;
        }
        int id = item.getItemId();

        if (item.getItemId() == R.id.reverse_direction) {
            routeController.reverseDirection();
        } else if (id == R.id.rename_route) {
            routeController.renameRoute();
        } else if (id == R.id.clone_route) {
            routeController.cloneRoute();
        } else if (id == R.id.edit_route) {
            routeController.editRoute();
        } else if (id == R.id.delete_route) {
            routeController.deleteRoute();
        } else if (id == R.id.share_route) {
            // Needs setMainController to have been called before this menu item is used.
            mainController.shareRoute(routeDetails);
        } else if (item.getItemId() == R.id.create_my_copy) {
            routeRepository.createCopy(routeDetails);
        } else if (item.getItemId() == R.id.remove_from_my_list) {
            routeRepository.removeFromMyList(routeDetails);
        } else {
            return false;
        }

        return true;
    }

    public void setExpandingAllowed(boolean show) {
        if (show) {
            binding.expandIndicator.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the indicator's space, so the header layout does
            // not shift.
            binding.expandIndicator.setVisibility(INVISIBLE);
        }
    }

    void setHeaderOnClickListener(OnClickListener onClickListener) {
        binding.headerView.setOnClickListener(onClickListener);
    }

    public void setHidden(boolean hide) {
        this.hidden = hide;
    }

    /**
     * A height of 0 hides the list. Any other value becomes a fixed height, and the cast requires
     * the list's parent to be a LinearLayout.
     */
    void setListHeight(int height) {
        if (height == 0) {
            binding.routePointsList.setVisibility(GONE);
        } else {
            binding.routePointsList.setVisibility(VISIBLE);
            LayoutParams listParams = (LayoutParams) binding.routePointsList.getLayoutParams();
            listParams.height = height;
            // Zero weight makes the fixed height take effect instead of sharing leftover space.
            listParams.weight = 0;
            binding.routePointsList.setLayoutParams(listParams);
        }
    }

    public void setMainController(MapController mainController) {
        this.mainController = mainController;
    }

    public void setPanelController(RoutePanelController routePanelController) {
        // do nothing if the controller is already set
        if (routePanelController.getRouteController() == routeController && adapter != null) {
            return;
        }

        panelController = routePanelController;

        routeController = panelController.getRouteController();

        // The route menu is offered only for a controller with a route.
        binding.routeMenu.setVisibility(routeController.getRoute() != null ? VISIBLE : GONE);
        ensureAdapter();
        adapter.setRouteController(routeController);

        // The selected-point card gets the same controller, so its clicks and its action button
        // reach it.
        binding.selectedPointItem.setBinder(routeController);

        updateView();
    }
}
