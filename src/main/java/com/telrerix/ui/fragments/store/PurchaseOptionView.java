/*
 * A store card that offers one purchase choice for a guide, in one of three modes, and sends taps
 * on it to a StoreController. init inflates the layout and binds the child views. setup stores the
 * mode, guide and controller, then calls updateViews, which fills the title, the price, the
 * unbundled price with its price-cut image, and the bundle info line. onOptionClick picks the
 * controller callback from the mode. setup must run before the card is tapped, because the click
 * handler reads the guide and controller that setup stores.
 */
package com.telrerix.ui.fragments.store;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrerix.R;
import com.telrerix.core.logging.AppLogger;
import com.telrerix.utils.DimensionUtils;
import com.telrerix.internals.model.TrailGuide;

public class PurchaseOptionView extends CardView {

    /**
     * Parent and Bundle both show the guide's own name and price but call different controller
     * methods on click; Sections shows a fixed title and a generic price line.
     */
    public enum PurchaseOptionMode {
        Parent,
        Bundle,
        Sections,
    }

    @BindView(R.id.storePurchaseTitle)
    TextView storePurchaseTitle;
    @BindView(R.id.storePurchasePrice)
    TextView storePurchasePrice;
    @BindView(R.id.unbundledPurchasePrice)
    TextView unbundledPurchasePrice;
    @BindView(R.id.extraInfo)
    TextView extraInfo;
    @BindView(R.id.priceCutImageView)
    ImageView priceCutImageView;
    private PurchaseOptionMode optionType;
    private StoreController controller;
    /**
     * Builds the unbundled price and the bundle info text; a null result from either call hides
     * the views that would show it.
     */
    private GuideTextFormatter priceFormatter = new GuideTextFormatter();
    private TrailGuide trailGuide;

    public PurchaseOptionView(Context context) {
        super(context);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.layout_store_purchase_option, this);
        // The card fills the parent's width at a fixed 50dp height, with 8dp margins on the left,
        // right and bottom and none on top, so stacked cards are spaced by a single 8dp gap.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(getContext(), 50.0F));
        int border = DimensionUtils.dpToPx(getContext(), 8.0F);
        params.setMargins(border, 0, border, border);
        setLayoutParams(params);
        setRadius(DimensionUtils.dpToPx(getContext(), 6.0F));

        // Binding has to come after the inflate call, because the bound views are found in the
        // layout that call adds.
        ButterKnife.bind(this);
    }

    private void updateViews() {
        // When the guide does not fit the mode, the method returns before touching any view, so
        // the card keeps whatever it showed before. Parent and Sections need a top guide and
        // Bundle needs a bundle; for example, Bundle with a guide that is not a bundle changes
        // nothing.
        if (optionType == PurchaseOptionMode.Parent && !trailGuide.isTopGuide()) {
            return;
        }
        if (optionType == PurchaseOptionMode.Bundle && !trailGuide.isBundle()) {
            return;
        }
        if (optionType == PurchaseOptionMode.Sections && !trailGuide.isTopGuide()) {
            return;
        }

        if (optionType == PurchaseOptionMode.Parent || optionType == PurchaseOptionMode.Bundle) {
            storePurchaseTitle.setText(trailGuide.getDisplayName());
            storePurchasePrice.setText(trailGuide.getPriceText());
            // A Sections setup before may have hidden the price.
            storePurchasePrice.setVisibility(View.VISIBLE);
            // A null original price hides both the unbundled price and the price-cut image; any
            // other value shows both.
            String originalPrice = priceFormatter.getUnbundledPrice(controller.getStoreData(), trailGuide);
            unbundledPurchasePrice.setText(originalPrice);
            unbundledPurchasePrice.setVisibility(originalPrice == null ? View.GONE : View.VISIBLE);
            priceCutImageView.setVisibility(originalPrice == null ? View.GONE : View.VISIBLE);
            // The info text is inserted into a formatted string resource, and a null result hides
            // the whole line.
            String info = priceFormatter.getBundleInfo(controller.getStoreData(), trailGuide);
            if (info == null) {
                extraInfo.setVisibility(GONE);
            } else {
                extraInfo.setText(getContext().getString(R.string.bundle_purchase_options, info));
                extraInfo.setVisibility(View.VISIBLE);
            }
        } else if (optionType == PurchaseOptionMode.Sections) {
            storePurchaseTitle.setText(getContext().getString(R.string.view_sections));
            // A guide that is already purchased shows no price at all; otherwise the price line
            // reads the "prices vary" text.
            if (trailGuide.isPurchased()) {
                storePurchasePrice.setVisibility(View.GONE);
            } else {
                storePurchasePrice.setVisibility(View.VISIBLE);
                storePurchasePrice.setText(getContext().getString(R.string.prices_vary));
            }
            // INVISIBLE keeps the view's space in the layout, unlike the GONE used for the other
            // views here.
            unbundledPurchasePrice.setVisibility(View.INVISIBLE);
            extraInfo.setVisibility(GONE);
            priceCutImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Each call overwrites all three fields and redraws at once, so one card can be reused with
     * another mode; each branch of updateViews sets visibilities explicitly for that reason.
     */
    public void setup(PurchaseOptionMode optionType, TrailGuide trailGuide, StoreController controller) {
        this.optionType = optionType;
        this.trailGuide = trailGuide;
        this.controller = controller;
        updateViews();
    }

    public TrailGuide getTrailGuide() {
        return trailGuide;
    }

    @OnClick(R.id.storePurchaseOption)
    void onOptionClick() {
        // Logs the guide's type flags before dispatching the tap.
        AppLogger.debug("PurchaseOptionView", "trailGuide.isSuperGuide(): " + trailGuide.isSuperGuide());
        AppLogger.debug("PurchaseOptionView", "trailGuide.isBundle(): " + trailGuide.isBundle());
        AppLogger.debug("PurchaseOptionView", "trailGuide.isPartOfBundles(): " + trailGuide.isPartOfBundles());
        AppLogger.debug("PurchaseOptionView", "trailGuide.isSectionGuide(): " + trailGuide.isSectionGuide());
        AppLogger.debug("PurchaseOptionView", "trailGuide.isTopGuide(): " + trailGuide.isTopGuide());
        AppLogger.debug("PurchaseOptionView", "trailGuide.getDisplayName(): " + trailGuide.getDisplayName());

        // Bundle and Sections both go to onGuideOptionSelected and Parent goes to
        // onParentGuideSelected; a null mode matches neither branch, so the tap does nothing.
        if (optionType == PurchaseOptionMode.Bundle || optionType == PurchaseOptionMode.Sections) {
            controller.onGuideOptionSelected(trailGuide);
        } else if (optionType == PurchaseOptionMode.Parent) {
            controller.onParentGuideSelected(trailGuide);
        }
    }
}
