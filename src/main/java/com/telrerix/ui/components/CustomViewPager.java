/*
 * Adds three controls to a ViewPager: paging can be switched off, swiping can be blocked in one
 * direction, and down events in a strip at the bottom can pass through without being intercepted.
 * Both interception and touch handling go through isSwipeAllowed. It records the x position of
 * each down event so that later move events are judged by how far they have travelled since the
 * touch began.
 */
package com.telrerix.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import unnamed.AppLog;

public class CustomViewPager extends ViewPager {

    public boolean pagingEnabled = true;
    public boolean leftToRightSwipeAllowed = true;
    public boolean rightToLeftSwipeAllowed = true;
    public float lastTouchX;
    /**
     * This is the height in pixels of the bottom strip whose down events are not intercepted. null
     * turns the check off.
     */
    public Integer ignoreClicksInBottomZone;


    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    public void setIgnoreClicksInBottomZone(Integer height) {
        ignoreClicksInBottomZone = height;
    }

    public void setLeftToRightSwipeAllowed(boolean leftToRightSwipeAllowed) {
        this.leftToRightSwipeAllowed = leftToRightSwipeAllowed;
    }

    public void setRightToLeftSwipeAllowed(boolean rightToLeftSwipeAllowed) {
        this.rightToLeftSwipeAllowed = rightToLeftSwipeAllowed;
    }

    /**
     * Down events always pass and record lastTouchX. Move events are blocked when they go in a
     * disallowed direction. Example: with leftToRightSwipeAllowed false, a down at x=100 and then
     * a move to x=130 gives dx=30 and returns false. Both flags are checked, so with both false
     * every sideways move is blocked. Any other action passes. With paging disabled, every
     * event returns false.
     */
    public final boolean isSwipeAllowed(MotionEvent event) {
        if (pagingEnabled) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // lastTouchX changes only on down events, so dx is the total movement since the
                // finger went down, not since the last move.
                lastTouchX = event.getX();
                return true;
            } else {
                try {
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        float currentX = event.getX();
                        float dx = currentX - lastTouchX;
                        if (!leftToRightSwipeAllowed) {
                            if (dx > 0) {
                                return false;
                            }
                        }
                        if (!rightToLeftSwipeAllowed && dx < 0) {
                            return false;
                        }

                    }
                } catch (Exception e) {
                    AppLog.logError(e);
                    return true;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (ignoreClicksInBottomZone != null) {
            // Lets us pass clicks from bottom of screen through ViewPager.
            boolean downEvent = event.getAction() == MotionEvent.ACTION_DOWN;
            // Example: with a height of 1000 and a zone of 200, a down event at y=850 is past 800,
            // so it is left for the child views.
            boolean inBottomZone = event.getY() > getHeight() - ignoreClicksInBottomZone;
            if (downEvent && inBottomZone) {
                return false;
            }
        }

        boolean shouldInterceptTouchEvent = isSwipeAllowed(event);
        if (shouldInterceptTouchEvent) {
            try {
                // An IllegalArgumentException from ViewPager's own interception is treated as not
                // intercepting.
                return super.onInterceptTouchEvent(event);
            } catch (IllegalArgumentException e) {
                return false;
            }
        }
        return shouldInterceptTouchEvent;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The && short-circuits, so ViewPager never sees a touch event that isSwipeAllowed
        // rejects.
        return isSwipeAllowed(event) && super.onTouchEvent(event);
    }
}
