/*
 * A horizontal LinearLayout that shrinks its measured width to what its visible children need,
 * their measured widths plus margins plus its own padding, whenever that is less than what
 * LinearLayout measured. Vertical layouts are unchanged, and the width is never increased.
 * Example: padding 4+4 and children 50 and 30 wide with 2px margins on each side give 96, so a
 * measured width of 200 becomes 96.
 */
package com.telrerix.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

// Uses preferred size, not actual width specified by layout.
public class ShrinkWrapLinearLayout extends LinearLayout {
    public ShrinkWrapLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getOrientation() == LinearLayout.HORIZONTAL) {
            int width = getPaddingLeft();
            width += getPaddingRight();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() != GONE) {
                    // The cast holds for LinearLayout children because LinearLayout.LayoutParams
                    // extends MarginLayoutParams.
                    MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                    width += child.getMeasuredWidth();
                    width += lp.leftMargin;
                    width += lp.rightMargin;
                }
            }
            if (width < getMeasuredWidth()) {
                setMeasuredDimension(width, getMeasuredHeight());
            }
        }
    }
}
