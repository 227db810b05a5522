/*
 * Filters the store's catalogue by a case-insensitive text and shows the matching guides as rows.
 * search() rebuilds the result list from the StoreController's catalogue and redraws everything.
 * Rows take their actions from the controller's PurchasesLoader and report clicks to the listener.
 * setStoreManager must be called before search() or before the first row is created, and
 * setOnGuideClickListener before a row is clicked.
 */
package com.telrerix.ui.fragments.store;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrerix.internals.model.TrailGuide;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

/** The guides whose name, subtitle or a tag holds the searched text. */
public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<TrailGuide> results = new ArrayList<>();
    private StoreController storeManager;
    private Consumer<TrailGuide> clickListener;

    public void setStoreManager(StoreController storeManager) {
        this.storeManager = storeManager;
    }

    public void setOnGuideClickListener(Consumer<TrailGuide> clickListener) {
        this.clickListener = clickListener;
    }

    /** Searches the catalogue; null clears the results. */
    public void search(String text) {
        results.clear();
        if (text != null) {
            // The query is trimmed and lowercased once. A blank text becomes "", which every
            // non-null name, subtitle or tag contains, so it lists every such guide.
            String query = text.trim().toLowerCase(Locale.ROOT);
            for (TrailGuide guide : storeManager.getGuideCatalog().getGuides()) {
                if (contains(guide.getName(), query) || contains(guide.getSubtitle(), query)
                        || guide.getTags().stream().anyMatch(tag -> contains(tag, query))) {
                    results.add(guide);
                }
            }
        }
        notifyDataSetChanged();
    }

    private static boolean contains(String text, String query) {
        // Null fields never match. Both sides use Locale.ROOT, so matching doesn't depend on the
        // device language.
        return text != null && text.toLowerCase(Locale.ROOT).contains(query);
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemViewTrailGuide row = new ItemViewTrailGuide(parent.getContext());
        row.setController(storeManager.getDataSource());
        return new RecyclerView.ViewHolder(row) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewTrailGuide row = (ItemViewTrailGuide) holder.itemView;
        TrailGuide guide = results.get(position);
        row.bindLowResIcon(guide);
        row.setOnClickListener(v -> clickListener.accept(guide));
    }
}
