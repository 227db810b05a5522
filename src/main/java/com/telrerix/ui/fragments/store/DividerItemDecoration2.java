package com.telrerix.ui.fragments.store;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/** A thin line between the rows of a vertical list. */
public class DividerItemDecoration2 extends DividerItemDecoration {
    public DividerItemDecoration2(Context context) {
        super(context, VERTICAL);
    }
}
