/*
 * Large card variant of the trail guide block. It inflates its own binding in initViews, fills the
 * title, description, prices and full image in bindData, and exposes its image through
 * getImageView. The guide helper, image loader and host used here come from
 * ItemViewTrailGuideBlock. A badge view is built only when the price binding asks for one, and
 * each bind removes the previous badge first.
 */
package com.telrerix.ui.fragments.store.items;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.telrerix.R;
import com.telrerix.internals.model.TrailGuide;

import j1.e;

import utils.DimensionUtils;
import utils.TextHelper;
import viewbinding.ItemTrailGuideBlockLargeBinding;

public class ItemViewTrailGuideBlockLarge extends ItemViewTrailGuideBlock {

    // binding
    private ItemTrailGuideBlockLargeBinding binding;

    // views
    private e badgeView;

    /**constructors*/
    public ItemViewTrailGuideBlockLarge(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**support*/

    @SuppressLint("SetTextI18n")
    @Override
    void bindData(TrailGuide trailGuide) {
        // A null guide makes the card INVISIBLE, which keeps its space in the layout instead of
        // collapsing it.
        if(trailGuide != null){
            setVisibility(VISIBLE);
            binding.title.setText(trailGuide.getName());
            guideHelper.bindDescription(binding.description, trailGuide);
            // Clearing before bindPrices means a badge appears only if this guide's prices request
            // one through getBadgeView.
            clearBadge();
            // getBadgeView is passed as a method reference, so the badge is built only on demand.
            guideHelper.bindPrices(trailGuide, host.getController(), binding.price, binding.oldPrice, this::getBadgeView);
            imageLoader.loadFullImage(trailGuide, binding.image);
            binding.image.setVisibility(VISIBLE);
            binding.container.requestLayout();
        } else {
            setVisibility(INVISIBLE);
        }
    }

    @Override
    void initViews() {
        binding = ItemTrailGuideBlockLargeBinding.inflate(LayoutInflater.from(getContext()), this);
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        // Corners are rounded with a 12 dp radius.
        setRadius(DimensionUtils.dpToPx(getContext(), 12.0F));
        int textSize = getResources().getDimensionPixelSize(R.dimen.storeItemBlockLargeTitleTextSize);
        // The height reserves two lines of title at 1.8 times the text height each, so a text
        // height of 20 px gives 72 px.
        binding.title.getLayoutParams().height =
                (int)(TextHelper.getTextHeight(textSize)*2*1.8);
        // The strikeline drawable is laid over the old price as a foreground.
        binding.oldPrice.setForeground(getResources().getDrawable(R.drawable.strikeline));
    }

    @Override
    ImageView getImageView() {
        return binding.image;
    }

    /**methods*/

    public e getBadgeView(){
        // Built once and cached, and every call makes it visible again.
        if(badgeView == null) {
            badgeView = new e(getContext());
            badgeView.i(binding.image);
            badgeView.c(Gravity.TOP | Gravity.END);
            badgeView.b(ContextCompat.getColor(getContext(), R.color.themeColor));
            badgeView.g(14.0F, true);
            badgeView.f(7.0F, true);
            badgeView.d(2.0F, 4.0F, true);
            badgeView.e(true);
        }
        badgeView.setVisibility(VISIBLE);
        return badgeView;
    }

    public void clearBadge(){
        if(badgeView != null){
            // Dropping the reference after r(false) makes the next getBadgeView build a fresh
            // badge.
            badgeView.r(false);
            badgeView = null;
        }
    }

}
