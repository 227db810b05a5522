/*
 * Base of the store's pages, which take their StoreController from the parent host fragment in
 * onCreate. onCreateView inflates the layout set by a subclass, binds its views with ButterKnife,
 * runs the subclass hooks and registers the page with the controller; onDestroyView unregisters
 * it. While the page is registered, each controller change calls bindState, onGuideUpdated and
 * onStoreStateChanged. The last two only refresh and reload when a view exists.
 */
package com.telrerix.ui.fragments.store;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.telrerix.internals.model.TrailGuide;
import com.telrerix.media.images.TrailGuideImageLoader;
import com.telrerix.services.ServiceLocator;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import unnamed.SectionPagerFragment;

/**
 * A page of the store, shown in the store's host. It reaches the store's one controller under the
 * names its page calls it by (controller, storeManager, getController(),
 * getStoreController(), getStore()), and is told when the controller's state changes.
 */
public abstract class StoreBaseFragment extends Fragment {
    protected StoreController controller;
    protected StoreController storeManager;
    /**
     * Layout resource to inflate; one of the three setters must run before onCreateView.
     */
    private int layout;
    private TrailGuide guide;
    private ViewGroup contentView;
    private Unbinder unbinder;

    protected void setLayout(int layout) {
        this.layout = layout;
    }

    protected void setContentView(int layout) {
        this.layout = layout;
    }

    protected void setLayoutId(int layout) {
        this.layout = layout;
    }

    public SectionPagerFragment getNavigationHost() {
        // Casts without a check, so the page must be a child fragment of a SectionPagerFragment.
        return (SectionPagerFragment) getParentFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller = getNavigationHost().getController();
        storeManager = controller;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bindState runs before inflation, so an override can read the controller state but must
        // not touch views.
        bindState(controller);
        contentView = (ViewGroup) inflater.inflate(layout, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        onViewCreated(contentView);
        initViews(contentView);
        setupViews(contentView);
        // Registering last means a change notification never reaches a page whose hooks haven't
        // set up its views yet.
        controller.addPage(this);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        onShown();
    }

    @Override
    public void onDestroyView() {
        // Unregistering first stops notifications before the views are unbound and contentView is
        // cleared.
        controller.removePage(this);
        super.onDestroyView();
        unbinder.unbind();
        // Clearing contentView is what makes isViewReady false while the fragment outlives its
        // view.
        contentView = null;
    }

    /** The controller's state changed: the page takes it up. */
    void onControllerChanged(StoreController controller) {
        // The order is fixed: state first, then the single-guide refresh, then the data reload
        // with the adapter refresh.
        bindState(controller);
        onGuideUpdated(controller);
        onStoreStateChanged(controller);
    }

    protected void onViewCreated(ViewGroup root) {
    }

    protected void initViews(ViewGroup root) {
    }

    protected void setupViews(ViewGroup root) {
    }

    protected void onShown() {
    }

    public void bindState(StoreController controller) {
    }

    public void onGuideUpdated(StoreController controller) {
        if (isViewReady()) {
            refresh();
        }
    }

    public void onStoreStateChanged(StoreController controller) {
        if (isViewReady()) {
            loadData();
            refreshAdapter();
        }
    }

    public void refresh() {
    }

    public void refreshAdapter() {
    }

    public void loadData() {
    }

    public StoreController getController() {
        return controller;
    }

    public StoreController getStoreController() {
        return controller;
    }

    public StoreController getStore() {
        return controller;
    }

    public TrailGuide getGuide() {
        return guide;
    }

    public void setGuide(TrailGuide guide) {
        this.guide = guide;
    }

    public TrailGuide getTrailGuide() {
        return guide;
    }

    public void setTrailGuide(TrailGuide guide) {
        this.guide = guide;
    }

    /** Takes the page's guide again from the catalogue, which a reload replaces. */
    public void reloadGuide() {
        if (guide != null) {
            // Looks the guide up by id; if the new catalogue lacks it, the old object stays.
            TrailGuide current = controller.getCatalog().findGuide(guide.getId());
            if (current != null) {
                guide = current;
            }
        }
    }

    public void reloadTrailGuide() {
        reloadGuide();
    }

    public View getContentView() {
        return contentView;
    }

    public boolean isViewReady() {
        return contentView != null;
    }

    public TrailGuideImageLoader getImageLoader() {
        return ServiceLocator.getInstance().getImageLoader();
    }
}
