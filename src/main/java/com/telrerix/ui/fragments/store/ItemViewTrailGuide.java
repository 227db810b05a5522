/*
 * A store list row that shows one trail guide: title, subtitle, info text, icon, action button and
 * an optional expand icon. Each of the three bind methods sets the expanded and low-resolution
 * flags and then fills every view through bindTrailGuide, which also picks the button state from
 * GuideTextFormatter. Taps on the row and on the button hide the keyboard and pass the guide to
 * the PurchasesLoader given to setController, and taps on the expand icon run a separate callback.
 * The bound guide and button state are kept, so clicks report what the row last showed.
 */
package com.telrerix.ui.fragments.store;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrerix.R;
import com.telrerix.services.ServiceLocator;
import com.telrerix.media.images.TrailGuideImageLoader;
import com.telrerix.utils.KeyboardUtils;
import com.telrerix.utils.StringUtils;
import com.telrerix.internals.model.TrailGuide;

public class ItemViewTrailGuide extends LinearLayout {

    /**
     * Must be set before the first click, because the click handlers call it directly.
     */
    private PurchasesLoader actionListener;
    private TrailGuide trailGuide;
    /**
     * The button state computed in the last bind; an action click passes it back.
     */
    private GuideButtonState actionState;
    private TrailGuideImageLoader imageLoader;
    private GuideTextFormatter stateFactory;
    private boolean expanded;
    /**
     * When true, the low-resolution icon is used whatever the guide's download or preview state.
     */
    private boolean lowResIcon;

    @BindView(R.id.rootView) LinearLayout rootView;
    @BindView(R.id.icon) ImageView iconView;
    @BindView(R.id.titleTextView) TextView titleTextView;
    @BindView(R.id.subtitleTextView) TextView subtitleTextView;
    @BindView(R.id.infoTextView) TextView infoTextView;
    @BindView(R.id.actionButton) ActionButton actionButton;
    @BindView(R.id.expandIcon) ImageView expandIcon;
    private Runnable expandIconClickListener;

    public ItemViewTrailGuide(Context context) {
        super(context);

        init();
    }

    public ItemViewTrailGuide(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {

        inflate(getContext(), R.layout.store_trail_guide_item, this);
        // The row has a fixed height from resources and the full parent width.
        int height = getResources().getDimensionPixelSize(R.dimen.storeListItemHeight);
        setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, height));

        this.setOrientation(LinearLayout.HORIZONTAL);

        // Must follow inflate, because binding looks up the inflated children.
        ButterKnife.bind(this);

        stateFactory = new GuideTextFormatter();
        imageLoader = ServiceLocator.getInstance().getImageLoader();

        // Row taps open the guide info. The action button has its own listener, so its taps are
        // handled there and not by the row.
        setOnClickListener(this::onRowClick);
        actionButton.setOnClickListener(this::onActionClick);
    }

    private void onRowClick(View view) {
        onInfoClick();
    }

    private void onActionClick(View view) {
        // Hide the keyboard
        KeyboardUtils.hideKeyboard(getContext(), titleTextView.getWindowToken());
        actionListener.onActionClick(trailGuide, actionState);
    }

    private void onInfoClick() {
        // Hide the keyboard
        KeyboardUtils.hideKeyboard(getContext(), titleTextView.getWindowToken());
        actionListener.onGuideClick(trailGuide);
    }

    public void bindPlain(TrailGuide guide) {
        // Each bind sets both flags, so a recycled row keeps nothing of its previous bind.
        expanded = false;
        lowResIcon = false;
        bindTrailGuide(guide);
    }

    /**
     * Setting expanded here selects the expanded button state, while isExpanded only decides
     * whether the expand icon is visible.
     */
    public void bindExpandable(TrailGuide guide, boolean isExpanded) {
        expanded = true;
        lowResIcon = false;
        if (isExpanded)  {
            expandIcon.setVisibility(View.VISIBLE);
        } else {
            expandIcon.setVisibility(View.GONE);
        }
        bindTrailGuide(guide);
    }

    public void bindLowResIcon(TrailGuide guide) {
        expanded = false;
        lowResIcon = true;
        bindTrailGuide(guide);
    }

    @SuppressLint("SetTextI18n")
    private void bindTrailGuide(TrailGuide guide) {

        trailGuide = guide;
        titleTextView.setText(trailGuide.getTitle());

        // Admin-only takes priority over any subtitle, and the fixed text is shown in coral
        // instead.
        if (guide.isAdminOnly()) {
            subtitleTextView.setVisibility(VISIBLE);
            subtitleTextView.setText("Available for admins");
            subtitleTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.coral));
        } else if (StringUtils.isEmpty(guide.getSubtitle())) {
            // INVISIBLE, not GONE, keeps the row layout the same with or without a subtitle.
            subtitleTextView.setVisibility(INVISIBLE);
        } else {
            subtitleTextView.setVisibility(VISIBLE);
            subtitleTextView.setText(guide.getSubtitle());
            subtitleTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        }

        String info = stateFactory.getInfoText(guide);
        if (!StringUtils.isEmpty(info)) {
            // The info text is parsed as HTML markup.
            infoTextView.setText(Html.fromHtml(info));
            infoTextView.setVisibility(VISIBLE);
        } else {
            infoTextView.setVisibility(INVISIBLE);
        }

        if (expanded) {
            actionState = stateFactory.getExpandedButtonState(guide);
        } else {
            actionState = stateFactory.getButtonState(guide);
        }

        // The free badge follows the guide's demo flag, even when the button itself is then
        // hidden.
        actionButton.setFreeBadgeVisible(guide.isDemo());
        if (actionState.isHidden()) {
            actionButton.setVisibility(GONE);
        }
        else {
            actionButton.setVisibility(VISIBLE);
            actionButton.setText(actionState.getText(getContext()));
        }

        // Use the high resolution icon unless a low resolution one was requested
        if (lowResIcon || (!guide.isDownloadable() && !guide.isPreview())) {
            // For example, a guide that is neither downloadable nor a preview gets the
            // low-resolution icon even from bindPlain.
            imageLoader.loadLowResIcon(guide, iconView);
        }
        else {
            imageLoader.loadHighResIcon(guide, iconView);
        }
        iconView.setVisibility(VISIBLE);

        // An expandable bind leaves the icon as bindExpandable set it, and any other bind hides
        // it.
        if (!expanded) {
            expandIcon.setVisibility(GONE);
        }
        titleTextView.requestLayout();
    }

    void clearIcon() {
        // Gives the icon view back to the image loader to clear.
        imageLoader.clear(iconView);
    }

    public void showExpandIcon() {
        // The drawable is swapped only while the icon is visible, so the hidden icons of plain
        // rows are left alone.
        if (expandIcon.getVisibility() == View.VISIBLE) {
            Drawable d = getContext().getResources().getDrawable(R.drawable.ic_expand_theme_color);
            expandIcon.setImageDrawable(d);
        }
    }

    public void showCollapseIcon() {
        if (expandIcon.getVisibility() == View.VISIBLE) {
            Drawable d = getContext().getResources().getDrawable(R.drawable.ic_collapse_theme_color);
            expandIcon.setImageDrawable(d);
        }
    }

    public TrailGuide getTrailGuide() {
        return trailGuide;
    }

    @OnClick(R.id.expandIcon)
    public void onExpandIconClick() {
        // If no callback has been set, taps on the expand icon do nothing.
        if (expandIconClickListener != null) {
            expandIconClickListener.run();
        }
    }

    public void setController(PurchasesLoader controller) {
        this.actionListener = controller;
    }

    public void setOnExpandIconClicked(Runnable listener) {
       expandIconClickListener = listener;
    }

}
