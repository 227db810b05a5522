/*
 * A horizontal white toolbar for store screens, holding a back icon, a title, and main, search,
 * filter and logging buttons, with an optional badge on the filter button. init inflates and binds
 * the child views, sets the layout, and attaches listeners that pass each tap on to the
 * StoreController supplied through setController. That controller has to be set before any button
 * is tapped, because every handler calls it directly. showBadge creates the badge the first time
 * it is needed, and hideBadge removes it.
 */
package com.telrerix.ui.fragments.store;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrerix.R;
import com.telrerix.utils.DimensionUtils;

import q.rorbin.badgeview.QBadgeView;

public class StoreToolbar extends LinearLayout {

    @BindView(R.id.mainButton)
    protected ImageView mainButton;
    @BindView(R.id.searchButton)
    protected ImageView searchButton;
    @BindView(R.id.filterButton)
    protected ImageView filterButton;
    @BindView(R.id.loggingButton)
    protected ImageView loggingButton;
    @BindView(R.id.backIcon)
    protected ImageView backIcon;
    @BindView(R.id.title)
    protected TextView titleView;

    private StoreController controller;
    private QBadgeView badgeView;

    public StoreToolbar(Context context, @Nullable AttributeSet set) {
        super(context, set);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.layout_store_toolbar, this);
        ButterKnife.bind(this);

        // The toolbar spans the full width and wraps its height, with 6dp padding on every side
        // and its children centred vertically.
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        setBackgroundColor(getResources().getColor(android.R.color.white));
        setGravity(Gravity.CENTER_VERTICAL);
        int size = DimensionUtils.dpToPx(getContext(), 6.0F);
        setPadding(size, size, size, size);
        setOrientation(HORIZONTAL);

        backIcon.setOnClickListener(v -> onBackClick(v));
        titleView.setOnClickListener(v -> onTitleClick(v));
        mainButton.setOnClickListener(v -> onMainClick(v));
        searchButton.setOnClickListener(v -> onSearchClick(v));
        filterButton.setOnClickListener(v -> onFilterClick(v));
    }

    private void onBackClick(View v) {
        controller.navigateBack();
    }

    /**
     * The title acts as a second back button, but only while the back icon is shown.
     */
    private void onTitleClick(View view) {
        if (backIcon.getVisibility() == VISIBLE) {
            controller.navigateBack();
        }
    }

    private void onMainClick(View v) {
        controller.onMainButtonClick();
    }

    private void onSearchClick(View v) {
        controller.openSearch();
    }

    private void onFilterClick(View v) {
        controller.openFilter();
    }

    /**
     * The reference is dropped after hiding, so the next showBadge call builds a new badge and
     * binds it to the filter button again.
     */
    public void hideBadge() {
        if (badgeView != null) {
            badgeView.setVisibility(GONE);
            badgeView = null;
        }
    }

    /**
     * Only imageRes is used, loaded as a drawable for the main button.
     */
    public void setMainIcon(@StringRes int textRes, @DrawableRes int imageRes) {
        mainButton.setImageDrawable(getResources().getDrawable(imageRes));
    }

    public void setSemiTransparentBackground() {
        setBackgroundColor(getResources().getColor(R.color.white_semi_transparent));
    }

    /**
     * The first call builds and styles the badge at the top-end corner of the filter button, with
     * size 12 text, 5 padding and no shadow; later calls only change the text.
     */
    public void showBadge(String str) {
        if (badgeView == null) {
            badgeView = new QBadgeView(getContext());
            badgeView.bindTarget(filterButton);
            badgeView.setVisibility(VISIBLE);
            badgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
            badgeView.setBadgeTextSize(12.0f, true);
            badgeView.setBadgePadding(5.0f, true);
            badgeView.setShowShadow(false);
        }
        badgeView.setBadgeText(str);
    }

    /**
     * GONE takes the icon out of the layout, so the title moves into the space it left.
     */
    public void setBackVisible(boolean newValue) {
        backIcon.setVisibility(newValue ? VISIBLE : GONE);
    }

    public void setController(StoreController controller) {
        this.controller = controller;
    }

    public void setFilterButtonVisible(boolean newValue) {
        filterButton.setVisibility(newValue ? VISIBLE : GONE);
    }

    public void setTitle(String str) {
        titleView.setText(str);
    }
}
