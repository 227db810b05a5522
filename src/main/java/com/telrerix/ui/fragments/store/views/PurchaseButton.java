/*
 * A store purchase button that inflates a layout with a price, a name and an extra-info line, and
 * passes taps on its inner button view to a stored listener. The child views are found once in the
 * constructor, and after that the setters only write text into them.
 */
package com.telrerix.ui.fragments.store.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telrerix.R;

public class PurchaseButton extends LinearLayout {

    private View buttonView;
    private TextView priceView;
    private TextView nameView;
    private TextView extraInfoView;
    private OnClickListener clickListener;

    public PurchaseButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Inflate the layout.
        inflate(getContext(), R.layout.store_trail_guide_purchase_button, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Find views.
        priceView = findViewById(R.id.price);
        nameView = findViewById(R.id.name);
        extraInfoView = findViewById(R.id.extraInfo);
        buttonView = findViewById(R.id.button);
        // Taps on the inner button go to clickListener when one is set; otherwise they do nothing.
        buttonView.setOnClickListener(v -> {
            if (clickListener != null) clickListener.onClick(v);
        });
    }

    public void setExtraInfo(String text) {
        // Makes the extra-info line visible on every call, even when text is null or empty;
        // nothing in this class hides it again.
        extraInfoView.setVisibility(View.VISIBLE);
        extraInfoView.setText(text);
    }

    public void setGuideName(String text) {
        nameView.setText(text);
    }

    /**
     * Keeps the listener for the inner button instead of registering it on this container.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener listener) {
        clickListener = listener;
    }

    public void setPrice(String text) {
        priceView.setText(text);
    }

}
