/*
 * Displays one route point as a card: its cumulative distance, an optional waypoint name, the
 * segment title with the distance from the previous point, and a start, middle or end pin. bind
 * fills the card from a RoutePoint, and reset returns it to a placeholder state with no point.
 * setBinder stores the RouteController that receives clicks. Card clicks go to onPointClicked.
 * When the controller is an EditableRouteController, the action button is shown and its clicks go
 * to onPointActionClicked. Both listeners read the routePoint field at click time, so they always
 * report the point most recently bound.
 */
package com.telrerix.ui.fragments.map.customroute;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.telrerix.R;

import p0.RoutePointInfo;

import p2.RouteFormatter;

import w.CustomRoutePanelItemBinding;

import z1.RoutePoint;

public class CustomRoutePanelListItem extends CardView {
    /**
     * View binding for the card's inner views, created once in init.
     */
    private CustomRoutePanelItemBinding binding;
    /**
     * Point from the last bind call, or null after reset; the click listeners pass this current
     * value rather than the value held when they were registered.
     */
    private RoutePoint routePoint;
    private RouteController binder;

    public CustomRoutePanelListItem(Context context) {
        super(context);
        init();
    }

    public CustomRoutePanelListItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflates the item layout against this card, so the binding's views live inside the card.
        binding = CustomRoutePanelItemBinding.inflate(LayoutInflater.from(getContext()), this);

        // set the card margins manually
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The same dimension is applied to all four sides.
        int listItemMargin = getResources().getDimensionPixelSize(R.dimen.listItemMargin);
        layoutParams.setMargins(listItemMargin, listItemMargin, listItemMargin, listItemMargin);

        setLayoutParams(layoutParams);

        // The listener reads binder only when a click happens, so setBinder must run before the
        // first click.
        setOnClickListener(v -> binder.onPointClicked(routePoint));
    }

    private boolean isEditMode() {
        return binder instanceof EditableRouteController;
    }

    /**
     * Placeholder state: a subtitle-coloured hint replaces the distance, the icon stays INVISIBLE
     * so it keeps its space, and the other rows are GONE.
     */
    @SuppressLint("SetTextI18n")
    public void reset() {
        routePoint = null;

        binding.pointDistanceText.setText(getContext().getString(R.string.hint_custom_route_last_point));
        binding.pointDistanceText.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorSubtitle));
        binding.pointActionButton.setVisibility(GONE);
        binding.pointIcon.setVisibility(INVISIBLE);
        binding.pointDetailsText.setVisibility(GONE);
        binding.waypointNameText.setVisibility(GONE);
    }

    @SuppressLint("SetTextI18n")
    public void bind(RoutePoint routePoint, boolean isFirst, boolean isLast) {
        this.routePoint = routePoint;
        RoutePointInfo pointInfo = routePoint.getData().info;

        String totalDistance;
        // A point without progress shows a formatted total distance of zero instead of a progress
        // distance.
        if (pointInfo.getProgress() == null) {
            totalDistance = RouteFormatter.formatTotalDistance(0);
        } else {
            totalDistance = RouteFormatter.formatDistance(pointInfo.getProgress().getDistance());
        }
        binding.pointDistanceText.setText(totalDistance);
        // Restores the black colour, because reset switches this text to the subtitle colour.
        binding.pointDistanceText.setTextColor(ContextCompat.getColor(getContext(), R.color.black));


        // waypoint name
        if (pointInfo.getWaypoint() != null) {
            binding.waypointNameText.setVisibility(VISIBLE);
            binding.waypointNameText.setText(pointInfo.getWaypoint().getWaypointDisplayName());
        } else {
            binding.waypointNameText.setVisibility(GONE);
        }

        // distance from previous point
        String distance = RouteFormatter.formatDistance(pointInfo.getDistanceFromPrevious());
        // Joins the segment title and the lowercased distance with a single space.
        String waypointDetails = pointInfo.getSegment().getTitle() + " " + distance.toLowerCase();
        binding.pointDetailsText.setText(waypointDetails);
        binding.pointDetailsText.setVisibility(VISIBLE);


        // This only turns the button on; reset is the place that hides it again.
        if (binder instanceof EditableRouteController) {
            binding.pointActionButton.setVisibility(VISIBLE);
        }

        // Route point icon

        Drawable drawable;
        // isFirst is checked before isLast, so a point that is both first and last, as in a
        // one-point route, gets the start pin.
        if (isFirst) { // start point
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_custom_route_pin_start);
        } else if (isLast) { // end point
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_custom_route_pin_end);
        } else { // other points
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_custom_route_pin_middle);
        }

        binding.pointIcon.setImageDrawable(drawable);
        binding.pointIcon.setVisibility(VISIBLE);
    }

    public void setBinder(RouteController binder) {
        this.binder = binder;

        // Outside edit mode the button's visibility and listener are left unchanged here.
        if (isEditMode()) {
            binding.pointActionButton.setVisibility(VISIBLE);
            // The lambda reads the routePoint field when clicked, not when this listener is set.
            binding.pointActionButton.setOnClickListener(v -> ((EditableRouteController)binder).onPointActionClicked(routePoint));
        }
    }
}
