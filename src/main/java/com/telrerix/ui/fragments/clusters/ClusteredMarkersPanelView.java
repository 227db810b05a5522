/*
 * Shows the markers of the current cluster in a vertical list, with a header whose title gives the
 * marker count. onFinishInflate builds the binding from the child views or fails with the first
 * missing view's name. Callers must assign clusterSource, and appState if icons are needed,
 * before calling refreshList. refreshList creates the adapter on first use, copies the cluster's
 * items into it, then updates the title and scrolls to the top.
 */
package com.telrerix.ui.fragments.clusters;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.telrerix.R;

import java.util.ArrayList;
import java.util.Collection;

import unnamed.EdgeToEdgeHelper;
import unnamed.DrawerItemListener;
import unnamed.MarkerCluster;
import unnamed.ClusteredMarkersAdapter;
import unnamed.SettingsClickListener;
import unnamed.ClusterSelection;
import unnamed.ClusteredMarkersPanelBinding;
import unnamed.AppState;
import unnamed.Checks;

public class ClusteredMarkersPanelView extends LinearLayout {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    /**
     * currentCluster is read again on every refresh and count update.
     */
    public ClusterSelection clusterSource;

    /**
     * Created lazily by the first refreshList call.
     */
    public ClusteredMarkersAdapter adapter;

    public boolean expandable;

    public boolean hidden;

    public ClusteredMarkersPanelBinding binding;

    /**
     * Handed to the adapter only when the adapter is created; a later assignment does not reach an
     * existing adapter.
     */
    public AppState appState;

    public ClusteredMarkersPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void refreshList() {
        if (adapter == null) {
            // create adapter
            ClusteredMarkersAdapter newAdapter = new ClusteredMarkersAdapter();
            newAdapter.appState = appState;
            adapter = newAdapter;
            binding.list.setAdapter(newAdapter);
        }

        MarkerCluster cluster = clusterSource.currentCluster;
        // With no current cluster, the adapter keeps its previous items but is still notified and
        // scrolled to the top.
        if (cluster != null) {
            Collection collection = cluster.getItems();
            adapter.items = new ArrayList<>(collection);
            int size = adapter.items.size();
            // one empty slot per item
            adapter.cachedEntries = new ArrayList<>(size);
            for (int i = 0; i < adapter.items.size(); i++) {
                adapter.cachedEntries.add(null);
            }
        }
        adapter.notifyDataSetChanged();
        updateWaypointCount();
        // Each new cluster's list starts at its first entry.
        binding.list.scrollToPosition(0);
    }

    public final void updateWaypointCount() {
        MarkerCluster cluster = clusterSource.currentCluster;
        if(null == cluster) {
            return;
        }

        // The size is passed twice: once to choose the plural form, once as the format argument;
        // e.g. 1 picks the singular form.
        binding.titleView.setText(
                getResources()
                        .getQuantityString(
                                R.plurals.n_waypoints,
                                cluster.getSize(),
                                cluster.getSize()
                        )
        );
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // missingId follows each lookup, so the error names the first absent view.
        int missingId = R.id.actionButton;
        ImageView actionButton = (ImageView) ViewBindings.findChildViewById(this, R.id.actionButton);
        if (actionButton != null) {
            missingId = R.id.header;
            LinearLayout header = (LinearLayout) ViewBindings.findChildViewById(this, R.id.header);
            if (header != null) {
                missingId = R.id.list;
                RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(this, R.id.list);
                if (list != null) {
                    missingId = R.id.swipePickerImageView;
                    ImageView swipePickerImageView = (ImageView) ViewBindings.findChildViewById(this, R.id.swipePickerImageView);
                    if (swipePickerImageView != null) {
                        missingId = R.id.titleView;
                        TextView titleView = (TextView) ViewBindings.findChildViewById(this, R.id.titleView);
                        if (titleView != null) {
                            binding = new ClusteredMarkersPanelBinding(this, actionButton, header, list,
                                    swipePickerImageView, titleView);

                            header.setOnClickListener(new DrawerItemListener(this, (byte) 2));

                            // Setup list layout manager
                            binding.list.setHasFixedSize(true);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(
                                    getContext()
                            );
                            binding.list.setLayoutManager(layoutManager);

                            // Insets are applied only when the context is an Activity; any other
                            // context skips them.
                            if(getContext() instanceof Activity) {
                                EdgeToEdgeHelper.applyBottomPadding((Activity) getContext(), binding.list);
                            }

                            // The swipe handle starts hidden until a caller allows expanding.
                            setExpandingAllowed(false);

                            binding.actionButton.setOnClickListener(new SettingsClickListener(this, (byte) 3));
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; binding then stays null.
        Checks.throwNullPointer("Missing required view with ID: ".concat(getResources().getResourceName(missingId)));
    }

    public void setExpandingAllowed(boolean allowed) {
        if (allowed) {
            binding.swipePickerImageView.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the handle's space, so the header does not shift
            // when it toggles.
            binding.swipePickerImageView.setVisibility(INVISIBLE);
        }
    }

    public void setHidden(boolean hidden) {
        // Only stores the flag; no view changes here.
        this.hidden = hidden;
    }

    /**
     * Sets a fixed pixel height and clears the weight, so the height is no longer stretched by the
     * weight.
     */
    public void setListHeight(int newHeight) {
        LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) binding.list.getLayoutParams();
        layoutparams.height = newHeight;
        layoutparams.weight = 0.0f;
        requestLayout();
    }
}
