package com.telrerix.ui.fragments.userprofile;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

import com.telrerix.R;

/** The toolbar of a profile page; its back arrow goes back as the back key does. */
public class PageToolbar extends Toolbar {
    public PageToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackVisible(boolean visible) {
        if (visible) {
            setNavigationIcon(R.drawable.ic_back);
        } else {
            setNavigationIcon((Drawable) null);
        }
        setNavigationOnClickListener(visible ? v -> ((Activity) getContext()).onBackPressed() : null);
    }
}
