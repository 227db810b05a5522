/*
 * A store subscribe button whose layout holds a scalable image and a clickable root view; taps on
 * that root go to a listener stored through setOnClickListener. All setup runs once in the
 * constructor.
 */
package com.telrerix.ui.fragments.store.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.telrerix.R;
import com.telrerix.ui.components.scalableimageview.ScalableImageView;

import n1.ScalableType;

public class SubscribeButton extends LinearLayout {

    private ScalableImageView imageView;
    private View rootView;
    private OnClickListener clickListener;

    public SubscribeButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Inflate the layout.
        inflate(getContext(), R.layout.store_trail_guide_subscribe_button, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Find views.
        imageView = (ScalableImageView) findViewById(R.id.image);
        // The crop mode is applied after inflation, and requestLayout makes the image measure and
        // draw again with the new scaling.
        imageView.setScalableType(ScalableType.CENTER_TOP_CROP);
        imageView.requestLayout();

        rootView = findViewById(R.id.rootView);
        // The inner view with id rootView receives the taps, not this LinearLayout; with a null
        // listener a tap does nothing.
        rootView.setOnClickListener(v -> {
            if(clickListener != null) clickListener.onClick(v);
        });
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener listener) {
        clickListener = listener;
    }
}
