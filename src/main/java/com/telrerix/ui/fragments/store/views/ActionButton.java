/*
 * A store button view that inflates a layout with an icon, a title and two optional extra text
 * lines, and passes taps on its inner button view to a listener kept in a field. The constructor
 * inflates the layout and finds the child views once, so every setter depends on that having run.
 * Call setTitle before setTitleSecondLine, because setTitle clears and hides the second line; the
 * third line is left untouched by it.
 */
package com.telrerix.ui.fragments.store.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.telrerix.R;

import p2.StringUtils;

public class ActionButton extends LinearLayout {

    private View buttonView;
    private AppCompatImageView iconView;
    private TextView titleView;
    private TextView secondLineView;
    private TextView thirdLineView;
    /**
     * Read by the inner button's click handler on every tap, so it can be replaced or cleared to
     * null at any time after construction.
     */
    private OnClickListener clickListener;

    public ActionButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Inflate the layout.
        inflate(getContext(), R.layout.store_trail_guide_action_button, this);
        // Forces full width and content height, whatever layout parameters the XML declared for
        // this view.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Find views.
        iconView = findViewById(R.id.buttonIcon);
        titleView = findViewById(R.id.title);
        secondLineView = findViewById(R.id.secondLine);
        thirdLineView = findViewById(R.id.thirdLine);
        buttonView = findViewById(R.id.button);
        // Taps land on the inner button view rather than on this container, so they are routed
        // through clickListener here; with a null listener a tap does nothing.
        buttonView.setOnClickListener(v -> {
            if (clickListener != null) clickListener.onClick(v);
        });
    }

    public void setBackground(@DrawableRes int resid) {
        buttonView.setBackgroundResource(resid);
    }

    public void setIconDrawable(Drawable drawable) {
        iconView.setImageDrawable(drawable);
    }

    /**
     * Overridden to store the listener instead of attaching it to this LinearLayout, so it fires
     * from the inner button view.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener listener) {
        clickListener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
        // Resetting the second line here means any second line must be set after the title, or it
        // will be wiped.
        secondLineView.setText(null);
        secondLineView.setVisibility(View.GONE);
    }

    public void setTitleSecondLine(String title) {
        // Update UI.
        if (StringUtils.isNullOrEmpty(title)) {
            secondLineView.setVisibility(View.GONE);
        } else {
            secondLineView.setText(title);
            secondLineView.setVisibility(View.VISIBLE);
        }
    }

    public void setTitleThirdLine(String title) {
        // Update UI.
        if (StringUtils.isNullOrEmpty(title)) {
            thirdLineView.setVisibility(View.GONE);
        } else {
            thirdLineView.setText(title);
            thirdLineView.setVisibility(View.VISIBLE);
        }
    }
}
