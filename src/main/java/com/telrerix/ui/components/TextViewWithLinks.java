/*
 * Fills a string resource's ${key} placeholders with the text of other string resources and makes
 * each filled-in piece a clickable, white, underlined bold link. addLinkArgs queues key/value
 * pairs, and setTextWithLinks adds its own pairs, substitutes them, attaches one LinkSpan per pair
 * and then clears the queue. A click on a link reports that link's key to the listener set with
 * setLinkClickListener.
 */
package com.telrerix.ui.components;

import unnamed.Logger;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.telrerix.R;

import java.util.ArrayList;
import java.util.List;

public class TextViewWithLinks extends AppCompatTextView {

    /**
     * Parallel to linkValues: index i of each list forms one pair, so both lists must grow and
     * shrink together.
     */
    private List<String> linkKeys;

    private List<String> linkValues;

    private OnLinkClickListener linkListener;


    public TextViewWithLinks(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        linkKeys = new ArrayList<>(1);
        linkValues = new ArrayList<>(1);
    }

    /**
     * Arguments come in pairs of a String key and an Integer string resource id; each value is
     * resolved to its text right away. Keys build up across calls until setTextWithLinks has used
     * them.
     */
    public void addLinkArgs(Object... args) {
        // Checked before anything is added, so an odd count leaves both lists unchanged.
        if (args.length % 2 != 0) {
            throw new IllegalArgumentException("Odd number of arguments");
        }
        int counter = -1;
        for (Object arg : args) {
            counter++;
            if (counter % 2 == 0) {
                if (arg == null) {
                    throw new IllegalArgumentException("Null key value");
                }
                linkKeys.add((String)arg);
            } else if (counter % 2 == 1) {
                // A value that is not an Integer makes this cast throw.
                int resId = (Integer)arg;
                linkValues.add(getContext().getString(resId));
            }
        }
    }


    public void setTextWithLinks(@StringRes int resId, Object... args) {

        // Without LinkMovementMethod the ClickableSpans are drawn, but taps never reach onClick.
        setMovementMethod(LinkMovementMethod.getInstance());
        String text = getContext().getString(resId);
        // Keys added since the last call are used with the given ones, then cleared below.
        addLinkArgs(args);


        for (int i = 0; i < linkKeys.size(); i++) {
            String key = linkKeys.get(i);
            String value = linkValues.get(i);
            // Key "terms" with a value text of "Terms" turns "Read ${terms}" into "Read Terms";
            // every occurrence of the placeholder is replaced.
            text = text.replace("${" + key + "}", value);
        }


        SpannableStringBuilder spanTxt = new SpannableStringBuilder(text);
        for (int i = 0; i < linkKeys.size(); i++) {
            String key = linkKeys.get(i);
            String value = linkValues.get(i);
            LinkSpan linkSpan = new LinkSpan(getContext(), key);
            // Spans the first place the value text occurs in the final string, which may be
            // earlier matching text rather than the substituted spot. In "Read Terms" that is 5 to
            // 10. The value must occur, since setSpan throws on a start of -1.
            int startPos = text.indexOf(value);
            spanTxt.setSpan(linkSpan, startPos, startPos + value.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        setText(spanTxt);
        // Cleared after use so that pairs don't carry over into the next call.
        linkKeys.clear();
        linkValues.clear();
    }


    private class LinkSpan extends ClickableSpan {

        private Context context;
        private String key;

        LinkSpan(Context context, String key) {
            this.context = context;
            this.key = key;
        }

        @Override
        public void onClick(View widget) {
            try {
                // Without a listener a click does nothing; exceptions from the listener are logged
                // instead of leaving the click handler.
                if (linkListener != null){
                    linkListener.onLinkClick(key);
                }
            } catch (Exception e) {
                Logger.logError(e);
            }

        }

        // Link style: white, underlined and bold
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor(context, R.color.white));
            ds.setUnderlineText(true);
            ds.setFakeBoldText(true);
        }
    }

    public interface OnLinkClickListener {

        void onLinkClick(String key);
    }


    public void setLinkClickListener(OnLinkClickListener listener) {
        this.linkListener = listener;
    }
}
