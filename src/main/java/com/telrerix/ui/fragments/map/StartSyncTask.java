/*
 * Runnable that starts a sync through the route panel controller, passing the context captured at
 * construction, so the sync can be started later.
 */
package com.telrerix.ui.fragments.map;

import android.content.Context;

public final class StartSyncTask implements Runnable {
    public StartSyncTask(RoutePanelController controller, Context context) {
        this.controller = controller;
        this.context = context;
    }

    public final RoutePanelController controller;
    public final Context context;

    @Override
    public final void run() {
        this.controller.startSync(this.context);
    }
}
