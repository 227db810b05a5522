package com.telrerix.ui.fragments.drawer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The drawer's place for the recorded tracks; empty until the app holds any. */
public class RecordedTracksDrawerView extends LinearLayout {
    public RecordedTracksDrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
