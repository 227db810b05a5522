package com.telrerix.ui.fragments.clusters;

import android.content.Context;

import com.telrerix.R;

/** Icons of clusters that are not selected. */
public class DefaultIconFactory extends ClusterIconFactory {
    public DefaultIconFactory(Context context) {
        super(context, R.color.cluster_icon_default);
    }
}
