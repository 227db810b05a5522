/*
 * RecyclerView adapter for check-in rows whose kind comes from the factory given, so one adapter
 * serves different row types. setItems looks up each check-in's hiker once, through the app's
 * relations, and keeps the hikers in a list beside the check-ins, index for index.
 * onBindViewHolder hands the page, that hiker and the check-in to the row. The list passed to
 * setItems is held as given.
 */
package com.telrerix.ui.fragments.social.checkins;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrerix.internals.model.Checkin;
import com.telrerix.internals.model.CheckinOwner;
import com.telrerix.ui.fragments.social.SocialPageBaseAdapterOwner;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppComponents;

/** Check-ins as rows of the kind that the factory makes, reporting to the page. */
public class CheckinListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface ItemViewFactory {
        ItemViewCheckinItemBase createItemView(Context context);
    }

    private final ItemViewFactory factory;
    private final SocialPageBaseAdapterOwner page;
    private List<Checkin> items = new ArrayList<>();
    /**
     * One hiker per check-in, in the same order as items; binding reads both lists at the same
     * position.
     */
    private final List<CheckinOwner> owners = new ArrayList<>();

    public CheckinListAdapter(ItemViewFactory factory, SocialPageBaseAdapterOwner page) {
        this.factory = factory;
        this.page = page;
    }

    /** The rows keep the hikers they had when set, though a later load may drop them. */
    public void setItems(List<Checkin> items) {
        this.items = items;
        owners.clear();
        for (Checkin checkin : items) {
            // Looked up by the check-in's user id when the list is set, so a row shows the hiker
            // as known at that moment.
            owners.add(AppComponents.instance.relations().getCheckinUser(checkin.userId));
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // ViewHolder is abstract, so an empty anonymous subclass wraps the factory's view.
        return new RecyclerView.ViewHolder(factory.createItemView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ItemViewCheckinItemBase) holder.itemView).bind(page, owners.get(position), items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
