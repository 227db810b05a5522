/*
 * A button row aligned to the end that switches to a vertical stack when its buttons do not fit
 * across, and tries a row again whenever the available width grows. Space children are invisible
 * in a row and gone in a stack. The last measured height is remembered so that the minimum height
 * never falls below it.
 */
package com.telrerix.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

public class StackingButtonBar extends LinearLayout {

	public boolean stacked;
	public int lastWidth = -1;
	public int measuredHeight;

	public StackingButtonBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
	}

	/**
	 * Every switch reverses the child order: bringing each child from the second-to-last down to
	 * the first to the end turns [A,B,C] into [C,B,A]. So switching back restores the original
	 * order.
	 */
	private void setStacked(boolean value) {
		stacked = value;
		setOrientation(value ? VERTICAL : HORIZONTAL);
		setGravity(value ? Gravity.END : Gravity.END | Gravity.CENTER_VERTICAL);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof Space) {
				child.setVisibility(value ? View.GONE : View.INVISIBLE);
			}
		}
		for (int i = getChildCount() - 2; i >= 0; i -= 1) {
			bringChildToFront(getChildAt(i));
		}
	}

	@Override
	public int getMinimumHeight() {
		return Math.max(super.getMinimumHeight(), measuredHeight);
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int currentWidth = MeasureSpec.getSize(widthMeasureSpec);
		// Growing wider than the last measure, for example from 300 to 400 while stacked, returns
		// to a row so that it can be tested again.
		if (stacked && currentWidth > lastWidth) {
			setStacked(false);
		}
		lastWidth = currentWidth;

		if (!stacked) {
			int initialWidthMeasureSpec = widthMeasureSpec;
			if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
				// An exact width is relaxed to AT_MOST so that LinearLayout flags
				// MEASURED_STATE_TOO_SMALL when the buttons overflow, which triggers stacking.
				initialWidthMeasureSpec = MeasureSpec.makeMeasureSpec(currentWidth, MeasureSpec.AT_MOST);
			}
			super.onMeasure(initialWidthMeasureSpec, heightMeasureSpec);
			if ((getMeasuredWidthAndState() & MEASURED_STATE_TOO_SMALL) == MEASURED_STATE_TOO_SMALL) {
				setStacked(true);
			}
		}
		// The final measure always uses the caller's original spec in the current orientation, and
		// its height is kept for getMinimumHeight.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measuredHeight = getMeasuredHeight();
	}
}
