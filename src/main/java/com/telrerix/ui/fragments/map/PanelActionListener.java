/*
 * Click listener that forwards clicks to the custom route panel's onActionClick, passing along the
 * clicked view.
 */
package com.telrerix.ui.fragments.map;

import android.view.View;

public final class PanelActionListener implements View.OnClickListener {
    public PanelActionListener(CustomRoutePanelView panel) { this.panel = panel; }

    public final CustomRoutePanelView panel;

    @Override
    public final void onClick(View view) { panel.onActionClick(view); }
}
