/*
 * Click listener that passes the clicked view to the hiker check-ins fragment's refresh handler.
 */
package com.telrerix.ui.fragments.social;

import android.view.View;

public final class HikerCheckinsClickListener implements View.OnClickListener {
    public final FragmentHikerCheckins fragment;

    public HikerCheckinsClickListener(FragmentHikerCheckins fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onRefreshClick(view);
    }
}
