/*
 * A RecyclerView that turns away every touch event sent to its own onTouchEvent.
 */
package com.telrerix.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView with un-touchable (disabled) UI
 */
public class UntouchableRecyclerView extends RecyclerView {

    public UntouchableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returning false skips RecyclerView's own touch handling, so dragging cannot scroll it.
        return false;
    }
}
