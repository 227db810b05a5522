/*
 * Adapter for the custom route list. It keeps the RouteCollection it is given and a parallel
 * AdapterData with one RouteItem per route, both in the same order, so a row position indexes
 * both. Rows are bound straight from the collection, and both setShowRoutesInfo and setRoutes
 * rebind every row.
 */
package routelist;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrerix.R;
import com.telrerix.di.ComponentHolder;
import com.telrerix.internals.model.PathSegment;

import org.greenrobot.eventbus.EventBus;

import controllers.MapController;
import routes.RouteCollection;
import unnamed.AdapterData;
import unnamed.CloseDrawerEvent;
import unnamed.RouteItem;

/**
 * One row per custom route: its name and, with route info shown, its length in miles and its
 * description. A tap shows the row's route on the map as the active route, with its panel.
 */
public class PlannedRoutesAdapter extends RecyclerView.Adapter<PlannedRoutesAdapter.RouteHolder> {
    private final AdapterData data = new AdapterData();
    private final MapController controller;
    private RouteCollection routes;
    private boolean showRoutesInfo;

    public PlannedRoutesAdapter(MapController controller, RouteCollection routes) {
        this.controller = controller;
        setRoutes(routes);
    }

    /** The rows, a RouteItem per route, in list order. */
    public AdapterData getData() {
        return data;
    }

    public void setShowRoutesInfo(boolean showRoutesInfo) {
        this.showRoutesInfo = showRoutesInfo;
        notifyDataSetChanged();
    }

    public void setRoutes(RouteCollection routes) {
        this.routes = routes;
        // The rows are rebuilt from scratch so AdapterData keeps no items of a former collection,
        // and their order follows the collection's iteration order.
        data.items.clear();
        for (PathSegment route : routes) {
            data.items.add(new RouteItem(route.getId()));
        }
        notifyDataSetChanged();
    }

    /** Returns the row of the route with this id, or -1 when it is not listed. */
    public int getPosition(long id) {
        // Searches the route collection, whose indices equal the row positions; for example, with
        // routes of ids 7, 3 and 9, getPosition(3) gives 1.
        for (int i = 0; i < routes.size(); i++) {
            if (routes.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public RouteHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.planned_route_item, parent, false);
        return new RouteHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RouteHolder holder, int position) {
        PathSegment route = routes.get(position);
        holder.name.setText(route.getName());
        // The length is formatted through the planned_route_length string, with the route's length
        // as its argument. The length and the description show only with route info on, and the
        // description also stays hidden when it is null or empty.
        holder.length.setText(holder.itemView.getContext()
                .getString(R.string.planned_route_length, route.getLength()));
        holder.length.setVisibility(showRoutesInfo ? View.VISIBLE : View.GONE);
        holder.description.setText(route.getDescription());
        holder.description.setVisibility(showRoutesInfo && !TextUtils.isEmpty(route.getDescription())
                ? View.VISIBLE : View.GONE);
        // The listener captures the route bound at this position, and a rebind replaces it. A tap
        // makes that route the active one, switches the page controller to page 0 and posts a
        // CloseDrawerEvent on the default bus.
        holder.itemView.setOnClickListener(v -> {
            ComponentHolder.get().getNavigationManager().onRouteChanged(route, true);
            controller.getPageController().showPage(0, true);
            EventBus.getDefault().post(new CloseDrawerEvent());
        });
    }

    @Override
    public int getItemCount() {
        return routes.size();
    }

    static class RouteHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView length;
        final TextView description;

        RouteHolder(View view) {
            super(view);
            name = view.findViewById(R.id.plannedRouteName);
            length = view.findViewById(R.id.plannedRouteLength);
            description = view.findViewById(R.id.plannedRouteDescription);
        }
    }
}
