/*
 * Shows each item of a map cluster as a one-line system list row holding its title. A row's text
 * is worked out on its first bind and stored in cachedEntries, but only at positions the cache
 * already has slots for. Nothing here ever adds to the cache, so cachedEntries must be sized to
 * match items for caching to take effect.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.maps.android.clustering.ClusterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of ClusteredMarkersPanelView: one per waypoint of the cluster, with its name.
 * cachedEntries holds each row's text once it has been worked out.
 */
public class ClusteredMarkersAdapter extends RecyclerView.Adapter<ClusteredMarkersAdapter.Row> {
    public AppState appState;
    /**
     * Raw list: each element is cast to ClusterItem on bind, so any other type fails there with a
     * ClassCastException.
     */
    public List items = new ArrayList<>();
    public ArrayList<String> cachedEntries = new ArrayList<>();

    static class Row extends RecyclerView.ViewHolder {
        final TextView title;

        Row(View view) {
            super(view);
            title = view.findViewById(android.R.id.text1);
        }
    }

    @NonNull
    @Override
    public Row onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Row row, int position) {
        // With 3 items and an empty cache, position 1 reads null and computes its title, but
        // stores nothing because there is no slot. A slot holding null is read and then filled in.
        String text = position < cachedEntries.size() ? cachedEntries.get(position) : null;
        if (text == null) {
            String title = ((ClusterItem) items.get(position)).getTitle();
            // A null title shows as an empty row. The empty string is cached, so that title is not
            // read again.
            text = title == null ? "" : title;
            if (position < cachedEntries.size()) {
                cachedEntries.set(position, text);
            }
        }
        row.title.setText(text);
    }

    @Override
    public int getItemCount() {
        // The row count follows items, not the cache.
        return items.size();
    }
}
