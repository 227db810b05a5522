/*
 * Shows the current guide route's waypoint entries in a RecyclerView, with each row giving the
 * name, the mileage and the elevation. The list reloads when the view is created and on each
 * GuideChangedEvent. The row of the app state's selected waypoint gets the activated background
 * and is scrolled into view, and tapping a row opens that waypoint's details.
 */
package com.telrerix.ui.fragments.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrerix.R;
import com.telrerix.internals.model.Place;
import com.telrerix.utils.TrackFormatter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppComponents;
import unnamed.AppState;
import unnamed.DetailController;
import unnamed.GuideChangedEvent;
import unnamed.MainScreenFragment;
import unnamed.RouteWrapper;
import unnamed.WaypointCollection;

/**
 * The list page (section page 1): the current guide route's waypoints in order of mileage. A tap
 * opens a waypoint's details; the waypoint the app state has selected is marked and scrolled to.
 */
public class FragmentList extends Fragment {
    /**
     * Filled in place by reload; the adapter reads this list directly, so it must be changed only
     * together with a notify call.
     */
    private final List<WaypointCollection.Entry> entries = new ArrayList<>();
    /**
     * The same AppState object as the parent MainScreenFragment's, so the selected waypoint read
     * here is the one shared with the other pages.
     */
    private AppState appState;
    private RecyclerView list;
    private TextView empty;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        appState = ((MainScreenFragment) requireParentFragment()).appState;
        list = view.findViewById(R.id.waypointList);
        empty = view.findViewById(R.id.emptyList);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(new WaypointAdapter());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Registered in onViewCreated and unregistered in onDestroyView, so events arrive only
        // while the list's views exist.
        EventBus.getDefault().register(this);
        reload();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GuideChangedEvent event) {
        reload();
    }

    private void reload() {
        entries.clear();
        RouteWrapper route = AppComponents.instance.getWaypointManager().getGuideRoute();
        // Without a guide route the list stays empty and the empty-state text is shown.
        if (route != null) {
            entries.addAll(route.getWaypoints().entries);
        }
        empty.setVisibility(entries.isEmpty() ? View.VISIBLE : View.GONE);
        // The whole list is refreshed because reload replaces every entry at once.
        list.getAdapter().notifyDataSetChanged();
        for (int i = 0; i < entries.size(); i++) {
            // Rows are matched by the identity of the waypoint; if several match, the last one is
            // scrolled to.
            if (entries.get(i).waypoint == appState.selectedWaypoint) {
                list.scrollToPosition(i);
            }
        }
    }

    private class WaypointAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_waypoint_item, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used; the
            // row's views are looked up again on every bind.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            WaypointCollection.Entry entry = entries.get(position);
            ((TextView) holder.itemView.findViewById(R.id.waypointName)).setText(((Place) entry.waypoint).name);
            ((TextView) holder.itemView.findViewById(R.id.waypointMileage)).setText(TrackFormatter.formatDistance(entry.mileage)
                    + "  " + TrackFormatter.formatElevation(entry.elevation));
            // Colour 0 is fully transparent; it is set explicitly because recycled rows would
            // otherwise keep a highlight from an earlier bind.
            holder.itemView.setBackgroundColor(entry.waypoint == appState.selectedWaypoint
                    ? ContextCompat.getColor(requireContext(), R.color.drawerItemActivated) : 0);
            // Passes 1 for this page, as the chart page passes 2 for its own taps.
            holder.itemView.setOnClickListener(v -> DetailController.open(appState, entry.waypoint, 1));
        }

        @Override
        public int getItemCount() {
            return entries.size();
        }
    }
}
