/*
 * Shows the store's trail guide list in a RecyclerView inside a pull-to-refresh layout, with a
 * store toolbar and a back icon. setupViews sets up the list, toolbar and refresh gesture,
 * attaches the adapter and calls loadData. loadData fills the adapter from the store's guides,
 * demo purchases and sorted recent purchases, scrolls to the controller's current guide, and
 * observes the controller's filter availability to update the toolbar. A pull to refresh gives the
 * first visible item to the controller as a scroll anchor and asks it to reload; the spinner stops
 * in the reload callback. setupViews creates the adapter and layout manager, which loadData,
 * onRefresh and updateToolbar then use.
 */
package com.telrerix.ui.fragments.store;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrerix.R;
import com.telrerix.utils.NetworkUtils;
import com.telrerix.internals.model.PurchaseList;
import com.telrerix.internals.model.TrailGuide;

/**
 * Store list of trail guides with pull-to-refresh. The store's controller (declared in
 * StoreBaseFragment) serves for loading, selection and the toolbar.
 */
public class FragmentTrailGuidesTop extends StoreBaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * These three fields are set by the matching _ViewBinding class from the inflated layout, and
     * set back to null when it unbinds.
     */
    @BindView(R.id.toolbar) protected StoreToolbar storeToolbar;
    @BindView(R.id.recycler_view) protected RecyclerView recyclerView;
    @BindView(R.id.swipeRefresh) protected SwipeRefreshLayout swipeRefresh;
    /**
     * Held by the fragment rather than by a view, so one adapter is reused by each newly bound
     * RecyclerView.
     */
    private TrailGuideAdapter adapter;
    /**
     * Created again in each setupViews; onRefresh reads its first visible position.
     */
    private LinearLayoutManager layoutManager;

    public FragmentTrailGuidesTop() {
        // Records the layout id for the base class; that layout must contain the toolbar,
        // recycler_view, swipeRefresh and backIcon views, because the binding's required lookups
        // fail when one is missing.
        setLayoutId(R.layout.fragment_store_top);
    }

    @OnClick(R.id.backIcon)
    void onBackButtonClick(){
        getStore().goBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void ensureAdapter() {
        // The adapter is created at most once, and only after the views are bound, because
        // recyclerView is null before that; the list built again on a return to the page takes it.
        if (adapter == null && recyclerView != null){
            adapter = new TrailGuideAdapter(getContext(), controller);
        }
        // This runs on every call, so the kept adapter is attached to the RecyclerView that was
        // just bound.
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void setupViews(ViewGroup root) {

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        storeToolbar.setController(controller);
        storeToolbar.setMainIcon(R.string.map_view, R.drawable.ic_map_theme_color);
        storeToolbar.setBackVisible(controller.isBackVisible());

        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // Posted so that it runs after layout, when the list has a measured height. Read earlier,
        // the height and so the sync distance would be zero.
        recyclerView.post(() -> updateSyncDistance());

        ensureAdapter();

        // Fills the list at once from what the store already holds.
        loadData();
    }

    @Override
    public void onStoreStateChanged(StoreController controller) {
        super.onStoreStateChanged(controller);
    }

    @Override
    public void refreshAdapter() {
       // The adapter is null before the first setupViews, and then there is nothing to refresh.
       if (adapter != null) {
           adapter.update();
       }
    }

    private void hideRefreshing() {
        swipeRefresh.setRefreshing(false);
    }

    private void updateSyncDistance() {
        // The pull needed to start a refresh is 70% of the list height; for example, a 1000 px
        // list needs a 700 px drag.
        int offset = (int)(recyclerView.getHeight() * 0.7);
        swipeRefresh.setDistanceToTriggerSync(offset);
    }

    @Override
    public void onRefresh() {

        // When offline, the spinner the gesture started stops at once and no reload is requested.
        if (!NetworkUtils.isOnline(getContext())){
            swipeRefresh.setRefreshing(false);
            return;
        }

        // mark current position
        int pos = layoutManager.findFirstVisibleItemPosition();
        // The item at the top of the screen is given to the controller as the scroll anchor before
        // the reload starts.
        controller.setScrollAnchor(adapter.getItem(pos));

        // The spinner stays until the controller runs this completion callback.
        controller.reload(true, () -> {
            hideRefreshing();
        });
    }

    private void updateToolbar(Boolean available) {
        // With filtering available, the badge shows only if the controller enables it and the
        // adapter holds at least one updatable item; otherwise the badge is hidden. Without
        // filtering, only the filter button is hidden and the badge is left as it is.
        if (available) {
            storeToolbar.setFilterButtonVisible(true);
            if (controller.isUpdateBadgeEnabled() && adapter.getUpdatableItemCount() > 0) {
                // The badge text is the store's update count, not the adapter's updatable item
                // count, which only decides whether the badge shows; for example, a count of 3
                // becomes "3".
                int count = getStore().getUpdatesCount();
                String badgeText = Integer.toString(count);
                storeToolbar.showBadge(badgeText);
            } else {
                storeToolbar.hideBadge();
            }
        } else {
            storeToolbar.setFilterButtonVisible(false);
        }
    }

    /**
     * Scrolls to the controller's current guide if the adapter lists it. If that guide is also the
     * updated guide, a pending selection is completed, or else only its row is redrawn. If the
     * guide is not listed, a pending selection of the updated guide still goes through. The
     * updated guide is kept only when the current guide is listed but is not the updated one.
     */
    private void scrollToCurrentGuide() {
        TrailGuide currentGuide = controller.getCurrentGuide();
        if (currentGuide != null){
            int currentPos = adapter.findPosition(currentGuide.getId());
            if (currentPos > -1){
                recyclerView.scrollToPosition(currentPos);
                // This is an identity check: only the same object the controller marked as updated
                // counts.
                if (controller.getUpdatedGuide() == currentGuide){
                    if (controller.isSelectionPending()) {
                        controller.selectGuide(controller.getUpdatedGuide());
                    } else {
                        adapter.refreshItem(currentPos);
                    }
                    controller.clearUpdatedGuide();
                }
            } else {
                // There is no such guide in the list
                if (controller.isSelectionPending()) {
                    controller.selectGuide(controller.getUpdatedGuide());
                }
                controller.clearUpdatedGuide();
            }
        }
    }

    @Override
    public void loadData() {

        PurchaseList recent = getStore().getRecentPurchases();
        if (recent != null) {
            // Sorted before the adapter receives it.
            recent.sort();
        }
        PurchaseList demo = getStore().getDemoPurchases();
        // Without recent purchases, the adapter keeps its current data and no scroll happens, but
        // the filter observer below is still attached.
        if (recent != null) {
            adapter.setData(getStore().getGuides(), demo, recent);
            scrollToCurrentGuide();
        }

        // loadData runs on every store change: the observer of the previous call goes first.
        controller.getFilterAvailable().removeObservers(this);
        // The fragment is the lifecycle owner, so updates arrive only while it is active and stop
        // when it is destroyed.
        controller.getFilterAvailable().observe(this, available -> {
            updateToolbar(available);
        });
    }
}
