/*
 * Shows the controller's filtered guides both as map markers and as a horizontal list of cards
 * that snaps to one card at a time below the map. The map arrives later, in onMapReady. refresh
 * does nothing until then; after that it clears the map, loads the filtered guides into the
 * adapter, restores the focused guide as the selection and shows markers. Snapping a card selects
 * its guide at once, and the debouncer later records it as the controller's focused guide. A
 * location and zoom given to newInstance are read from the arguments in onViewCreated and set the
 * first camera position when the map is ready. The toolbar's filter badge follows the controller's
 * filter visibility.
 */
package com.telrerix.ui.fragments.store;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.telrerix.R;
import com.telrerix.utils.Debouncer;
import com.telrerix.utils.DimensionUtils;
import com.telrerix.internals.model.TrailGuide;
import com.telrerix.internals.model.PurchaseList;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class FragmentGuidesMapView extends StoreBaseFragment implements OnMapReadyCallback {
    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;
    @BindView(R.id.searchBar)
    protected StoreToolbar storeToolbar;

    private PurchasesAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Read from the arguments, used in onMapReady, and cleared by clearMapLocation.
     */
    private LatLng mapLocation;
    private Integer mapZoom;

    /**
     * Null until onMapReady; refresh and restoreSelection check it.
     */
    private GoogleMap map;
    /**
     * The guide last given to selectGuide; the marker manager is told of each change away from it.
     */
    private TrailGuide selectedGuide;
    private MapMarkerManager markerManager;

    /**
     * A position payload is looked up in the adapter only when the callback fires; any other
     * payload is cast to a guide.
     */
    private final Debouncer scrollDebouncer = new Debouncer(new Debouncer.Callback() {
        @Override
        public void onTriggered(Debouncer debouncer) {
            TrailGuide guide = null;

            if (debouncer.getPayload() instanceof Integer) {
                int position = (Integer)debouncer.getPayload();
                guide = adapter.getGuide(position);
            }
            else {
                guide = (TrailGuide)debouncer.getPayload();
            }

            controller.setFocusedGuide(guide);
        }
    }, 1000);

    public FragmentGuidesMapView() {
        setLayout(R.layout.fragment_store_map);
        markerManager = new MapMarkerManager(this);
    }

    /**
     * Selecting the same guide again changes no markers. Otherwise the manager gets the old
     * selection, which is null at first, and the new one.
     */
    private void selectGuide(TrailGuide guide) {
        if (guide == selectedGuide) {
            return;
        }

        markerManager.changeSelection(selectedGuide, guide);

        selectedGuide = guide;
    }

    /**
     * The adapter is created once and kept, and each new RecyclerView is given that same instance.
     */
    private void ensureAdapter() {
        if (adapter == null) {
            if (recyclerView != null) {
                adapter = new PurchasesAdapter(getContext(), controller.getDataSource());
            }
        }
        recyclerView.setAdapter(adapter);
    }

    private void setupRecyclerView() {
        MapSpacingDecoration decoration = new MapSpacingDecoration(getContext());
        recyclerView.addItemDecoration(decoration);
        // PagerSnapHelper settles each fling on one card, and the scroll listener passes the
        // snapped position to onItemSnapped.
        final PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new SnapScrollListener(snapHelper, 1, false, this::onItemSnapped));
    }

    /**
     * The badge shows the filter count only when the controller is filtered and this refresh
     * loaded a list.
     */
    private void updateToolbar(PurchaseList list, Boolean visible) {
        if (visible) {
            storeToolbar.setFilterButtonVisible(true);

            if (controller.isFiltered() && (list != null)) {
                storeToolbar.showBadge(Integer.toString(getController().getFilterCount()));
            }
            else {
                storeToolbar.hideBadge();
            }
        }
        else {
            storeToolbar.setFilterButtonVisible(false);
        }
    }

    /**
     * The zoom is optional and is stored only when given; onViewCreated tells a missing zoom apart
     * with containsKey.
     */
    public static FragmentGuidesMapView newInstance(LatLng mapLocation, Integer mapZoom) {
        FragmentGuidesMapView fragment = new FragmentGuidesMapView();
        Bundle argsBundle = new Bundle();

        argsBundle.putParcelable("mapLocation", mapLocation);
        if (mapZoom != null) {
            argsBundle.putInt("mapZoom", mapZoom);
        }

        fragment.setArguments(argsBundle);

        return fragment;
    }

    private void onItemSnapped(int position) {
        TrailGuide guide = adapter.getGuide(position);
        if (guide != null) {
            selectGuide(guide);
            // The position is passed rather than the guide, so the debounced callback reads the
            // adapter when it fires.
            scrollDebouncer.triggerWith(position);
        }
    }

    /**
     * Returns the guide it selects, or null when the map is missing or the list is empty.
     */
    private TrailGuide restoreSelection() {
        if (map == null) {
            return null;
        }

        TrailGuide guide = controller.getFocusedGuide();

        TrailGuide retval = null;
        boolean hasCurrent = false;

        if (guide != null) {
            int currentPosition = adapter.findPosition(guide.getId());
            // If the focused guide is not a card, its parent's id is tried. For example, a focused
            // section whose bundle is listed selects the bundle's card.
            if (currentPosition == -1) {
                currentPosition = adapter.findPosition(guide.getParentId());
            }

            if (currentPosition > -1) {
                hasCurrent = true;
                recyclerView.scrollToPosition(currentPosition);

                retval = adapter.getGuide(currentPosition);
                selectGuide(retval);
            }
        }

        // If no match is found, the first card is selected when there is one.
        if (!hasCurrent && adapter.getItemCount() > 0) {
            guide = adapter.getGuide(0);
            retval = guide;
            selectGuide(guide);
        }

        return retval;
    }

    @Override
    protected void onViewCreated(ViewGroup view) {
        // getMapAsync calls onMapReady later, which sets map and refreshes again.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        storeToolbar.setController(controller);
        storeToolbar.setMainIcon(R.string.list_view, R.drawable.ic_list_theme_color_36px);
        storeToolbar.setBackVisible(controller.canGoBack());
        storeToolbar.setSemiTransparentBackground();

        setupRecyclerView();
        ensureAdapter();
        // On a first creation this refresh returns early, because map is still null.
        refresh();

        if (getArguments() != null) {
            mapLocation = getArguments().getParcelable("mapLocation");
            // getInt would return 0 for a missing key; without a zoom, mapZoom stays null.
            mapZoom = getArguments().containsKey("mapZoom") ? getArguments().getInt("mapZoom") : null;
        }
    }

    @Override
    public void bindState(StoreController controller) {
        super.bindState(controller);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        this.map = map;
        markerManager.init(getContext(), this.map);

        // Map padding shrinks the area used to centre the camera and fit bounds: 80dp at the top,
        // and a card height plus 5dp at the bottom. Example: a 120px card and 5dp as 15px give
        // 135px.
        int bottomPadding = getResources().getDimensionPixelSize(R.dimen.storeListItemHeight)
                + DimensionUtils.dpToPx(getContext(), 5);

        this.map.setPadding(0, DimensionUtils.dpToPx(getContext(), 80), 0, bottomPadding);

        // refresh runs before the camera move so the markers exist when getBounds is called.
        refresh();

        // The camera goes to the location and zoom given (without a zoom, the map's own), else to
        // the guides' markers.
        LatLngBounds markers = markerManager.getBounds();
        if (getMapLocation() != null) {
            this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(getMapLocation(),
                    getMapZoom() != null ? getMapZoom() : this.map.getCameraPosition().zoom));
        }
        else if (markers != null) {
            // 48px are kept free around the markers' bounds.
            this.map.moveCamera(CameraUpdateFactory.newLatLngBounds(markers, 48));
        }
    }

    public LatLng getMapLocation() {
        return mapLocation;
    }

    public Integer getMapZoom() {
        return mapZoom;
    }

    /**
     * Selects the guide even if it is not in the list; the list scrolls only when the guide is
     * found.
     */
    void centerOnGuide(TrailGuide guide) {
        selectGuide(guide);

        int index = adapter.findPosition(guide.getId());
        if (index > -1) {
            recyclerView.scrollToPosition(index);
        }
    }

    public void clearMapLocation() {
        mapLocation = null;
        mapZoom = null;
    }

    @Override
    public void refresh() {
        if (map == null) {
            return;
        }

        // Markers from the previous refresh are removed before new ones are shown.
        map.clear();

        // If the list is null, the adapter keeps its old items and no markers are drawn.
        PurchaseList list = getController().getFilteredGuides();
        TrailGuide selectedGuide = null;

        if (list != null) {
            adapter.setItems(list);
            selectedGuide = restoreSelection();

            markerManager.showMarkers(list, selectedGuide);
        }

        // The toolbar badge depends on both the filter visibility and whether a list was loaded in
        // this refresh; the observer of the previous refresh, with its older list, goes.
        controller.getFilterVisibility().removeObservers(this);
        controller.getFilterVisibility().observe(this, visible -> updateToolbar(list, visible));
    }
}
