/*
 * A card view that shows one subscription plan in a dialog, with an icon, title, label, price and
 * billing text bound through a generated view binding. The constructor inflates the binding and
 * styles the card; after that, callers fill it from a SubscriptionPlan through the annual, monthly
 * or season setter. The annual and season setters spread the plan total over twelve or six months
 * to show a per-month price, while the monthly setter shows the plan price directly. Prices come
 * in as integer cents and are divided by 100 before they are formatted with the plan's currency
 * code.
 */
package com.telrerix.ui.fragments.store.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;

import com.telrerix.R;
import com.telrerix.internals.model.SubscriptionPlan;
import com.parse.ParseUser;

import l2.CurrencyFormatter;

import o2.ThemeUtils;

import p2.DimensionUtils;
import p2.ResourceUtils;

import w.SubscriptionsDialogItemBinding;

public class SubscriptionsDialogItem extends CardView {

    /**
     * Assigned in initView, so every setter depends on the constructor having run.
     */
    private SubscriptionsDialogItemBinding binding;

    public SubscriptionsDialogItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        binding = SubscriptionsDialogItemBinding.inflate(LayoutInflater.from(context), this);

        setClickable(true);
        setFocusable(true);
        // Takes the foreground from the theme's selectableItemBackgroundBorderless attribute, so
        // the clickable card shows feedback when pressed.
        setForeground(AppCompatResources.getDrawable(context, ThemeUtils.getThemeAttrResId(context, R.attr.selectableItemBackgroundBorderless)));
        setRadius(DimensionUtils.dpToPx(context, 13));
        setElevation(DimensionUtils.dpToPx(context, 10));
        // This raw value replaces the dp-converted elevation from the line above, so the card ends
        // up with an elevation of 10 pixels.
        setElevation(10);
        // Compat padding reserves room inside the card bounds for the shadow.
        setUseCompatPadding(true);
    }

    public void setAnnualSubscription(SubscriptionPlan plan) {
        binding.icon.setImageResource(R.drawable.sub_annual);
        binding.title.setText(R.string.annual);
        binding.label.setText(R.string.points_info);
        binding.label.setVisibility(View.VISIBLE);
        // Final price.
        int cents = plan.hasDiscount() ? plan.discountPrice() : plan.regularPrice();
        // Spreads the annual total over twelve months and rounds to whole cents before converting
        // to currency units; for example, 5999 cents gives 5999 / 12.0 = 499.9, which rounds to
        // 500 and shows as 5.00 per month.
        double price = Math.round(cents / 12.0) / 100.0;
        String priceWithCurrency = CurrencyFormatter.format(getContext(), price, plan.currencyCode()) + "/" + getContext().getString(R.string.month);
        binding.price.setText(priceWithCurrency);

        // Purchased.
        if (plan.isPurchased() && ParseUser.getCurrentUser() != null) {
            binding.label.setVisibility(View.VISIBLE);
            binding.label.setText(R.string.purchased);
        }

        // Discount info.
        if (plan.hasDiscount()) {
            String billedAtMessage = ResourceUtils.formatString(getContext(), R.string.billed_at, CurrencyFormatter.format(getContext(), plan.discountPrice() / 100.0, plan.currencyCode()));
            binding.billingInfo.setText(billedAtMessage);

            binding.regularPrice.setText(CurrencyFormatter.format(getContext(), plan.regularPrice() / 100.0, plan.currencyCode()));
            binding.regularPrice.setVisibility(View.VISIBLE);
            binding.regularPrice.setForeground(getResources().getDrawable(R.drawable.strikeline));
        } else {
            String message = ResourceUtils.formatString(getContext(), R.string.billed_annually, plan.formattedPrice());
            binding.billingInfo.setText(message);
        }
        binding.billingInfo.setVisibility(View.VISIBLE);

        // Weights.
        ((LinearLayout.LayoutParams) binding.priceContainer.getLayoutParams()).weight = 60;
        ((LinearLayout.LayoutParams) binding.label.getLayoutParams()).weight = 40;
    }

    public void setMonthlySubscription(SubscriptionPlan plan) {
        binding.icon.setImageResource(R.drawable.sub_monthly);
        binding.title.setText(R.string.monthly);

        // Final price.
        int cents;
        // With a discount, the price view shows the discounted price with no per-month suffix (499
        // cents shows as 4.99), and the regular price goes struck through into billingInfo;
        // without a discount, the formatted price gets a per-month suffix.
        if (plan.hasDiscount()) {
            cents = plan.discountPrice();
            String priceWithCurrency = CurrencyFormatter.format(getContext(), cents / 100.0, plan.currencyCode());
            binding.price.setText(priceWithCurrency);

            // Discount price info.
            String message = CurrencyFormatter.format(getContext(), plan.regularPrice() / 100.0, plan.currencyCode());
            binding.billingInfo.setText(message);
            binding.billingInfo.setForeground(getResources().getDrawable(R.drawable.strikeline));
            binding.billingInfo.setVisibility(View.VISIBLE);

        } else {
            String priceWithCurrency = plan.formattedPrice() + "/" + getContext().getString(R.string.month);
            binding.price.setText(priceWithCurrency);
        }
        ((LinearLayout.LayoutParams) binding.price.getLayoutParams()).bottomMargin = 0;

        // Purchased.
        if (plan.isPurchased() && ParseUser.getCurrentUser() != null) {
            // The label is made visible only for a purchased plan with a logged-in user; in every
            // other case this setter leaves its visibility as it was.
            binding.label.setVisibility(View.VISIBLE);
            binding.label.setText(R.string.purchased);
        }

        // Discount Info.
        binding.regularPrice.setVisibility(View.GONE);
    }

    public void setSeasonSubscription(SubscriptionPlan plan) {
        binding.icon.setImageResource(R.drawable.sub_season);
        binding.title.setText(R.string.season);
        binding.label.setText(R.string.six_months);
        binding.label.setVisibility(View.VISIBLE);

        // Final price.
        int cents = plan.hasDiscount() ? plan.discountPrice() : plan.regularPrice();
        // Spreads the six-month total over six months and rounds to whole cents; for example, 2999
        // cents gives 499.83, which rounds to 500 and shows as 5.00 per month.
        double price = Math.round(cents / 6.0) / 100.0;
        String priceWithCurrency = CurrencyFormatter.format(getContext(), price, plan.currencyCode()) + "/" + getContext().getString(R.string.month);
        binding.price.setText(priceWithCurrency);

        // Purchased.
        if (plan.isPurchased() && ParseUser.getCurrentUser() != null) {
            binding.label.setVisibility(View.VISIBLE);
            binding.label.setText(R.string.purchased);
        }

        // Discount Info.
        if (plan.hasDiscount()) {
            String billedAtMessage = ResourceUtils.formatString(getContext(), R.string.billed_at, CurrencyFormatter.format(getContext(), plan.discountPrice() / 100.0, plan.currencyCode()));
            binding.billingInfo.setText(billedAtMessage);

            binding.regularPrice.setText(CurrencyFormatter.format(getContext(), plan.regularPrice() / 100.0, plan.currencyCode()));
            binding.regularPrice.setVisibility(View.VISIBLE);
            binding.regularPrice.setForeground(getResources().getDrawable(R.drawable.strikeline));
        } else {
            // The non-discount case uses the plan's formattedPrice as-is inside the semi-annual
            // billing message.
            String message = ResourceUtils.formatString(getContext(), R.string.billed_semi_annually, plan.formattedPrice());
            binding.billingInfo.setText(message);
        }
        binding.billingInfo.setVisibility(View.VISIBLE);


        // Weights.
        ((LinearLayout.LayoutParams) binding.priceContainer.getLayoutParams()).weight = 75;
        ((LinearLayout.LayoutParams) binding.label.getLayoutParams()).weight = 25;
    }

}
