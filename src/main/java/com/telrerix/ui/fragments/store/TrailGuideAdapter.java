/*
 * Shows the store's home list as one flat list of rows that mixes section headers and guides.
 * setData stores the three guide lists, and update() rebuilds the rows from them and from the
 * controller's collapsed flag. The view type of each row follows from whether it is a Header.
 * Header rows get the StoreController so their collapse control can act on it, and guide rows get
 * its PurchasesLoader for their actions.
 */
package com.telrerix.ui.fragments.store;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrerix.R;
import com.telrerix.internals.model.PurchaseList;
import com.telrerix.internals.model.TrailGuide;

import java.util.ArrayList;
import java.util.List;

/**
 * The store's home list: the user's guides first (a header that collapses them), then the free
 * demos, then every guide.
 */
public class TrailGuideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int HEADER = 0;
    private static final int GUIDE = 1;

    private final Context context;
    private final StoreController controller;
    /**
     * Each element is either a Header or a TrailGuide; positions in this list are adapter
     * positions.
     */
    private final List<Object> rows = new ArrayList<>();
    private PurchaseList guides = new PurchaseList();
    private PurchaseList demos = new PurchaseList();
    private PurchaseList recent = new PurchaseList();

    private static class Header {
        /**
         * String resource id of the header's title.
         */
        final int title;
        final int count;
        final boolean collapsible;

        Header(int title, int count, boolean collapsible) {
            this.title = title;
            this.count = count;
            this.collapsible = collapsible;
        }
    }

    public TrailGuideAdapter(Context context, StoreController controller) {
        this.context = context;
        this.controller = controller;
    }

    public void setData(PurchaseList guides, PurchaseList demos, PurchaseList recent) {
        this.guides = guides;
        // demos may be null and then counts as empty.
        this.demos = demos != null ? demos : new PurchaseList();
        this.recent = recent;
        update();
    }

    /** Builds the rows again, e.g. after the recent purchases were collapsed or expanded. */
    public void update() {
        rows.clear();
        // The My guides header and its guides appear only when recent is non-empty. The collapsed
        // flag hides the guides but keeps the header.
        if (!recent.isEmpty()) {
            rows.add(new Header(R.string.my_guides, recent.size(), true));
            if (!controller.isCollapsed()) {
                rows.addAll(recent);
            }
        }
        if (!demos.isEmpty()) {
            rows.add(new Header(R.string.free_demos, demos.size(), false));
            rows.addAll(demos);
        }
        // The all-guides header is always added, even for an empty list. E.g. recent 2, demos 1
        // and guides 10 give 16 rows, or 14 when collapsed.
        rows.add(new Header(R.string.all_guides, guides.size(), false));
        rows.addAll(guides);
        // The whole list is redrawn, because header counts and positions can all shift.
        notifyDataSetChanged();
    }

    /** The guide at the position, or null for a header or a position out of the list. */
    public TrailGuide getItem(int position) {
        // Checking bounds and type lets callers pass any position, e.g. a scroll position or a
        // header's.
        return position >= 0 && position < rows.size() && rows.get(position) instanceof TrailGuide
                ? (TrailGuide) rows.get(position) : null;
    }

    public int findPosition(String id) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) instanceof TrailGuide && ((TrailGuide) rows.get(i)).getId().equals(id)) {
                return i;
            }
        }
        // Returns -1 when no guide row has the id. The first matching row wins, so a guide listed
        // in two sections is found in the earlier one.
        return -1;
    }

    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    /** The catalogue holds no guide versions, so no listed guide has an update. */
    public int getUpdatableItemCount() {
        return 0;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Headers are view type 0 and every other row is 1; onCreateViewHolder builds the matching
        // view.
        return rows.get(position) instanceof Header ? HEADER : GUIDE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == HEADER) {
            ItemViewTrailGuideTopHeader header = new ItemViewTrailGuideTopHeader(context);
            header.setController(controller);
            return new RecyclerView.ViewHolder(header) { };
        }
        ItemViewTrailGuide row = new ItemViewTrailGuide(context);
        row.setController(controller.getDataSource());
        return new RecyclerView.ViewHolder(row) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = rows.get(position);
        if (item instanceof Header) {
            Header header = (Header) item;
            ItemViewTrailGuideTopHeader view = (ItemViewTrailGuideTopHeader) holder.itemView;
            view.setTitleWithCount(context.getString(header.title), header.count);
            view.setEnableCollapsing(header.collapsible);
            // Only the collapsible header shows a toggle icon: expand when collapsed, collapse
            // when open.
            if (header.collapsible) {
                if (controller.isCollapsed()) {
                    view.showExpandIcon();
                } else {
                    view.showCollapseIcon();
                }
            }
        } else {
            ((ItemViewTrailGuide) holder.itemView).bindPlain((TrailGuide) item);
        }
    }
}
