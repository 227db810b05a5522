/*
 * A checkbox whose label contains one clickable link, where tapping the link fires a separate
 * listener instead of toggling the box. Each touch goes first to the LinkMovementMethod, which can
 * run LinkSpan.onClick. The span then sets two one-shot flags, skipClick and revertOnCheck, before
 * the checkbox's own touch handling turns the same touch into a click and a toggle. onClick
 * swallows that click, and the checked-change listener flips the state back. setLinkSpan must be
 * called for the link and the revert listener to exist.
 */
package com.telrerix.ui.components;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;

public class CheckboxWithLink extends AppCompatCheckBox implements View.OnClickListener
{
    public CheckboxWithLink(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    private OnClickListener linkClickListener;
    /**
     * True only while super.onTouchEvent runs, so LinkSpan can tell a click fired inside the
     * checkbox's own touch handling from one fired by the movement method beforehand.
     */
    private boolean touching;

    public boolean isTouching()
    {
        return touching;
    }


    private OnClickListener clickListener;
    /**
     * One-shot flags set by LinkSpan; skipClick is cleared by the next onClick and revertOnCheck
     * by the next checked-change callback.
     */
    private boolean skipClick;
    private boolean revertOnCheck;

    public void requestRevertCheck()
    {
        revertOnCheck = true;
    }

    public void suppressNextClick()
    {
        skipClick = true;
    }

    public void setLinkSpan(String text, String linkText)
    {
        SpannableString ss = new SpannableString(text);
        LinkSpan clickableSpan = new LinkSpan(this);

        int i = text.indexOf(linkText);
        ss.setSpan(clickableSpan, i, i + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        setText(ss);
        // onTouchEvent forwards touches to this movement method, so without it the span never
        // receives clicks.
        setMovementMethod(LinkMovementMethod.getInstance());
        // Replaces any checked-change listener set earlier on this checkbox.
        setOnCheckedChangeListener(new OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b)
            {
                // Undo the toggle caused by a click on the link
                if (revertOnCheck)
                {
                    setChecked(!b);
                    // Cleared here so only the one toggle caused by the link tap is undone.
                    revertOnCheck = false;
                }
            }
        });

    }

    @Override
    public void onClick(View view)
    {
        // Consumes the click produced by a link tap once; other clicks reach the listener given to
        // setOnClickListener.
        if (skipClick)
            skipClick = false;
        else if (clickListener != null)
            clickListener.onClick(view);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Let the link span see the touch before the checkbox handles it
        if (getMovementMethod() != null)
            getMovementMethod().onTouchEvent(this, (Spannable) getText(), event);

        // Raised only after the movement method has run, so a link click from it sees touching as
        // false and sets the suppress and revert flags before super turns the same touch into a
        // click.
        touching = true;
        boolean superRetval = super.onTouchEvent(event);
        touching = false;

        return superRetval;
    }

    public void setLinkClickListener(OnClickListener linkClickListener)
    {
        this.linkClickListener = linkClickListener;
    }


    @Override
    public void setOnClickListener(OnClickListener l)
    {
        // The caller's listener is kept aside and this view registers itself, so onClick can drop
        // the click that follows a link tap.
        clickListener = l;
        super.setOnClickListener(this);
    }

    public static class LinkSpan extends ClickableSpan
    {
        protected CheckboxWithLink checkbox;

        public LinkSpan(CheckboxWithLink checkbox)
        {
            this.checkbox = checkbox;
        }

        @Override
        public void onClick(@NonNull View widget)
        {
            if (widget instanceof CheckboxWithLink)
            {
                CheckboxWithLink edit = (CheckboxWithLink) widget;
                // A span click arriving while super.onTouchEvent runs does nothing: no flags are
                // set and the link listener is not called.
                if (edit.isTouching())
                    return;
                // A click on the link must not change the checkbox state
                edit.suppressNextClick();
                edit.requestRevertCheck();
            }

            if (checkbox.linkClickListener != null)
            {
                checkbox.linkClickListener.onClick(widget);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds)
        {
            super.updateDrawState(ds);

            // The link takes the checkbox's current text color, underlined, instead of a separate
            // link color.
            ds.setColor(checkbox.getCurrentTextColor());
            ds.setUnderlineText(true);
        }
    }
}
