/*
 * Keeps a GridLayoutManager's span count matched to how many columns of a given pixel width fit
 * across the list. The constructor and setColumnWidth set the width and mark the span count dirty.
 * onLayoutChildren recomputes the count before laying out whenever it is dirty or the size has
 * changed.
 */
package com.telrerix.ui.components;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * GridLayoutManager that recalculates the span count from a target column size.
 */
public class GridAutoFitLayoutManager extends GridLayoutManager {

    private int columnWidth;
    /**
     * Starts dirty so that the first layout with a real size sets the span count.
     */
    private boolean spanCountDirty = true;
    private int lastWidth;
    private int lastHeight;

    public GridAutoFitLayoutManager(@NonNull Context context, int columnWidth) {
        super(context, 1);
        setColumnWidth(resolveColumnWidth(context, columnWidth));
    }

    private int resolveColumnWidth(@NonNull Context context, int requestedColumnWidth) {
        if (requestedColumnWidth <= 0) {
            // A non-positive width falls back to 48 dp converted to pixels, for example 96 px at
            // density 2.
            int defaultColumnWidthDp = 48;
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultColumnWidthDp, displayMetrics);
        }
        return requestedColumnWidth;
    }

    public void setColumnWidth(int newColumnWidth) {
        // Non-positive or unchanged widths are ignored, so the span count isn't recalculated for
        // nothing.
        if (newColumnWidth > 0 && newColumnWidth != columnWidth) {
            columnWidth = newColumnWidth;
            spanCountDirty = true;
        }
    }

    @Override
    public void onLayoutChildren(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state) {
        final int width = getWidth();
        final int height = getHeight();
        // Skipped while the width or height is still zero, as happens before the first measure.
        if (columnWidth > 0 && width > 0 && height > 0 && (spanCountDirty || lastWidth != width || lastHeight != height)) {
            final int availableSize;
            final int padding;
            if (getOrientation() == RecyclerView.VERTICAL) {
                availableSize = width - getPaddingRight();
                padding = getPaddingLeft();
            } else {
                availableSize = height - getPaddingTop();
                padding = getPaddingBottom();
            }
            // Vertical example: width 1080, both paddings 16 and column width 96 give (1064 - 16)
            // / 96 = 10 spans; a column wider than the space still gives 1.
            setSpanCount(Math.max(1, (availableSize - padding) / columnWidth));
            spanCountDirty = false;
        }

        lastWidth = width;
        lastHeight = height;
        super.onLayoutChildren(recycler, state);
    }
}
