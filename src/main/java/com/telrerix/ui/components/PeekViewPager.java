/*
 * A ViewPager that shows the edges of neighbouring pages. It pads itself horizontally by
 * pageMargin, 40dp by default, and turns off child clipping so pages draw inside that padding. It
 * serves as its own PageTransformer and scales and fades pages while scrolling, but only when peek
 * is enabled, the margin is positive and animation is switched on. Three pages are kept offscreen
 * on each side.
 */
package com.telrerix.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that transforms its pages while scrolling
 */
public class PeekViewPager extends ViewPager implements ViewPager.PageTransformer {

    /**
     * page margin, also used as horizontal padding
     */
    public int pageMargin;
    /**
     * indicate the factor to scale the i-1 and i+1 view
     * scale = (1+ fator)
     */
    public float scaleFactor = 0.0F;

    /**
     * Animation is off by default, so transformPage does nothing until setAnimationEnabled(true)
     * is called.
     */
    public boolean animationEnabled = false;
    public boolean fadeEnabled = false;

    /**
     * This is the lowest alpha a page fades to when fading is enabled.
     */
    public float fadeFactor = 0.5F;

    public boolean peekEnabled = true;

    public PeekViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
        setClipToPadding(false);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setPageTransformer(false, this);
        setOffscreenPageLimit(3);
        float defaultPxMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                40, context.getResources().getDisplayMetrics());
        pageMargin = (int) defaultPxMargin;
        setPadding(pageMargin, 0, pageMargin, 0);
    }

    public void setAnimationEnabled(boolean enabled) {
        animationEnabled = enabled;
    }

    public void setFadeEnabled(boolean enabled) {
        fadeEnabled = enabled;
    }

    public void setFadeFactor(float value) {
        fadeFactor = value;
    }

    /**
     * With peek disabled the call is ignored completely: the padding, pageMargin and ViewPager's
     * own page gap all stay unchanged.
     */
    @Override
    public void setPageMargin(int marginPixels) {
        if (peekEnabled) {
            pageMargin = marginPixels;
            setPadding(pageMargin, 0, pageMargin, 0);
        }
    }

    /**
     * Turning peek off later leaves the padding already applied, but it stops setPageMargin and
     * transformPage from acting.
     */
    public void setPeekEnabled(boolean peekEnabled) {
        this.peekEnabled = peekEnabled;
    }

    @Override
    public final void transformPage(View page, float position) {
        if (peekEnabled && pageMargin > 0 && animationEnabled) {
            // Each page is given padding of a third of the margin on all sides; for example, a
            // 120px margin gives 40px.
            page.setPadding(pageMargin / 3, pageMargin / 3, pageMargin / 3, pageMargin / 3);

            // scaleFactor is latched from the first fractional position between 0 and 1 seen while
            // it is still 0, and it is then used as both the scale boost and the position offset.
            // Example: if it latches at 0.25, a page at 0.25 gets scale 1.25 and alpha 1. A page
            // at 0.75 gets scale 1.125 and, with fading on, alpha 0.5. A page at 1.25 falls into
            // the offscreen case.
            if (scaleFactor == 0F && position > 0 && position < 1) {
                scaleFactor = position;
            }
            float scaleValue = position - scaleFactor;
            float absScaleValue = Math.abs(scaleValue);
            // move offscreen left <= -1 || right >= 1
            if (scaleValue <= -1F || scaleValue >= 1F) {
                // Pages at or beyond one page away keep whatever scale they last had; only their
                // alpha is set here, and only when fading is enabled.
                if (fadeEnabled) {
                    page.setAlpha(fadeFactor);
                }
            }
            // centered page
            else if (scaleValue == 0F) {
                page.setScaleX(scaleFactor + 1);
                page.setScaleY(scaleFactor + 1);
                page.setAlpha(1F);
            }
            // partially visible page
            else {
                float alphaValue = 1F - absScaleValue;
                page.setScaleX(scaleFactor * alphaValue + 1);
                page.setScaleY(scaleFactor * alphaValue + 1);
                if (fadeEnabled) {
                    float alpha = Math.max(fadeFactor, alphaValue);
                    page.setAlpha(alpha);
                }
            }
        }
    }
}
