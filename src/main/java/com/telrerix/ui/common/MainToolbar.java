/*
 * Builds the main toolbar from its layout, binds the menu and selector buttons and wires their
 * click listeners plus the page listener on the activity's pages controller. Two flags,
 * fullToolbarVisible and menuAtBottom, decide which buttons show, and each setter stores its flag
 * and then recomputes visibility. The selector icon follows the current page of the activity's
 * ViewPager and is mirrored onto an optional bottom selector button that the caller attaches
 * later.
 */
package com.telrerix.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.telrerix.R;

import unnamed.AppState;
import unnamed.Checks;
import com.telrerix.ui.MainActivity;
import unnamed.MainToolbarBinding;
import unnamed.MapClickListener;
import unnamed.SelectorClickListener;
import unnamed.SupportClickListener;
import unnamed.WaypointTypeClickListener;

public class MainToolbar extends LinearLayout {

    public static final int NONE = 0;

    public final MainToolbarBinding binding;
    public final MainActivity activity;
    public boolean fullToolbarVisible = true;
    public ImageButton bottomSelectorButton;
    public boolean menuAtBottom;

    public MainToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(getContext()).inflate(R.layout.layout_main_toolbar, this);
        // missingId is updated before each lookup, so the failure message names the first required
        // view the layout lacks.
        int missingId = R.id.menu_button;
        ImageButton menuButton = (ImageButton) ViewBindings.findChildViewById(this, R.id.menu_button);
        if (menuButton != null) {
            missingId = R.id.selector_button;
            ImageButton selectorButton = (ImageButton) ViewBindings.findChildViewById(this, R.id.selector_button);
            if (selectorButton != null) {
                binding = new MainToolbarBinding(this, menuButton, selectorButton);
                // The context is cast to MainActivity, so the toolbar can only be inflated inside
                // a MainActivity; any other context throws ClassCastException here.
                activity = (MainActivity)getContext();
                int padding = getResources().getDimensionPixelSize(R.dimen.nav_padding);
                // Padding is applied on the left, top and right only; the bottom stays zero.
                setPadding(padding, padding, padding, 0);

                binding.menuButton.setOnClickListener(new MapClickListener(this, (byte) 25));

                binding.selectorButton.setOnClickListener(new SelectorClickListener(this, (byte) 20));
                // This replaces whatever page listener the pages controller held before, so only
                // the most recently built toolbar receives page events.
                activity.pagesController.pageListener = new WaypointTypeClickListener(this, (byte) 15);
                return;
            }
        }
        Checks.fail("Missing required view with ID: ".concat(getResources().getResourceName(missingId)));
        // throw null ends every path that does not assign the final fields, which the compiler
        // requires; if reached it raises a NullPointerException.
        throw null;
    }
    /**
     * Puts the chosen first button at child index 0 and the other at the end. For example, true
     * makes the selector the first child and the menu button the last. If the first child is
     * already the chosen button it returns early. Otherwise both buttons are removed and re-added,
     * and any other children keep their order between them.
     */
    public void setButtonsSwitched(boolean switchedButtons) {
        var first = switchedButtons ? binding.selectorButton : binding.menuButton;
        var second = switchedButtons ? binding.menuButton : binding.selectorButton;

        if (getChildAt(0) == first) return;
        removeView(binding.menuButton);
        removeView(binding.selectorButton);
        addView(first, 0);
        addView(second);
    }

    public void setFullToolbarVisible(boolean fullToolbarVisible) {
        this.fullToolbarVisible = fullToolbarVisible;
        updateButtonVisibility();
    }

    public void setMainController(AppState mainController) {

    }

    /**
     * Maps the current page to an icon: page 0 gets the terrain icon and pages 1 and 2 get the map
     * icon. If there is no pager (position -1) or the page is any other index, both buttons keep
     * their current icon. For example, page 2 sets the map icon on the toolbar button and on the
     * bottom button if one is attached.
     */
    public final void updateSelectorIcon() {
        ViewPager viewPager = activity.pagesController.viewPager;
        int position = viewPager != null ? viewPager.getCurrentItem() : -1;
        Integer drawable = switch (position) {
            case 0 -> R.drawable.ic_terrain_theme_guide;
            case 1, 2 -> R.drawable.ic_map_theme_guide;
            default -> null;
        };

        if (drawable == null) {
            return;
        }
        binding.selectorButton.setImageResource(drawable);
        if (bottomSelectorButton != null) {
            bottomSelectorButton.setImageResource(drawable);
        }
    }

    /**
     * Page 0 moves to page 2, and pages 1 and 2 move to page 0, all animated. With no pager or
     * another index the page stays the same, but focus is still cleared.
     */
    public final void goToPreviousPage() {
        ViewPager viewPager = activity.pagesController.viewPager;
        int position = viewPager != null ? viewPager.getCurrentItem() : -1;
        switch (position) {
            case 0 -> activity.pagesController.setCurrentPage(2, true);
            case 1 -> activity.pagesController.setCurrentPage(0, true);
            case 2 -> activity.pagesController.setCurrentPage(0, true);
        }
        clearFocus();
    }

    public void setMenuAtBottom(boolean value) {
        menuAtBottom = value;
        updateButtonVisibility();
    }

    /**
     * When menuAtBottom is true, both buttons are hidden. Otherwise the menu button shows, and the
     * selector shows only when fullToolbarVisible is true. For example, menuAtBottom false with
     * fullToolbarVisible false leaves only the menu button visible.
     */
    public final void updateButtonVisibility() {

        binding.menuButton.setVisibility(menuAtBottom ? GONE : VISIBLE);

        boolean showSelectorInToolbar = fullToolbarVisible && !menuAtBottom;

        binding.selectorButton.setVisibility(showSelectorInToolbar ? VISIBLE : GONE);

    }

    /**
     * The argument must be non-null because a listener is set on it immediately. The icon refresh
     * that follows gives the new button the icon for the current page right away.
     */
    public void setBottomSelectorButton(ImageButton bottomSelectorButton) {
        this.bottomSelectorButton = bottomSelectorButton;
        this.bottomSelectorButton.setOnClickListener(new SupportClickListener(this, (byte) 22));

        updateSelectorIcon();
    }
}
