/*
 * Lists a RouteController's points as CustomRoutePanelListItem rows, each bound to the controller
 * and told whether it is the first or last row. Until setRouteController is called, the list is
 * empty and no row is made.
 */
package com.telrerix.ui.fragments.map.customroute;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import z1.RoutePoint;

/** The route's points as cards, with start, middle and end pins. */
public class RoutePointAdapter extends RecyclerView.Adapter<RoutePointAdapter.ViewHolder> {
    private RouteController routeController;
    private List<RoutePoint> points = Collections.emptyList();

    public void setRouteController(RouteController routeController) {
        this.routeController = routeController;
        // Keeps the controller's list object; the controller builds a new list when it reloads, so
        // the rows follow a reload only after this is called again.
        points = routeController.getPoints();
        notifyDataSetChanged();
    }

    /** The point's row, or -1 when it is not listed. */
    public int getPosition(RoutePoint point) {
        return points.indexOf(point);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(new CustomRoutePanelListItem(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.item.setBinder(routeController);
        // With one point, its row is both first and last.
        holder.item.bind(points.get(position), position == 0, position == points.size() - 1);
    }

    @Override
    public int getItemCount() {
        return points.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final CustomRoutePanelListItem item;

        ViewHolder(CustomRoutePanelListItem item) {
            super(item);
            this.item = item;
        }
    }
}
