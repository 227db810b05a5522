/*
 * Shows a waypoint's photos in a ViewPager with a row of page indicator images. onFinishInflate
 * finds the pager and the indicator container, and highlightIndicator marks one indicator black
 * and the others white.
 */
package com.telrerix.ui.fragments.details;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.telrerix.R;
import com.telrerix.internals.model.Waypoint;

import java.util.ArrayList;

import unnamed.GuideSummary;

public class DetailViewPhotos extends RelativeLayout {
    public static final int DEFAULT_STATE = 0;
    /**
     * Created in the constructor, so it is never null; each entry is an ImageView indicator.
     */
    public final ArrayList indicators;
    public GuideSummary photoAdapter;
    public ViewPager pager;
    public LinearLayout indicatorContainer;
    public Waypoint waypoint;

    public DetailViewPhotos(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.indicators = new ArrayList();
    }

    /**
     * An index outside the list leaves every indicator white.
     */
    public final void highlightIndicator(int position) {
        if (indicators == null) {
            return;
        }
        for (int i = 0; i < indicators.size(); i++) {
            ((ImageView) indicators.get(i)).setImageResource(i == position ? R.drawable.indicator_black : R.drawable.indicator_white);
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        this.pager = (ViewPager) findViewById(R.id.pager);
        this.indicatorContainer = (LinearLayout) findViewById(R.id.indicator_container);
    }
}
