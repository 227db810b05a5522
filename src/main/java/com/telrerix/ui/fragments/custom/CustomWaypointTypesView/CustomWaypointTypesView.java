/*
 * Presents waypoint types as swipeable pages with one dot indicator per page, and keeps the chosen
 * types in the shared pager adapter. The constructor builds that adapter with its page data
 * (custom types first, then the named type groups) and inflates the layout. onFinishInflate then
 * attaches the adapter to the pager, links page changes to the dots and creates one dot per group.
 * Setters change the adapter's selected set, excluded type or selection mode. The selection
 * setters then move the pager to the first page that holds a selected type.
 */
package com.telrerix.ui.fragments.custom.CustomWaypointTypesView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.telrerix.R;
import com.telrerix.ui.components.AutoSizeViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import unnamed.WaypointTypesPagerAdapter;
import unnamed.WaypointTypeListAdapter;
import unnamed.WaypointTypeClickListener;
import unnamed.WaypointTypesBinding;
import unnamed.WaypointTypeGroups;
import unnamed.Checks;
import unnamed.OnTypeSelectedListener;

/**
 * Custom view that shows waypoint types selector.
 */
public class CustomWaypointTypesView extends RelativeLayout {
    public static final int DEFAULT_PAGE = 0;
    public final WaypointTypesBinding binding;

    // Where all the data is kept
    public final WaypointTypesPagerAdapter adapter;
    @Nullable
    public OnTypeSelectedListener onTypeSelectedListener;

    // Track indicator views
    public final ArrayList<ImageView> indicatorViews = new ArrayList<>();

    public CustomWaypointTypesView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Selection is single unless the XML attribute turns it on; with no attributes the default
        // stays false.
        boolean multiSelection = false;

        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomWaypointTypesAttr);
            // Index 0 is the first attribute of the CustomWaypointTypesAttr styleable, and a
            // missing attribute reads as false.
            multiSelection = array.getBoolean(0, false);

            // The TypedArray must be recycled after reading so the framework can reuse it.
            array.recycle();
        }

        final WaypointTypeClickListener adapterListener = new WaypointTypeClickListener(this, (byte) 3);
        WaypointTypesPagerAdapter pagerAdapter = new WaypointTypesPagerAdapter();
        // The adapter gets fresh empty collections here, and the setters below change these same
        // instances rather than replacing them.
        pagerAdapter.selectedTypes = new HashSet<>();
        pagerAdapter.listAdapters = new ArrayList<>();
        pagerAdapter.context = context;
        pagerAdapter.multiSelection = multiSelection;
        pagerAdapter.clickListener = adapterListener;
        pagerAdapter.inflater = LayoutInflater.from(context);

        // First page holds the custom types, the following pages the type groups
        String[] customTypes = context.getResources().getStringArray(R.array.custom_waypoint_types);
        // Page order equals list order: index 0 is the whole custom_waypoint_types array, and each
        // addGroup call appends after it, so a group's index is its page number.
        ArrayList typeGroups = new ArrayList<>(customTypes.length + 1);
        typeGroups.add(Arrays.asList(customTypes));
        WaypointTypeGroups.addGroup(context, typeGroups, R.array.waypoint_types_water, false);
        WaypointTypeGroups.addGroup(context, typeGroups, R.array.waypoint_types_camping, false);
        WaypointTypeGroups.addGroup(context, typeGroups, R.array.waypoint_types_roads, false);
        WaypointTypeGroups.addGroup(context, typeGroups, R.array.waypoint_types_others, true);
        WaypointTypeGroups.addGroup(context, typeGroups, R.array.waypoint_types_resupply, false);
        WaypointTypeGroups.addGroup(context, typeGroups, R.array.waypoint_types_town_amenities, true);
        WaypointTypeGroups.addGroup(context, typeGroups, R.array.waypoint_types_transportation, false);
        pagerAdapter.typeGroups = typeGroups;
        adapter = pagerAdapter;

        // Inflating with attachToRoot false and then calling addView puts the inflated root inside
        // this layout.
        View view = LayoutInflater.from(context).inflate(R.layout.waypoint_types_paged_view, this, false);
        addView(view);
        // missingId always names the view being looked up next, so if indicator_container is
        // present but pager is not, the failure message names pager.
        int missingId = R.id.indicator_container;
        LinearLayout indicatorContainer = (LinearLayout) ViewBindings.findChildViewById(view, R.id.indicator_container);
        if (indicatorContainer != null) {
            missingId = R.id.pager;
            AutoSizeViewPager pager = (AutoSizeViewPager) ViewBindings.findChildViewById(view, R.id.pager);
            if (pager != null) {
                binding = new WaypointTypesBinding((LinearLayout) view, indicatorContainer, pager);
                return;
            }
        }
        Checks.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        // Ending this path with a throw means the constructor never finishes normally without
        // binding assigned, which the final field requires.
        throw null;
    }

    /* If a waypoint type is selected, switch to the first page that contains one of the selected types.
    /  Otherwise, the current page is kept. */
    public final void selectPageWithSelection() {
        int targetPage = -1;
        // Pages are scanned in order and the labelled break stops at the first match, so with
        // selected types on pages 3 and 5 the pager goes to page 3.
        search:
        for (int i = 0; i < adapter.typeGroups.size(); i++) {
            List group = (List) adapter.typeGroups.get(i);
            for (Object selected : adapter.selectedTypes) {
                if (group.contains(selected)) {
                    targetPage = i;
                    break search;
                }
            }
        }
        // With an empty selection, or with types found on no page, targetPage stays -1 and the
        // current page is kept.
        if (targetPage != -1) {
            binding.pager.setCurrentItem(targetPage);
        }
    }

    /* Highlight an indicator to display the current page. */
    public final void updateIndicators(int position) {
        // Avoid crashing
        if (indicatorViews == null)
            return;

        // Only the dot at position gets the black image; a position outside 0..size-1 leaves every
        // dot white.
        for (int i = 0; i < indicatorViews.size(); ++i) {
            (indicatorViews.get(i)).setImageResource(i == position ? R.drawable.indicator_black : R.drawable.indicator_white);
        }
    }

    /**
     * Get a list of the selected types. It ignores the type that is to be excluded.
     *
     * @return The selected types that should be used.
     */
    public ArrayList<String> getSelectedTypes() {
        // A copy is returned, so removing the excluded type, or any later change by the caller,
        // leaves the adapter's selection untouched; the order follows HashSet iteration and is not
        // fixed.
        ArrayList<String> selected = new ArrayList<>(adapter.selectedTypes);
        String excluded = adapter.excludedType;
        if (excluded != null) {
            selected.remove(excluded);
        }
        return selected;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        // A limit of 30 is above the page count built in the constructor, so the pager keeps every
        // page alive instead of recreating pages as the user swipes.
        binding.pager.setOffscreenPageLimit(30);
        binding.pager.setAdapter(adapter);
        binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateIndicators(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Setup indicators
        binding.indicatorContainer.removeAllViews();
        // Clearing both the container and the list first keeps dots and pages one-to-one if this
        // runs again.
        indicatorViews.clear();
        for (int i = 0; i < adapter.typeGroups.size(); ++i) {
            ImageView indicator = new ImageView(getContext());
            indicator.setImageResource(R.drawable.indicator_white);

            // This converts 8 dp to pixels using the screen density, for example 16 px at density
            // 2.0, and is used for both the dot size and the gap after it.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMarginEnd(size);
            lp.setMargins(0, 0, size, 0);
            indicator.setLayoutParams(lp);
            binding.indicatorContainer.addView(indicator);
            indicatorViews.add(indicator);
        }
        // The pager starts at page 0, so the first dot is lit before any page change event
        // arrives.
        updateIndicators(0);
    }

    /**
     * Set an type that should not be selectable.
     *
     * @param type String that represents it.
     */
    public void setExcludedType(String type) {
        // The type is stored on the pager adapter, and the loop below updates only the list
        // adapters already in listAdapters.
        adapter.excludedType = type;
        ArrayList listAdapters = adapter.listAdapters;
        for (Object item : listAdapters) {
            WaypointTypeListAdapter listAdapter = (WaypointTypeListAdapter) item;
            if (type == null) {
                listAdapter.excludedIndex = -1;
            } else {
                // indexOf gives -1 when a page does not contain the type, the same value used for
                // null, so only a page that holds the type marks an item.
                listAdapter.excludedIndex = listAdapter.types.indexOf(type);
            }
            // Each page list redraws so the change to the excluded item shows at once.
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * @param multiSelectionMode Yes if you can select multiple types at the same time
     */
    public void setMultiSelectionMode(boolean multiSelectionMode) {
        // Only the flag changes; types already selected stay selected.
        adapter.multiSelection = multiSelectionMode;
    }

    public void setOnTypeSelectedListener(@Nullable OnTypeSelectedListener listener) {
        onTypeSelectedListener = listener;
    }

    /**
     * Set a type as the selected one.
     *
     * @param type Type to select
     */
    public void setSelectedType(String type) {
        // The adapter handles the selection itself, and the pager then jumps to the first page
        // holding any selected type.
        adapter.selectType(type);
        selectPageWithSelection();
    }

    public void setSelectedTypes(List<String> types) {
        HashSet selectedTypes = adapter.selectedTypes;
        selectedTypes.clear();
        // The old selection is replaced, not merged, and duplicates in types collapse into one
        // entry; types must not be null, since addAll reads it.
        selectedTypes.addAll(types);
        adapter.refreshLists();
        selectPageWithSelection();
    }
}
