package com.telrerix.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that stops a settling scroll when touched at a scroll edge.
 */
public class FixedRecyclerView extends RecyclerView {
    public FixedRecyclerView(@NonNull Context context,
                             @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Settling state is read before super changes it, because super stops the fling on
        // ACTION_DOWN.
        final boolean wasScrolling =
                getScrollState() == SCROLL_STATE_SETTLING;
        final int action = e.getActionMasked();

        final boolean result = super.onInterceptTouchEvent(e);

        if (action == MotionEvent.ACTION_DOWN && wasScrolling) {
            // Let the parent intercept touch events again
            getParent().requestDisallowInterceptTouchEvent(false);

            // True when either end is reached, so a list that cannot scroll at all also counts as
            // being at an edge.
            if ((!canScrollVertically(-1) || !canScrollVertically(1))) {
                // At an edge: stop the scroll and don't intercept
                stopScroll();
                // The touch is passed to the children instead of being taken as the start of a
                // drag.
                return false;
            }
        }

        return result;
    }
}
