/*
 * Same button as CustomButtonView, with the action image shown as soon as it is constructed.
 */
package com.telrerix.ui.components;

import android.content.Context;
import android.util.AttributeSet;

public class CustomButtonViewOpen extends CustomButtonView {
    public CustomButtonViewOpen(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding.actionImageView.setVisibility(VISIBLE);
    }

}
