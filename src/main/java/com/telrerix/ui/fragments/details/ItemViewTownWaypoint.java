/*
 * A list row for a town waypoint that inflates its layout into itself and shows the waypoint's
 * name, its thumbnail and a grid with one type icon per sub-waypoint. bind fills the row from a
 * TownWaypoint and can be called again to reuse the row. A tap on the row is passed to the
 * controller given through setController, which must be set before the first tap. Sub-waypoints
 * come from the repository obtained from ServiceLocator when the view is built.
 */
package com.telrerix.ui.fragments.details;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrerix.R;
import com.telrerix.core.ServiceLocator;
import com.telrerix.logic.waypoints.SubWaypointRepository;
import com.telrerix.logic.waypoints.WaypointList;
import com.telrerix.internals.model.TownWaypoint;
import com.telrerix.internals.tools.IconUtils;
import com.telrerix.ui.components.GridAutoFitLayoutManager;
import com.telrerix.ui.helpers.ThumbnailHelper;

public class ItemViewTownWaypoint extends LinearLayout
{
	private SubWaypointRepository repository;

	@BindView(R.id.rootView)
	ViewGroup rootView;

	@BindView(R.id.thumbnail)
	ImageView thumbnail;
	@BindView(R.id.titleTextView)
	TextView titleTextView;
	@BindView(R.id.subWaypointsList)
	RecyclerView subWaypointsList;

	private ThumbnailHelper thumbnailHelper;

	private TownWaypoint waypoint;
	private WaypointController controller;

	public ItemViewTownWaypoint(Context context)
	{
		super(context);
		initView();
	}

	private void initView()
	{
		repository = ServiceLocator.getInstance().getSubWaypointRepository();

		// Inflating with this as parent attaches the layout's views to this row, and
		// ButterKnife.bind must come after it because the bound ids live in that layout.
		inflate(getContext(), R.layout.layout_town_waypoint_list_item, this);

		setLayoutParams(new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT
		));

		thumbnailHelper = ServiceLocator.getInstance().getThumbnailHelper();

		ButterKnife.bind(this );

		setOnClickListener(view -> onRootClick(view));

		final int waypointMarkerSize = getResources().getDimensionPixelSize(R.dimen.waypoint_sub_type_marker_size);

		// Each grid column is 1.2 times the marker size; with a 40 px marker the layout manager
		// receives 48 px.
		subWaypointsList.setLayoutManager( new GridAutoFitLayoutManager(getContext(), (int) (waypointMarkerSize * 1.2)));


		(new Handler(Looper.getMainLooper())).post(()->{
			// Posted to the main looper, so the grid's relayout runs after the current main-thread
			// message has finished.
			relayoutSubWaypoints();
		});
	}

	private void onRootClick(View view )
	{
		// controller is null until setController is called, so a tap before that throws
		// NullPointerException.
		controller.onWaypointClick(waypoint);
	}

	private void relayoutSubWaypoints()
	{
		subWaypointsList.requestLayout();
	}

	public void bind(TownWaypoint waypoint)
	{
		this.waypoint = waypoint;

		titleTextView.setText(waypoint.getWaypointName());

		thumbnail.setImageBitmap(thumbnailHelper.getThumbnail(waypoint).getBitmap());

		if (waypoint.hasSubWaypoints())
		{
			subWaypointsList.setVisibility(View.VISIBLE);

			// The parent waypoint is set on the returned list before the list is handed to the
			// adapter.
			WaypointList subWaypoints =  repository.getSubWaypoints(waypoint);
			subWaypoints.setParentWaypoint(waypoint);
			subWaypointsList.setAdapter( new SubWaypointAdapter(subWaypoints));
		}
		else
		{
			subWaypointsList.setVisibility(View.GONE);
			// Dropping the adapter clears icons left from a waypoint bound earlier to this same
			// row.
			subWaypointsList.setAdapter(null);
		}
	}

	public void setController(WaypointController controller)
	{
		this.controller = controller;
	}


	public class SubWaypointAdapter extends RecyclerView.Adapter<SubWaypointAdapter.IconViewHolder>
	{
		public class IconViewHolder extends RecyclerView.ViewHolder
		{

			protected ImageView icon;

			public IconViewHolder(View v)
			{
				super(v);
				icon = (ImageView) v.findViewById(R.id.thumbnail);
			}
		}

		WaypointList waypoints;

		public SubWaypointAdapter(WaypointList waypoints)
		{
			this.waypoints = waypoints;
		}

		@Override
		public void onBindViewHolder(IconViewHolder holder, int position)
		{
			// Entries are cast to TownWaypoint, so the list must hold only that type; only the
			// first of a waypoint's types supplies its icon.
			TownWaypoint waypoint = (TownWaypoint) waypoints.get(position);
			// A sub-waypoint with no types shows no icon.
			if (waypoint.getTypes().size() == 0)
			{
				holder.icon.setImageDrawable(null);
				return;
			}

			final Drawable markerDrawable = IconUtils.getWaypointTypeIcon(getContext(), waypoint.getTypes().get(0));
			holder.icon.setImageDrawable(markerDrawable);

		}

		@Override
		public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			// Inflated without a parent, then given a square size equal to the marker dimension,
			// e.g. 40 × 40 px inside 48 px columns.
			View v = View.inflate(getContext(), R.layout.layout_icon_item, null);

			final int waypointMarkerSize = getResources().getDimensionPixelSize(R.dimen.waypoint_sub_type_marker_size);

			v.setLayoutParams(new LinearLayout.LayoutParams(waypointMarkerSize, waypointMarkerSize));


			return new IconViewHolder(v);
		}

		@Override
		public int getItemCount()
		{
			return waypoints.size();
		}
	}
}
