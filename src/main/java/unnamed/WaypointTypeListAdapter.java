package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrerix.R;

import java.util.List;

/**
 * The rows of one page of CustomWaypointTypesView: an icon that shows whether the type is
 * selected, and its label. A tap changes the shared selection and tells the pager's click
 * listener; the excluded type cannot be selected.
 */
public class WaypointTypeListAdapter extends RecyclerView.Adapter<WaypointTypeListAdapter.Row> {
    public final WaypointTypesPagerAdapter pager;
    public final List<String> types;
    /** Position of the excluded type on this page, or -1. */
    public int excludedIndex;

    public WaypointTypeListAdapter(WaypointTypesPagerAdapter pager, List<String> types) {
        this.pager = pager;
        this.types = types;
        excludedIndex = pager.excludedType == null ? -1 : types.indexOf(pager.excludedType);
    }

    static class Row extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView label;

        Row(View view) {
            super(view);
            icon = view.findViewById(R.id.type_icon);
            label = view.findViewById(R.id.type_label);
        }
    }

    @NonNull
    @Override
    public Row onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Row row = new Row(pager.inflater.inflate(R.layout.waypoint_type_item, parent, false));
        row.itemView.setOnClickListener(v -> onTypeClick(row.getBindingAdapterPosition()));
        return row;
    }

    @Override
    public void onBindViewHolder(@NonNull Row row, int position) {
        String type = types.get(position);
        boolean excluded = position == excludedIndex;
        boolean checked = !excluded && pager.selectedTypes.contains(type);
        row.label.setText(WaypointTypeGroups.label(pager.context, type));
        row.icon.setImageResource(checked ? R.drawable.ic_waypoint_type_checked : R.drawable.ic_waypoint_type_unchecked);
        row.itemView.setActivated(checked);
        row.itemView.setEnabled(!excluded);
        row.label.setEnabled(!excluded);
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    /** Single mode: the type replaces the selection; multi mode: the type is toggled. */
    private void onTypeClick(int position) {
        if (position == RecyclerView.NO_POSITION || position == excludedIndex) {
            return;
        }
        String type = types.get(position);
        if (pager.multiSelection && pager.selectedTypes.contains(type)) {
            pager.selectedTypes.remove(type);
            pager.refreshLists();
        } else {
            pager.selectType(type);
        }
        if (pager.clickListener != null) {
            pager.clickListener.onTypeSelected(type);
        }
    }
}
