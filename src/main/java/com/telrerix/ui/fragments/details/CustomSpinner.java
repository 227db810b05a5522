/*
 * AppCompatSpinner that can be built from XML layouts through its attribute constructor; detaching
 * from the window is left entirely to the superclass.
 */
package com.telrerix.ui.fragments.details;

import android.content.Context;
import android.util.AttributeSet;

public class CustomSpinner extends androidx.appcompat.widget.AppCompatSpinner {
    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }
}
