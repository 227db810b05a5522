/*
 * Wraps an inflated button layout in a LinearLayout and lays a text badge over the top end of the
 * layout that holds the button. Clicks on the inner button are passed to the listener last given
 * to setOnClickListener, which is overridden to store that listener rather than attach it to this
 * container. The owning screen sets the button text and shows or hides the badge.
 */
package com.telrerix.ui.fragments.store;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.telrerix.R;

import q.rorbin.badgeview.QBadgeView;

public class ActionButton extends LinearLayout {
    private Button button;
    private QBadgeView freeBadge;

    public ActionButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // This view is the inflation root, so the layout's views become children of this container
        // and the findViewById calls below can find them.
        LinearLayout.inflate(getContext(), R.layout.store_trail_guide_action_button, ActionButton.this);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,  ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout layout = findViewById(R.id.buttonLayout);
        button = findViewById(R.id.button);
        // The inner button takes the touch, and its click goes through dispatchClick, so a
        // listener set after init still receives it.
        button.setOnClickListener(view -> {
            dispatchClick(view);
        });

        // The badge is bound to the inner layout rather than to the button, and its text is the
        // resource string in upper case.
        freeBadge = new QBadgeView(getContext());
        freeBadge.bindTarget(layout);
        freeBadge.setBadgeText(getContext().getString(R.string.free_demo).toUpperCase());
        freeBadge.setBadgeGravity(Gravity.TOP | Gravity.END);
        freeBadge.setBadgeTextSize(14, true);
        freeBadge.setBadgePadding(7,true);
        freeBadge.setGravityOffset(1,-1, true);
        freeBadge.setShowShadow(false);
    }

    private void dispatchClick(View view) {
        // With no listener set, a click is dropped.
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    private View.OnClickListener clickListener;

    /**
     * GONE is used rather than INVISIBLE.
     */
    public void setFreeBadgeVisible(boolean visible) {
        freeBadge.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener listener) {
        clickListener = listener;
    }

    public void setText(String text) {
        button.setText(text);
    }
}
