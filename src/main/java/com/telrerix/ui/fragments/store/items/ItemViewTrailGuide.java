/*
 * List row that shows one TrailGuide with its title, description, status, image and an action
 * button. Three public bind methods set the mode flags isSecondary and isSimple and then run the
 * shared bind. The mode decides whether the button gets the primary or the secondary GuideAction,
 * whether a full image may load and whether the expand button stays shown. Clicks on the row and
 * on the action button hide the keyboard and go to the StoreController set through setController,
 * while the expand button runs an action registered from outside.
 */
package com.telrerix.ui.fragments.store.items;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.telrerix.R;
import com.telrerix.internals.model.TrailGuide;

import app.AppComponent;
import images.GuideImageLoader;
import store.StoreController;
import storeui.GuideAction;
import storeui.GuideViewHelper;
import utils.KeyboardHelper;
import viewbinding.ItemTrailGuideBinding;

public class ItemViewTrailGuide extends LinearLayout {

    /**
     * Called on a row click, before the controller opens the guide details.
     */
    public interface DetailsClickListener {
        void onDetailsClicked(TrailGuide trailGuide);
    }

    // binding
    private ItemTrailGuideBinding binding;

    /**
     * Action chosen at the last bind; the action button passes it to the controller, so it must
     * match the bound guide.
     */
    private GuideAction iconProvider;
    private StoreController controller;
    private GuideViewHelper helper;
    private GuideImageLoader imageLoader;

    // settings / content
    private boolean isSecondary;
    private boolean isSimple;
    private TrailGuide trailGuide;

    // callbacks
    private DetailsClickListener detailsClickListener;
    private Runnable stateButtonAction;

    /**constructors*/
    public ItemViewTrailGuide(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ItemViewTrailGuide(Context context) {
        super(context);
        init();
    }

    /**support*/
    @SuppressLint("SetTextI18n")
    private void bind(TrailGuide trailGuide){
        this.trailGuide = trailGuide;

        binding.title.setText(trailGuide.getName());
        helper.bindDescription(binding.description, trailGuide);

        helper.bindStatus(trailGuide, controller, binding.status);

        // Secondary rows take the secondary action, and all other rows take the primary one.
        if(isSecondary){
            iconProvider = helper.getSecondaryAction(trailGuide);
        } else {
            iconProvider = helper.getPrimaryAction(trailGuide);
        }

        // The button is hidden when the action says so or when the action has no icon.
        if(iconProvider.isHidden()){
           binding.actionButton.setVisibility(GONE);
        } else {
            Drawable iconDrawable = iconProvider.getIcon(getContext());
            if(iconDrawable != null){
                binding.actionButton.setVisibility(VISIBLE);
                binding.actionButton.setImageDrawable(iconDrawable);
            } else {
                binding.actionButton.setVisibility(GONE);
            }
        }

        // Only full rows load the full image, and only for purchased or downloaded guides; simple
        // rows and other guides get the regular image.
        if(!isSimple) {
            if (trailGuide.isPurchased() || trailGuide.isDownloaded()) {
                imageLoader.loadFullImage(trailGuide, binding.image);
            } else {
                imageLoader.loadImage(trailGuide, binding.image);
            }
        } else {
            imageLoader.loadImage(trailGuide, binding.image);
        }
        binding.image.setVisibility(VISIBLE);

        // Non-secondary rows always hide the expand button, while secondary rows keep the
        // visibility that bindWithExpandButton set just before.
        if(!isSecondary){
            binding.expandButton.setVisibility(GONE);
        }

        binding.title.requestLayout();
    }

    private void init(){
        binding = ItemTrailGuideBinding.inflate(LayoutInflater.from(getContext()), this);

        // The width fills the parent and the height is the fixed store list item height.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.storeListItemHeight)));

        setOrientation(LinearLayout.HORIZONTAL);

        helper = new GuideViewHelper();
        imageLoader = AppComponent.getInstance().getImageLoader();

        // A row click notifies the details listener, if there is one, and then always opens the
        // details through the controller, so setController must have run first.
        setOnClickListener(v -> {
            if(detailsClickListener != null){
                detailsClickListener.onDetailsClicked(getTrailGuide());
            }
            openTrailGuide();
        });
        binding.actionButton.setOnClickListener(v -> {
            KeyboardHelper.hideKeyboard(getContext(), binding.title.getWindowToken());
            // Uses the guide and the action stored by the last bind.
            controller.onGuideActionClicked(trailGuide, iconProvider);
        });
        binding.expandButton.setOnClickListener(v -> runStateAction());
    }

    private void openTrailGuide(){
        KeyboardHelper.hideKeyboard(getContext(), binding.title.getWindowToken());
        controller.openGuideDetails(trailGuide);
    }

    /**methods*/
    public void bindTrailGuide(TrailGuide trailGuide){
        // Each bind sets both flags, so a recycled item keeps nothing of its previous bind.
        isSecondary = false;
        isSimple = false;
        bind(trailGuide);
    }

    public void bindWithExpandButton(TrailGuide trailGuide, boolean showExpandIcon){
        isSecondary = true;
        isSimple = false;
        // Set before bind, because bind leaves the expand button alone for secondary rows.
        if(showExpandIcon){
            binding.expandButton.setVisibility(VISIBLE);
        } else {
            binding.expandButton.setVisibility(GONE);
        }
        bind(trailGuide);
    }

    /**
     * Simple mode, with the primary action and no expand button.
     */
    public void bindDetailsOnly(TrailGuide trailGuide){
        isSecondary = false;
        isSimple = true;
        bind(trailGuide);
    }

    public TrailGuide getTrailGuide(){
        return  trailGuide;
    }

    /**
     * Package-private hook that lets the image loader release this row's image view.
     */
    void clearImage(){
        imageLoader.clear(binding.image);
    }

    public void showExpandIcon(){
        // The icon is swapped only while the expand button is visible, so a hidden button keeps
        // its drawable.
        if(binding.expandButton.getVisibility() == VISIBLE){
            binding.expandButton.setImageDrawable(getContext().getResources().
                    getDrawable(R.drawable.ic_expand_store_theme));
        }
    }

    public void showCollapseIcon(){
        if(binding.expandButton.getVisibility() == VISIBLE){
            binding.expandButton.setImageDrawable(getContext().getResources().
                    getDrawable(R.drawable.ic_collapse_store_theme));
        }
    }

    /**
     * Does nothing until setOnStateButtonClicked has supplied an action.
     */
    public void runStateAction(){
        if(stateButtonAction != null){
            stateButtonAction.run();
        }
    }

    /**setters*/

    public void setController(StoreController controller) {
        this.controller = controller;
    }

    public void setOnGuideDetailsClickedListener(DetailsClickListener listener){
        detailsClickListener = listener;
    }

    public void setOnStateButtonClicked(Runnable action){
        stateButtonAction = action;
    }
}
