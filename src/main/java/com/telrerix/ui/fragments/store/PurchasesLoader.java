package com.telrerix.ui.fragments.store;

import androidx.fragment.app.Fragment;

import com.telrerix.di.AppComponent;
import com.telrerix.di.ComponentHolder;
import com.telrerix.internals.model.PurchaseList;
import com.telrerix.internals.model.TrailGuide;
import com.telrerix.ui.MainActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The rows' actions of the store, and the user's purchases for My purchases: the guides of the
 * catalogue the user owns or has downloaded.
 */
public class PurchasesLoader {
    private final StoreController controller;
    private final MainActivity activity;
    private PurchaseList purchases = new PurchaseList();
    private final Map<String, GuideButtonState> purchaseStates = new HashMap<>();

    PurchasesLoader(StoreController controller) {
        this.controller = controller;
        this.activity = null;
    }

    public PurchasesLoader(MainActivity activity, Fragment fragment) {
        this.controller = null;
        this.activity = activity;
    }

    /** The row's button: in the store it runs the guide's action; My purchases only lists. */
    public void onActionClick(TrailGuide guide, GuideButtonState state) {
        if (controller != null) {
            controller.startGuideAction(guide, state);
        }
    }

    public void onGuideClick(TrailGuide guide) {
        if (controller != null) {
            controller.showGuideDetails(guide);
        }
    }

    /** Reads the user's purchases from the backend, then runs done on the main thread. */
    public void load(boolean force, Runnable done) {
        AppComponent graph = ComponentHolder.get();
        graph.getTools().background().execute(() -> {
            PurchaseList owned = new PurchaseList();
            try {
                for (TrailGuide guide : graph.getGuideRepository().loadGuides()) {
                    if (guide.isPurchased() || guide.isDownloaded()) {
                        owned.add(guide);
                    }
                }
            } catch (Exception e) {
                // the list stays as it was
                owned = purchases;
            }
            PurchaseList loaded = owned;
            activity.runOnUiThread(() -> {
                purchases = loaded;
                purchaseStates.clear();
                for (TrailGuide guide : loaded) {
                    purchaseStates.put(guide.getId(), GuideButtonState.of(guide));
                }
                done.run();
            });
        });
    }

    public PurchaseList getPurchases() {
        return purchases;
    }

    public Map<String, GuideButtonState> getPurchaseStates() {
        return purchaseStates;
    }
}
