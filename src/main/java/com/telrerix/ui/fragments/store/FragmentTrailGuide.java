/*
 * Shows one trail guide's store page. initViews fills the images, title, distance, promo text,
 * description, map preview and tag chips from the guide, then calls refresh. refresh reloads the
 * guide and rebuilds the parts that depend on purchase state: the purchase option boxes, the
 * status and bundle info, and the action buttons. Because of that it can be called again without
 * duplicating views. Clicks on the map, tags, action button, bottom button and demo links go to
 * storeManager or the store controller; the annotated click handlers are attached by the generated
 * binding class.
 */
package com.telrerix.ui.fragments.store;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrerix.R;
import com.telrerix.utils.DimensionUtils;
import com.telrerix.utils.StringUtils;
import com.telrerix.utils.TrackFormatter;
import com.telrerix.internals.model.TrailGuide;
import com.google.android.flexbox.AlignSelf;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

public class FragmentTrailGuide extends StoreBaseFragment {

    @BindView(R.id.backButton)
    protected ImageButton backButton;

    @BindView(R.id.goToDemoButton)
    protected ImageButton goToDemoButton;

    @BindView(R.id.demoText)
    protected TextView demoText;

    @BindView(R.id.titleTextView)
    protected TextView titleTextView;

    @BindView(R.id.distanceTextView)
    protected TextView distanceTextView;

    @BindView(R.id.promoTextTextView)
    protected TextView promoTextTextView;

    @BindView(R.id.statusTextView)
    protected TextView statusTextView;

    @BindView(R.id.extraInfo)
    protected TextView extraInfoTextView;

    @BindView(R.id.subtitleDelimiter)
    protected TextView subtitleDelimiter;

    @BindView(R.id.actionButton)
    protected ActionButton actionButton;

    @BindView(R.id.purchaseOptionsContainer)
    protected LinearLayout purchaseOptionsContainer;

    @BindView(R.id.purchaseOptionsLabel)
    protected TextView purchaseOptionsLabel;

    @BindView(R.id.guideDescription)
    protected TextView guideDescription;

    @BindView(R.id.bottomButton)
    protected Button bottomButton;

    @BindView(R.id.previewImage)
    protected ImageView previewImage;

    @BindView(R.id.icon)
    protected ImageView iconView;

    @BindView(R.id.mapPreview)
    protected MapPreviewView mapPreview;

    @BindView(R.id.tagContainer)
    protected FlexboxLayout tagContainer;

    private GuideTextFormatter guideFormatter;

    public FragmentTrailGuide() {
        super();
        // The formatter derives status text, bundle info and button state from the guide, and
        // every refresh reuses it.
        guideFormatter = new GuideTextFormatter();
        setContentView(R.layout.fragment_store_guide_detail);
    }

    private void onMapPreviewClick(View view) {
        storeManager.openMap(getTrailGuide());
    }

    private void onActionButtonClick(View view) {
        getStoreController().startGuideAction(getTrailGuide(), null);
    }

    private void onTagClick(View view) {
        String tagText = ((TextView) view).getText().toString();
        // The chip's displayed text doubles as the search term sent to storeManager.
        storeManager.searchTag(tagText);
    }

    public static FragmentTrailGuide newInstance(TrailGuide trailGuide) {
        FragmentTrailGuide fragment = new FragmentTrailGuide();
        // The guide is handed over with setTrailGuide instead of an argument Bundle.
        fragment.setTrailGuide(trailGuide);
        return fragment;
    }

    private void bindStatusViews() {
        String statusText = guideFormatter.getStatusText(getTrailGuide());
        // Status text is HTML from the formatter; an empty status hides the view instead of
        // showing a blank line.
        if (StringUtils.isEmpty(statusText)) {
            statusTextView.setVisibility(View.GONE);
        } else {
            statusTextView.setText(Html.fromHtml(statusText));
            statusTextView.setVisibility(View.VISIBLE);
        }

        // Hidden by default, so a purchased or non-bundle guide clears any text left from an
        // earlier refresh.
        extraInfoTextView.setVisibility(View.GONE);
        if (getTrailGuide().isBundle() && !getTrailGuide().isPurchased()) {
            extraInfoTextView.setVisibility(View.VISIBLE);

            String info = guideFormatter.getExtraInfo(this.storeManager.getGuideCatalog(), getTrailGuide());

            // A null result from getExtraInfo overrides the VISIBLE set just above and hides the
            // line again.
            if (info == null) {
                extraInfoTextView.setVisibility(View.GONE);
            } else {
                extraInfoTextView.setVisibility(View.VISIBLE);
                extraInfoTextView.setText(getString(R.string.bundle_purchase_options, info));
            }
        }

        // rules about action button - hide it and what it says
        GuideButtonState buttonState = guideFormatter.getButtonState(getTrailGuide());

        // The free badge follows demo status whether or not the button ends up hidden.
        actionButton.setFreeBadgeVisible(getTrailGuide().isDemo());

        // Both buttons share one state: they are hidden together or shown with the same label.
        if (buttonState.isHidden()) {
            actionButton.setVisibility(View.GONE);
            bottomButton.setVisibility(View.GONE);
        } else {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(buttonState.getLabel(getContext()));

            bottomButton.setVisibility(View.VISIBLE);
            bottomButton.setText(buttonState.getLabel(getContext()));
        }
    }

    private void addTagViews() {
        List<String> tagStrings = getTrailGuide().getTags();

        // A null or empty tag list hides the container and adds nothing.
        if (tagStrings == null || tagStrings.size() == 0) {
            tagContainer.setVisibility(View.GONE);
            return;
        }

        // From the 6dp unit, each chip gets 12dp left and right padding, 6dp top and bottom
        // padding, and 6dp margins on all sides.
        int padding = DimensionUtils.dpToPx(getContext(), 6.0f);
        View.OnClickListener clickListener = view -> onTagClick(view);

        // Chips are appended without clearing the container, so this must run only once per view;
        // initViews is its only caller here.
        for (String tagText : tagStrings) {
            TextView tagView = new TextView(getContext());
            tagView.setText(tagText);
            tagView.setTextColor(ContextCompat.getColor(getContext(), R.color.themeColor));
            tagView.setBackgroundResource(R.drawable.tag_view_background);
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);

            tagView.setPadding(padding * 2, padding, padding * 2, padding);
            tagView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            tagView.setClickable(true);
            tagView.setOnClickListener(clickListener);

            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setAlignSelf(AlignSelf.AUTO);
            // A flex grow of 2 lets the chips in a row stretch to fill the line width.
            layoutParams.setFlexGrow(2.0f);
            layoutParams.setMargins(padding, padding, padding, padding);
            tagView.setLayoutParams(layoutParams);
            tagContainer.addView(tagView);
        }
    }

    @Override
    protected void initViews(ViewGroup parent) {
        // Base initialization runs before any view is filled.
        super.initViews(parent);

        getImageLoader().loadPreviewImage(getTrailGuide(), previewImage);
        getImageLoader().loadIcon(getTrailGuide(), iconView);

        // demo guide buttons
        if (!getTrailGuide().isDemo() && storeManager.getGuideCatalog().hasDemoGuide(getTrailGuide())) {
            // The demo link appears only for a non-demo guide for which the catalog reports a demo
            // guide.
            goToDemoButton.setVisibility(View.VISIBLE);
            demoText.setVisibility(View.VISIBLE);
        } else {
            goToDemoButton.setVisibility(View.GONE);
            demoText.setVisibility(View.GONE);
        }

        titleTextView.setText(getTrailGuide().getName());

        // A distance of exactly 0 hides the field instead of formatting it.
        if (getTrailGuide().getDistance() != 0) {
            distanceTextView.setText(TrackFormatter.formatDistance(getTrailGuide().getDistance()));
            distanceTextView.setVisibility(View.VISIBLE);
        } else {
            distanceTextView.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(getTrailGuide().getPromoText())) {
            promoTextTextView.setText(getTrailGuide().getPromoText());
            promoTextTextView.setVisibility(View.VISIBLE);
        } else {
            promoTextTextView.setVisibility(View.GONE);
        }

        // The delimiter shows only when both distance and promo text are visible. For example, a
        // distance of 0 hides it even when there is a promo.
        if (distanceTextView.getVisibility() == View.GONE || promoTextTextView.getVisibility() == View.GONE) {
            subtitleDelimiter.setVisibility(View.GONE);
        } else {
            subtitleDelimiter.setVisibility(View.VISIBLE);
        }

        guideDescription.setText(getTrailGuide().getDescription().trim());
        // LinkMovementMethod makes the links in the description text clickable.
        guideDescription.setMovementMethod(LinkMovementMethod.getInstance());

        mapPreview.setSquareLayout(true);
        mapPreview.setPoints(getChildFragmentManager(), getTrailGuide().getMapData());
        mapPreview.setOnClickListener(v -> onMapPreviewClick(v));

        actionButton.setOnClickListener(v -> onActionButtonClick(v));

        // refresh fills the purchase-dependent parts, so first display and later updates share one
        // code path.
        refresh();

        // Tags are added after refresh, and refresh does not rebuild them.
        addTagViews();
    }

    @Override
    public void onGuideUpdated(StoreController controller)  {
        super.onGuideUpdated(controller);
    }

    /* Add purchase option box to UI. Prevent duplicates. */
    void addPurchaseOption(PurchaseOptionView.PurchaseOptionMode mode, TrailGuide optionGuide) {
        // Every child is cast to PurchaseOptionView; a guide equal to an existing option's guide
        // is skipped.
        for (int c = 0; c < purchaseOptionsContainer.getChildCount(); c++) {
            PurchaseOptionView optionView = (PurchaseOptionView) purchaseOptionsContainer.getChildAt(c);
            if (optionView.getTrailGuide().equals(optionGuide)) {
                // already has this option added
                return;
            }
        }

        PurchaseOptionView optionView = new PurchaseOptionView(getContext());
        optionView.setup(mode, optionGuide, storeManager);
        purchaseOptionsContainer.addView(optionView);
    }

    /*
    Hide or show purchase options below
     */
    void refreshPurchaseOptions() {
        // Clearing first makes each call rebuild the list from scratch, so the duplicate check in
        // addPurchaseOption only guards within one call.
        purchaseOptionsContainer.removeAllViews();
        purchaseOptionsLabel.setVisibility(View.GONE);

        if (getTrailGuide().isDemo()) {
            // demo guides only offer the sections option
            if (getTrailGuide().hasSections()) {
                addPurchaseOption(PurchaseOptionView.PurchaseOptionMode.Sections, getTrailGuide());
            }
            // Demo guides stop here, so they never get parent or bundle options.
            return;
        }

        TrailGuide parentGuide = null;

        // A section offers its own sections; any other guide offers its unpurchased parent
        // instead.
        if (getTrailGuide().isSection()) {
            if (getTrailGuide().hasSections()) {
                addPurchaseOption(PurchaseOptionView.PurchaseOptionMode.Sections, getTrailGuide());
            }
        } else {
            // offer the parent guide if it is not purchased yet
            parentGuide = storeManager.getParentGuide(getTrailGuide());

            if (parentGuide != null && !parentGuide.isPurchased()) {
                addPurchaseOption(PurchaseOptionView.PurchaseOptionMode.Parent, parentGuide);
            }
        }

        // See if we have bundle we want to show purchase options for
        TrailGuide bundleGuide = storeManager.getGuideCatalog().getBundleGuide(getTrailGuide());

        // The != check skips a bundle that is the same object as the parent already offered. For
        // example, an unpurchased bundle that is also the parent yields one Parent box, and the
        // label stays hidden. Only a separate, unpurchased bundle option shows the label.
        if (bundleGuide != null && bundleGuide != parentGuide && !bundleGuide.isPurchased()) {
            purchaseOptionsLabel.setVisibility(View.VISIBLE);
            addPurchaseOption(PurchaseOptionView.PurchaseOptionMode.Bundle, bundleGuide);
        }
    }

    @OnClick(R.id.backButton)
    void onBackButtonClick() {
        getStoreController().goBack();
    }

    @OnClick(R.id.bottomButton)
    void onBottomButtonClick() {
        // same like action button
        getStoreController().startGuideAction(getTrailGuide(), null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.goToDemoButton)
    void onGoToDemoButtonClick() {
        getStoreController().showDemoGuide(getTrailGuide());
    }

    @OnClick(R.id.demoText)
    void onGoToDemoTitleClick() {
        // The demo caption and the demo button share one handler, so they act the same.
        onGoToDemoButtonClick();
    }

    @Override
    public void refresh() {
        // The guide is reloaded first so the purchase options and status read its current state.
        reloadTrailGuide();
        refreshPurchaseOptions();
        bindStatusViews();
    }
}
