/*
 * Reports the adapter position of the view a SnapHelper would snap to, after scrolling stops and,
 * if asked, during scrolling too. The first position found is always reported. Later ones are
 * reported only when they lie at least minimumChange away from the last reported one.
 */
package com.telrerix.ui.fragments.store;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import java.util.function.IntConsumer;

/** Tells which position a snapping list settled on, once per change. */
public class SnapScrollListener extends RecyclerView.OnScrollListener {
    private final SnapHelper snapHelper;
    private final int minimumChange;
    private final boolean notifyWhileScrolling;
    private final IntConsumer onSnapped;
    private int position = RecyclerView.NO_POSITION;

    public SnapScrollListener(SnapHelper snapHelper, int minimumChange, boolean notifyWhileScrolling, IntConsumer onSnapped) {
        this.snapHelper = snapHelper;
        this.minimumChange = minimumChange;
        this.notifyWhileScrolling = notifyWhileScrolling;
        this.onSnapped = onSnapped;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            check(recyclerView);
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (notifyWhileScrolling) {
            check(recyclerView);
        }
    }

    private void check(RecyclerView recyclerView) {
        View snapView = snapHelper.findSnapView(recyclerView.getLayoutManager());
        if (snapView == null) {
            return;
        }
        int snapped = recyclerView.getLayoutManager().getPosition(snapView);
        // E.g. with minimumChange 2 and 3 last reported, a snap at 4 is skipped, while one at 5 is
        // reported and becomes the new reference. A minimumChange of 0 reports every check.
        if (position == RecyclerView.NO_POSITION || Math.abs(snapped - position) >= minimumChange) {
            position = snapped;
            onSnapped.accept(snapped);
        }
    }
}
