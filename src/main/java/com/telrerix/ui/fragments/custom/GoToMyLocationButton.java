/*
 * Map button that switches between a default icon and a follow icon, tracked by the following
 * flag. Each show method changes the image only when the state actually flips, so repeated calls
 * do nothing.
 */
package com.telrerix.ui.fragments.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.telrerix.R;

import com.telrerix.utils.DimensionUtils;

public class GoToMyLocationButton extends androidx.appcompat.widget.AppCompatImageView {

    private boolean following;

    public GoToMyLocationButton(Context context) {
        super(context);
        init(context);
    }

    public GoToMyLocationButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    private void init(Context context) {
        // 9.5 dp is converted to pixels and the fraction is truncated.
        int paddings = (int) DimensionUtils.dpToPx(getContext(), 9.5f);
        setPadding(paddings,paddings,paddings,paddings);
        setClickable(true);
        setBackgroundResource(R.drawable.map_btn_selector_transparent);
        // Set to true so the guard in showDefaultIcon passes and the default icon is set on
        // creation.
        following = true;
        showDefaultIcon();
    }

    public void showDefaultIcon() {
        if (following) {
            following = false;
            setImageResource(R.drawable.ic_go_to_my_location_defaut);
        }
    }

    public void showFollowIcon() {
        if (!following) {
            following = true;
            setImageResource(R.drawable.ic_go_to_my_location_follow);
        }
    }
}
