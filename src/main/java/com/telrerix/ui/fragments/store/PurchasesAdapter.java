/*
 * RecyclerView adapter for trail guide rows with at most one selected row. setItems replaces the
 * guides and clears the selection. findPosition and getGuide map between ids, positions and
 * guides, and selectItem moves the highlight. Two mode flags choose between a low-resolution icon
 * binding and the plain one. Every row view gets the loader as its controller when it is created.
 */
package com.telrerix.ui.fragments.store;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrerix.internals.model.PurchaseList;
import com.telrerix.internals.model.TrailGuide;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Guide rows: a bundle's guides or sections, the map's cards, or the user's purchases. */
public class PurchasesAdapter extends RecyclerView.Adapter<PurchasesAdapter.Holder> {
    private final Context context;
    private final PurchasesLoader loader;
    private PurchaseList items = new PurchaseList();
    private boolean bundleMode;
    private boolean purchasedMode;
    private Map<String, GuideButtonState> purchaseStates = new HashMap<>();
    /**
     * Position of the activated row, or -1 for none.
     */
    private int selected = -1;

    static class Holder extends RecyclerView.ViewHolder {
        Holder(ItemViewTrailGuide view) {
            super(view);
        }
    }

    public PurchasesAdapter(Context context, PurchasesLoader loader) {
        this.context = context;
        this.loader = loader;
    }

    /** Bundle mode shows the rows with small icons, as a bundle's list of its guides. */
    public void setBundleMode(boolean bundleMode) {
        this.bundleMode = bundleMode;
        // The whole list is rebound so rows already on screen switch to the other binding.
        notifyDataSetChanged();
    }

    /** Purchased mode lists what the user owns. */
    public void setPurchasedMode(boolean purchasedMode) {
        this.purchasedMode = purchasedMode;
        notifyDataSetChanged();
    }

    public void setPurchaseStates(Map<String, GuideButtonState> purchaseStates) {
        this.purchaseStates = purchaseStates;
    }

    public void setItems(List<TrailGuide> items) {
        this.items = new PurchaseList(items);
        // Positions from the old list mean nothing in the new one, so the selection is dropped.
        selected = -1;
        notifyDataSetChanged();
    }

    public int findPosition(String id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId().equals(id)) {
                return i;
            }
        }
        // -1 when no guide has the id, the same value that stands for no selection.
        return -1;
    }

    public void selectItem(int position) {
        int previous = selected;
        selected = position;
        // Both rows are rebound so only the new one is activated; with row 2 selected,
        // selectItem(5) rebinds rows 2 and 5.
        notifyItemChanged(previous);
        notifyItemChanged(position);
    }

    public TrailGuide getGuide(int position) {
        // Out-of-range positions, including -1, give null rather than an exception.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemViewTrailGuide view = new ItemViewTrailGuide(context);
        view.setController(loader);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ItemViewTrailGuide view = (ItemViewTrailGuide) holder.itemView;
        TrailGuide guide = items.get(position);
        // Either mode binds the smaller icon; otherwise the plain binding is used.
        if (bundleMode || purchasedMode) {
            view.bindLowResIcon(guide);
        } else {
            view.bindPlain(guide);
        }
        view.setActivated(position == selected);
    }
}
