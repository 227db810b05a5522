/*
 * Clickable, focusable horizontal row that inflates its content from the on-pass info layout into
 * itself. It sets its own styling in code: centred children, 8 dp padding and a selector
 * background.
 */
package com.telrerix.ui.fragments.details;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.telrerix.R;

import com.telrerix.utils.DimensionUtils;

import databinding.OnPassInfoBinding;

public class OnPassInfoView extends LinearLayout {

    private OnPassInfoBinding binding;

    public OnPassInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Passing this as the parent adds the inflated children directly to this LinearLayout.
        binding = OnPassInfoBinding.inflate(LayoutInflater.from(getContext()), this);

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int padding = (int) DimensionUtils.dpToPx(getContext(), 8);
        setPadding(padding, padding, padding, padding);

        setClickable(true);
        setFocusable(true);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.farout_on_pass_perk_selector);
    }
}
