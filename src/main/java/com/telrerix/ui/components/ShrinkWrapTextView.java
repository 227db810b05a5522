/*
 * A TextView that, once its text wraps to two or more lines, narrows itself to the widest line
 * plus its compound padding. Single-line text keeps its normal measurement. Example: lines of
 * 180.4px and 150px with 8px padding on each side give 197, so a 300px view is measured again at
 * exactly 197.
 */
package com.telrerix.ui.components;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ShrinkWrapTextView extends AppCompatTextView {
	public ShrinkWrapTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		Layout layout = getLayout();
		if (layout == null || layout.getLineCount() < 2) {
			return;
		}
		int lineCount = layout.getLineCount();
		float maxLineWidth = 0.0F;
		for (int i = 0; i < lineCount; i += 1) {
			maxLineWidth = Math.max(maxLineWidth, layout.getLineWidth(i));
		}
		int width = (int) Math.ceil(maxLineWidth);
		width += getCompoundPaddingLeft();
		width += getCompoundPaddingRight();
		if (width >= getMeasuredWidth()) {
			return;
		}
		super.onMeasure(
				MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				heightMeasureSpec);
		layout = getLayout();
		// If the narrower width makes the text wrap onto more lines than before, which rounding
		// can cause, the original measure specs are restored.
		if (layout != null && layout.getLineCount() > lineCount) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
