/*
 * Supplies ClusterIconFactory with the cluster_icon_selected colour, so selected clusters are
 * drawn the same way as other clusters apart from the fill colour.
 */
package com.telrerix.ui.fragments.clusters;

import android.content.Context;

import com.telrerix.R;

/** Icons of the selected cluster. */
public class SelectedIconFactory extends ClusterIconFactory {
    public SelectedIconFactory(Context context) {
        super(context, R.color.cluster_icon_selected);
    }
}
