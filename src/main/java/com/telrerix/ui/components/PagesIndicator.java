/*
 * Draws a centered horizontal row of dot images, one per page, and marks the current page.
 * setIndicator rebuilds the dots and marks the first one. setPosition and highlightPage give the
 * chosen dot a black image and every other dot a gray one.
 */
package com.telrerix.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telrerix.R;

import java.util.ArrayList;

public class PagesIndicator extends LinearLayout {


    /**
     * The list holds the ImageView dots in page order. It is null until setIndicator runs, and
     * highlightPage checks for that.
     */
    public ArrayList indicators;

    public PagesIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
    }

    /**
     * Each dot is 8dp square, followed by an 8dp gap except after the last one. For example, 3
     * pages give 3 dots and 2 gaps, 40dp in total. numPages of 0 leaves the row empty, and the
     * highlight call then does nothing.
     */
    public void setIndicator(int numPages) {
        removeAllViews();
        indicators = new ArrayList<>();
        for (int i = 0; i < numPages; i++) {
            boolean lastIndicator = i == numPages - 1;

            ImageView iv = new ImageView(getContext());
            iv.setImageResource(R.drawable.indicator_gray);
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            if(!lastIndicator) {
                lp.setMarginEnd(size);
                lp.setMargins(0, 0, size, 0);
            }
            iv.setLayoutParams(lp);
            addView(iv);
            indicators.add(iv);
        }
        highlightPage(0);
    }

    public void setPosition(int position) {
        highlightPage(position);
    }

    /**
     * A position at or beyond the number of dots, or a null list, leaves every dot as it is. A
     * negative position turns every dot gray, because no index matches it.
     */
    public final void highlightPage(int position) {
        if(indicators == null || indicators.size() <= position) {
            return;
        }


        for (int i = 0; i < indicators.size(); i++) {
            ImageView iv = (ImageView)indicators.get(i);
            iv.setImageResource(i == position ? R.drawable.indicator_black : R.drawable.indicator_gray);
        }
    }
}
