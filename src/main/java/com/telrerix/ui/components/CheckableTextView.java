/*
 * Wraps an inflated text view in a LinearLayout that keeps its own checked flag and turns each
 * click into a toggle. The flag feeds the drawable state through onCreateDrawableState, so
 * state_checked selectors in the layout follow it. Text, text color and a leading icon are passed
 * to the inner text view from XML attributes or from the setters.
 */
package com.telrerix.ui.components;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;

import utils.DrawableUtils;

import databinding.CheckableTextViewBinding;

public class CheckableTextView extends LinearLayout implements Checkable {

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private CheckableTextViewBinding binding;

    private boolean checked = false;

    public CheckableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // With this view as root, the inflated children attach straight to it; textView is the
        // inner view that every text call goes to.
        binding = CheckableTextViewBinding.inflate(LayoutInflater.from(context), this);

        if (attrs != null) {
            // The android:text value from XML goes to the inner text view; when it is missing, the
            // inflated text is left as it is.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            if (a.getText(0) != null) {
                final String text = a.getText(0).toString();
                binding.textView.setText(text);
            }
            a.recycle();

            a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor});
            ColorStateList colorStateList = a.getColorStateList(0);
            // A missing textColor attribute yields null here, and leaves the text color unchanged.
            if (colorStateList != null) {
                binding.textView.setTextColor(colorStateList);
            }
            a.recycle();
        }

        // Clickable so that taps reach performClick, which toggles the flag.
        setClickable(true);
    }

    @Override
    public void setChecked(boolean b) {
        checked = b;
        // Rebuilds the drawable state so checked selectors redraw at once.
        refreshDrawableState();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        checked = !checked;
        refreshDrawableState();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so that mergeDrawableStates has room to add state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            View.mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    /**
     * Override for toggling when view is clicked
     */
    @Override
    public boolean performClick() {
        // Toggled before super runs the click listener, so a listener reading isChecked sees the
        // new state.
        toggle();
        return super.performClick();
    }

    public void setDrawable(@DrawableRes int drawable) {
        // The icon goes in the start position; setCompoundDrawables draws it with whatever bounds
        // the drawable already has.
        Drawable d = DrawableUtils.loadDrawable(getContext(), drawable, 20);
        binding.textView.setCompoundDrawables(d, null, null, null);
    }

    public void setText(String text) {
        binding.textView.setText(text);
    }
}
