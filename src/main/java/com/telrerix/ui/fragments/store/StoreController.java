/*
 * Coordinates the store's pages around one shared state: the guide catalogue, the filter, the
 * collapsed flag and the selected, focused and updated guides. Pages register through addPage and
 * removePage, and each state change calls notifyPages, which hands the controller to every
 * registered page. Repository reads, downloads and route setup run on the app's background
 * executor. They come back to the UI thread through the host's activity before touching state or
 * pages. Purchases go through the RevenueCat Purchases SDK, and a bought or free guide is
 * downloaded and then made the current guide on the main screen.
 */
package com.telrerix.ui.fragments.store;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.revenuecat.purchases.PurchaseCallback;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.telrerix.R;
import com.telrerix.di.AppComponent;
import com.telrerix.di.ComponentHolder;
import com.telrerix.internals.model.PurchaseList;
import com.telrerix.internals.model.RoadSegment;
import com.telrerix.internals.model.TagCategory;
import com.telrerix.internals.model.TrailGuide;
import com.telrerix.internals.model.Trip;
import com.telrerix.ui.dialogs.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppComponents;
import unnamed.GuideChangedEvent;
import unnamed.RouteEntry;
import unnamed.RouteWrapper;
import unnamed.SectionPagerFragment;

/**
 * The store's controller: it holds the catalogue, the filter and the selection, opens the store's
 * pages in its host, gets, buys, downloads and opens guides, and tells the pages when any of it
 * changes.
 */
public class StoreController {
    private final SectionPagerFragment host;
    private final List<StoreBaseFragment> pages = new ArrayList<>();
    private final MutableLiveData<Boolean> filterAvailable = new MutableLiveData<>(false);
    private final PurchasesLoader dataSource;
    /**
     * Starts empty, so the catalogue getters return empty lists before the first reload finishes.
     */
    private GuideCatalog catalog = new GuideCatalog(new PurchaseList(), new ArrayList<>());
    /**
     * Starts with no categories and a 0..0 range; onCatalogLoaded replaces it.
     */
    private TagSelectionController filter = new TagSelectionController(new ArrayList<>(), 0, 0);
    private boolean collapsed;
    private TrailGuide selectedGuide;
    private boolean openSelected;
    private TrailGuide focusedGuide;
    private TrailGuide updatedGuide;
    private boolean selectionPending;
    private TrailGuide scrollAnchor;

    public StoreController(SectionPagerFragment host) {
        this.host = host;
        this.dataSource = new PurchasesLoader(this);
        // Configures the RevenueCat SDK only if no earlier call did. It uses the application
        // context, so no fragment or activity is held by it.
        if (!Purchases.isConfigured()) {
            Purchases.configure(host.requireContext().getApplicationContext());
        }
    }

    void addPage(StoreBaseFragment page) {
        pages.add(page);
    }

    void removePage(StoreBaseFragment page) {
        pages.remove(page);
    }

    private void notifyPages() {
        // Iterates over a copy, so a page that adds or removes itself during its callback does not
        // break the loop.
        for (StoreBaseFragment page : new ArrayList<>(pages)) {
            page.onControllerChanged(this);
        }
    }

    // ========== CATALOGUE ==========

    /** Reads the catalogue from the backend again, then tells the pages and runs done. */
    public void reload(boolean force, Runnable done) {
        AppComponent graph = ComponentHolder.get();
        graph.getTools().background().execute(() -> {
            try {
                PurchaseList guides = graph.getGuideRepository().loadGuides();
                List<TagCategory> categories = graph.getGuideRepository().loadCategories();
                // Both reads happen off the UI thread; state changes and page callbacks happen on
                // it.
                host.requireActivity().runOnUiThread(() -> onCatalogLoaded(guides, categories, done));
            } catch (Exception e) {
                // On failure the old catalogue and filter stay and pages aren't notified; only
                // done runs.
                host.requireActivity().runOnUiThread(() -> {
                    if (done != null) {
                        done.run();
                    }
                });
            }
        });
    }

    private void onCatalogLoaded(PurchaseList guides, List<TagCategory> categories, Runnable done) {
        catalog = new GuideCatalog(guides, categories);
        long min = Long.MAX_VALUE;
        long max = 0;
        for (TrailGuide guide : guides) {
            // These are whole miles bounding every distance. E.g. distances 3.4 and 12.1 give min
            // 3 (floor) and max 13 (ceil).
            min = Math.min(min, (long) Math.floor(guide.getDistance()));
            max = Math.max(max, (long) Math.ceil(guide.getDistance()));
        }
        TagSelectionController previous = filter;
        // With no guides, min is still Long.MAX_VALUE, so 0 is used instead.
        filter = new TagSelectionController(categories, guides.isEmpty() ? 0 : min, max);
        // Carries the user's criteria over into the new filter with the new range.
        filter.copyFrom(previous);
        // The filter is offered only when the catalogue holds guides.
        filterAvailable.setValue(!guides.isEmpty());
        notifyPages();
        if (done != null) {
            done.run();
        }
    }

    public GuideCatalog getCatalog() {
        return catalog;
    }

    public GuideCatalog getGuideCatalog() {
        return catalog;
    }

    public GuideCatalog getStoreData() {
        return catalog;
    }

    public PurchasesLoader getDataSource() {
        return dataSource;
    }

    /** The guides the store lists: neither sections nor demos. */
    public PurchaseList getGuides() {
        // Builds a new list on each call from the current catalogue, so changing it doesn't change
        // the catalogue.
        PurchaseList listed = new PurchaseList();
        for (TrailGuide guide : catalog.getGuides()) {
            if (!guide.isSection() && !guide.isDemo()) {
                listed.add(guide);
            }
        }
        return listed;
    }

    public PurchaseList getGuideList() {
        PurchaseList list = new PurchaseList();
        for (TrailGuide guide : getGuides()) {
            // getGuideList and getBundleList split getGuides by isBundle, so every listed guide
            // lands in exactly one of them.
            if (!guide.isBundle()) {
                list.add(guide);
            }
        }
        return list;
    }

    public PurchaseList getBundleList() {
        PurchaseList list = new PurchaseList();
        for (TrailGuide guide : getGuides()) {
            if (guide.isBundle()) {
                list.add(guide);
            }
        }
        return list;
    }

    public PurchaseList getFilteredGuides() {
        // Sections and demos are excluded before filtering, as in getGuides.
        return filter.filter(getGuides());
    }

    public PurchaseList getDemoPurchases() {
        PurchaseList demos = new PurchaseList();
        for (TrailGuide guide : catalog.getGuides()) {
            if (guide.isDemo()) {
                demos.add(guide);
            }
        }
        return demos;
    }

    /** The guides the user owns or has downloaded. */
    public PurchaseList getRecentPurchases() {
        PurchaseList owned = new PurchaseList();
        for (TrailGuide guide : catalog.getGuides()) {
            if (guide.isPurchased() || guide.isDownloaded()) {
                owned.add(guide);
            }
        }
        return owned;
    }

    public TrailGuide getParentGuide(TrailGuide guide) {
        // Null when the guide has no parent id or the catalogue has no guide with it.
        return guide.getParentId() == null ? null : catalog.findGuide(guide.getParentId());
    }

    /** The catalogue holds no guide versions, so no downloaded guide has an update. */
    public int getUpdatesCount() {
        return 0;
    }

    public boolean isUpdateBadgeEnabled() {
        return false;
    }

    // ========== FILTER ==========

    public TagSelectionController getFilter() {
        return filter;
    }

    public boolean isFiltered() {
        return filter.hasCriteria();
    }

    public int getFilterCount() {
        return filter.getCriteriaCount();
    }

    public LiveData<Boolean> getFilterVisibility() {
        return filterAvailable;
    }

    public LiveData<Boolean> getFilterAvailable() {
        return filterAvailable;
    }

    // ========== NAVIGATION ==========

    public void navigateBack() {
        host.goBack();
    }

    public void goBack() {
        host.goBack();
    }

    public boolean canGoBack() {
        return true;
    }

    public boolean isBackVisible() {
        return true;
    }

    /** Switches between the list and the map of guides. */
    public void onMainButtonClick() {
        if (host.currentPage() instanceof FragmentGuidesMapView) {
            host.goBack();
        } else {
            host.show(FragmentGuidesMapView.newInstance(null, null));
        }
    }

    public void openSearch() {
        host.show(FragmentSearch.newInstance(null));
    }

    public void searchTag(String tag) {
        host.show(FragmentSearch.newInstance(tag));
    }

    public void openFilter() {
        host.show(new FragmentFilter());
    }

    public void toggleCollapsed() {
        collapsed = !collapsed;
        notifyPages();
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public void showGuideDetails(TrailGuide guide) {
        // Bundles and guides with sections open the bundle page; any other guide opens its own
        // page.
        Fragment page = guide.isBundle() || guide.hasSections()
                ? FragmentBundle.newInstance(guide) : FragmentTrailGuide.newInstance(guide);
        host.show(page);
    }

    public void openGuide(TrailGuide guide) {
        showGuideDetails(guide);
    }

    public void openMap(TrailGuide guide) {
        // Set before the map is shown, so the map page can read it through getFocusedGuide.
        focusedGuide = guide;
        host.show(FragmentGuidesMapView.newInstance(null, null));
    }

    public void showDemoGuide(TrailGuide guide) {
        TrailGuide demo = catalog.getDemoGuide(guide);
        if (demo != null) {
            showGuideDetails(demo);
        }
    }

    /** A bundle or sections card: its page opens with the guide that was shown selected. */
    public void onGuideOptionSelected(TrailGuide guide) {
        // Remembers the guide the host currently shows. openSelected is reset, so
        // shouldOpenSelected reports false for it.
        selectedGuide = host.currentGuide();
        openSelected = false;
        showGuideDetails(guide);
    }

    public void onParentGuideSelected(TrailGuide guide) {
        showGuideDetails(guide);
    }

    // ========== SELECTION ==========

    public boolean shouldOpenSelected() {
        return openSelected;
    }

    public TrailGuide getSelectedGuide() {
        return selectedGuide;
    }

    public void clearSelectedGuide() {
        selectedGuide = null;
        openSelected = false;
    }

    public void setFocusedGuide(TrailGuide guide) {
        focusedGuide = guide;
    }

    public TrailGuide getFocusedGuide() {
        return focusedGuide;
    }

    public void setScrollAnchor(TrailGuide guide) {
        scrollAnchor = guide;
    }

    /** The guide the main screen shows, as the catalogue has it. */
    public TrailGuide getCurrentGuide() {
        unnamed.Guide current = AppComponents.instance.guideState().currentGuide();
        // Returns the catalogue's own instance for the current guide's id, so the loaded
        // catalogue's data is used. Returns null when the current guide isn't a TrailGuide or the
        // catalogue lacks it.
        return current instanceof TrailGuide ? catalog.findGuide(((TrailGuide) current).getId()) : null;
    }

    public TrailGuide getUpdatedGuide() {
        return updatedGuide;
    }

    public boolean isSelectionPending() {
        return selectionPending;
    }

    public void selectGuide(TrailGuide guide) {
        selectionPending = false;
        showGuideDetails(guide);
    }

    public void clearUpdatedGuide() {
        updatedGuide = null;
    }

    // ========== GET, BUY, OPEN ==========

    public void startPurchase(TrailGuide guide, Object source) {
        startGuideAction(guide, source);
    }

    /** What the guide's button says: open it, get or download it and open it, or buy it. */
    public void startGuideAction(TrailGuide guide, Object source) {
        // The action comes from the guide's current button state, so the same call opens,
        // downloads or buys depending on it. Other actions do nothing.
        switch (GuideButtonState.of(guide).getAction()) {
            case OPEN:
                openOnMainScreen(guide);
                break;
            case GET:
            case DOWNLOAD:
                download(guide);
                break;
            case BUY:
                // The guide id serves as the store product id. A completed purchase goes straight
                // to the download, and an error, a cancellation included, only shows a message.
                Purchases.getSharedInstance().purchaseProduct(host.requireActivity(), guide.getId(), new PurchaseCallback() {
                    @Override
                    public void onCompleted(String productId) {
                        download(guide);
                    }

                    @Override
                    public void onError(PurchasesError error, boolean userCancelled) {
                        DialogHelper.showMessage(host.requireContext(), R.string.purchase_not_completed);
                    }
                });
                break;
            default:
                break;
        }
    }

    /** The guide goes into the download manager under its name, its entry downloading, then ready. */
    private void download(TrailGuide guide) {
        AppComponent graph = ComponentHolder.get();
        RouteWrapper wrapper = new RouteWrapper(guide.getName());
        RouteEntry entry = new RouteEntry();
        entry.state = RouteEntry.STATE_DOWNLOADING;
        wrapper.resources.current = entry;
        // The wrapper is listed in the download manager before the download starts, so its entry
        // shows as downloading meanwhile.
        AppComponents.instance.downloadManager().getRouteWrappers().add(wrapper);
        graph.getTools().background().execute(() -> {
            try {
                graph.getTrailDownloader().download(guide.getId(), graph.getDatabase());
                host.requireActivity().runOnUiThread(() -> {
                    // Runs on the UI thread. It marks the entry ready and the guide downloaded,
                    // records the guide as updatedGuide for the pages, notifies them and opens the
                    // guide.
                    entry.state = RouteEntry.STATE_READY;
                    guide.downloaded = true;
                    updatedGuide = guide;
                    notifyPages();
                    openOnMainScreen(guide);
                });
            } catch (Exception e) {
                host.requireActivity().runOnUiThread(() -> {
                    // A failed download removes its wrapper again, so no downloading entry stays
                    // listed for it.
                    AppComponents.instance.downloadManager().getRouteWrappers().remove(wrapper);
                    DialogHelper.showMessage(host.requireContext(), R.string.download_failed);
                });
            }
        });
    }

    /** Makes the guide the current one and its trails the route manager's current route. */
    private void openOnMainScreen(TrailGuide guide) {
        AppComponent graph = ComponentHolder.get();
        // The current guide is set at once on the calling thread; the route is set later, off the
        // UI thread.
        AppComponents.instance.guideState().setCurrentGuide(guide);
        graph.getTools().background().execute(() -> {
            // Reads the guide's road segment from the database by guide id and hands it to the
            // navigation manager with a new trip.
            RoadSegment road = graph.getDatabase().roadSegmentDao().getByRoute(guide.getId());
            graph.getNavigationManager().setRoute(new Trip(), road, true);
            host.requireActivity().runOnUiThread(() -> {
                // The event is posted after setRoute returns, and host.leave() follows.
                graph.getEventBus().post(new GuideChangedEvent());
                host.leave();
            });
        });
    }
}
