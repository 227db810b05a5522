package com.telrerix;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Test helper: finds views on the screen. */
public class Views {
    /** The first text view under view that shows the text, or null. */
    public static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
