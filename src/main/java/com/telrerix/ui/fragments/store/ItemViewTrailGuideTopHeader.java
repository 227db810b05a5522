/*
 * A bold section header for the store list, with an optional collapse icon. After
 * setEnableCollapsing(true), a tap on the header asks the StoreController to toggle its collapsed
 * state; when collapsing is disabled, taps are ignored. The icon image is chosen separately
 * through showExpandIcon or showCollapseIcon. setController must be called before a tap on a
 * header with collapsing enabled.
 */
package com.telrerix.ui.fragments.store;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrerix.R;
import com.telrerix.utils.DimensionUtils;

public class ItemViewTrailGuideTopHeader extends LinearLayout {

    private StoreController controller;
    private boolean collapsingEnabled;

    @BindView(R.id.title) TextView titleTextView;
    @BindView(R.id.collapseIcon) ImageView collapseIconView;

    public ItemViewTrailGuideTopHeader(Context context) {
        super(context);
        init();
    }

    private void init() {

        inflate(getContext(), R.layout.store_trail_guide_top_header_item, this);
        setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        setOrientation(LinearLayout.HORIZONTAL);

        // Must follow inflate, so the title and icon views exist to be bound.
        ButterKnife.bind(this);

        setOnClickListener(this::onHeaderClick);
    }

    private void onHeaderClick(View view) {
        if (collapsingEnabled) {
            controller.toggleCollapsed();
        }
    }

    public void showExpandIcon() {
        Drawable d = getContext().getResources().getDrawable(R.drawable.ic_expand_theme_color);
        collapseIconView.setImageDrawable(d);
    }

    public void showCollapseIcon() {
        Drawable d = getContext().getResources().getDrawable(R.drawable.ic_collapse_theme_color);
        collapseIconView.setImageDrawable(d);
    }

    @SuppressLint("SetTextI18n")
    public void setTitleWithCount(String title, int count) {
        // The count is appended in parentheses; for example, "Maps" and 4 give "Maps (4)".
        titleTextView.setText(title + " (" + count + ")");
        titleTextView.setTypeface(null, Typeface.BOLD);
    }

    public void setController(StoreController controller) {
        this.controller = controller;
    }

    /**
     * Enabling shows the icon and adds 6 dp of top padding, and disabling hides it and removes all
     * padding. Each call sets all four padding sides, so earlier padding is replaced.
     */
    public void setEnableCollapsing(boolean enabled) {
        this.collapsingEnabled = enabled;
        if (enabled) {
            collapseIconView.setVisibility(VISIBLE);

            int pix = DimensionUtils.dpToPx(getContext(), 6.0F);
            setPadding(0, pix, 0, 0);
        } else {
            setPadding(0, 0, 0, 0);
            collapseIconView.setVisibility(GONE);
        }
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
        titleTextView.setTypeface(null, Typeface.BOLD);
    }
}
