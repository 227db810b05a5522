/*
 * Marks the text view as an accessibility heading through ViewCompat, so screen readers treat it
 * as one.
 */
package com.telrerix.ui.fragments.onboarding;

import android.content.Context;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

/**
 * Accessibility roles of onboarding views.
 */
public class AccessibilityUtils {
    public static void setHeading(Context context, TextView view) {
        ViewCompat.setAccessibilityHeading(view, true);
    }
}
