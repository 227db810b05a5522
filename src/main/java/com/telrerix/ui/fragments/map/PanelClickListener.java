/*
 * Click listener that forwards clicks to the custom route panel's onPanelClick along with the
 * clicked view.
 */
package com.telrerix.ui.fragments.map;

import android.view.View;

public final class PanelClickListener implements View.OnClickListener {
    public PanelClickListener(CustomRoutePanelView panel) { this.panel = panel; }

    public final CustomRoutePanelView panel;

    @Override
    public final void onClick(View view) { panel.onPanelClick(view); }
}
