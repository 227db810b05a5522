/*
 * Drives the route panel's views from a RouteDataSource: refresh shows the panel only while a
 * source is set, and fills the totals and the selected point's number from it. The save and cancel
 * buttons run the given callbacks. Delete asks the source to confirm deleting its selected point
 * and does nothing when no point is selected. Selection clearing and route reloads are passed to
 * the source and skipped when there is none.
 */
package com.telrerix.ui.fragments.map;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telrerix.R;
import com.telrerix.di.ComponentHolder;
import com.telrerix.utils.TrackFormatter;

/**
 * The bottom panel of the custom route being drawn: its totals and selected point, with save,
 * cancel and delete-point buttons. It shows while it has a data source.
 */
class RoutePanelController {
    private final View panel;
    private final TextView totals;
    private final TextView selection;
    private RouteDataSource dataSource;
    /**
     * Only stored and read back here; true until changed.
     */
    private boolean dragEnabled = true;

    RoutePanelController(View panel, Runnable onSave, Runnable onCancel) {
        this.panel = panel;
        this.totals = panel.findViewById(R.id.routePanelTotals);
        this.selection = panel.findViewById(R.id.routePanelSelection);
        panel.findViewById(R.id.routePanelSave).setOnClickListener(v -> onSave.run());
        panel.findViewById(R.id.routePanelCancel).setOnClickListener(v -> onCancel.run());
        panel.findViewById(R.id.routePanelDelete).setOnClickListener(v -> {
            if (dataSource != null && dataSource.getSelectedPoint() != null) {
                dataSource.confirmDeletePoint(dataSource.getSelectedPoint());
            }
        });
    }

    void setDataSource(RouteDataSource dataSource) {
        this.dataSource = dataSource;
        refresh();
    }

    /** Whether the points may be dragged on the map while the panel shows. */
    void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    boolean isDragEnabled() {
        return dragEnabled;
    }

    void updateSelection() {
        refresh();
    }

    void showSelectedPanel() {
        refresh();
    }

    void refresh() {
        panel.setVisibility(dataSource == null ? View.GONE : View.VISIBLE);
        if (dataSource == null) {
            return;
        }
        Context context = panel.getContext();
        // Ascent and descent are rounded to whole numbers before formatting, so 12.6 shows as 13.
        totals.setText(context.getString(R.string.custom_route_totals, dataSource.getPointCount(),
                TrackFormatter.formatDistance(dataSource.getDistance()),
                Math.round(dataSource.getAscent()), Math.round(dataSource.getDescent())));
        MapMarker point = dataSource.getSelectedPoint();
        // The number is one-based: the third point of the list shows as 3, and no selection clears
        // the text.
        selection.setText(point == null ? null : context.getString(R.string.selected_point,
                dataSource.getPoints().indexOf(point) + 1));
    }

    void collapse() {
        // Hides the panel but keeps the source, so the next refresh shows it again.
        panel.setVisibility(View.GONE);
    }

    void clearSelection() {
        if (dataSource != null) {
            dataSource.selectPoint(null);
        }
    }

    void reload() {
        if (dataSource != null) {
            dataSource.refreshRoute();
        }
    }

    /** Brings the custom routes in step with what is stored. */
    void startSync(Context context) {
        ComponentHolder.get().getNavigationManager().refresh();
    }
}
