/*
 * Immutable choice for a store guide's button. of picks the action from the guide's flags; it
 * carries price text only for buying and a demo flag only for free guides. getText turns the
 * action into the label shown. NONE means the button is hidden and has no text.
 */
package com.telrerix.ui.fragments.store;

import android.content.Context;

import com.telrerix.R;
import com.telrerix.internals.model.TrailGuide;

/** What a guide's action button does: open, get (free), download (owned) or buy; or nothing. */
public class GuideButtonState {
    public enum Action { OPEN, GET, DOWNLOAD, BUY, NONE }

    private final Action action;
    private final String price;
    private final boolean demo;

    GuideButtonState(Action action, String price) {
        this(action, price, false);
    }

    GuideButtonState(Action action, String price, boolean demo) {
        this.action = action;
        this.price = price;
        this.demo = demo;
    }

    /** The state for a guide, by the rules that the store's buttons show. */
    static GuideButtonState of(TrailGuide guide) {
        // Checks run in order and the first match wins: admin-only guides, and guides that are
        // neither downloadable nor bundles, get no button.
        if (guide.isAdminOnly() || (!guide.isDownloadable() && !guide.isBundle())) {
            return new GuideButtonState(Action.NONE, null);
        }
        // A bundle is either bought or shows nothing: once it is purchased, or when buying it is
        // disabled, its button hides.
        if (guide.isBundle()) {
            return guide.isPurchased() || guide.isPurchaseDisabled()
                    ? new GuideButtonState(Action.NONE, null) : new GuideButtonState(Action.BUY, guide.getPriceText());
        }
        // For a single guide, being on the device outranks every other flag. A paid guide the user
        // owns shows open once downloaded and download before that.
        if (guide.isDownloaded()) {
            return new GuideButtonState(Action.OPEN, null);
        }
        if (guide.isFree()) {
            return new GuideButtonState(Action.GET, null, guide.isDemo());
        }
        if (guide.isPurchased()) {
            return new GuideButtonState(Action.DOWNLOAD, null);
        }
        return new GuideButtonState(Action.BUY, guide.getPriceText());
    }

    public Action getAction() {
        return action;
    }

    public boolean isHidden() {
        return action == Action.NONE;
    }

    public String getText(Context context) {
        switch (action) {
            case OPEN:
                return context.getString(R.string.open);
            case GET:
                // A free guide reads as a free demo when it is a demo, and as plain free
                // otherwise.
                return context.getString(demo ? R.string.free_demo : R.string.free);
            case DOWNLOAD:
                return context.getString(R.string.download);
            case BUY:
                return context.getString(R.string.buy_for, price);
            default:
                // NONE has no label.
                return null;
        }
    }

    public String getLabel(Context context) {
        return getText(context);
    }
}
