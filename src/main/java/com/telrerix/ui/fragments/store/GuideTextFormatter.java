package com.telrerix.ui.fragments.store;

import com.telrerix.internals.model.PurchaseList;
import com.telrerix.internals.model.TrailGuide;
import com.telrerix.utils.TrackFormatter;

/** Texts of the store: button states, prices and status lines of guides. */
public class GuideTextFormatter {
    public GuideButtonState getButtonState(TrailGuide guide) {
        return GuideButtonState.of(guide);
    }

    public GuideButtonState getExpandedButtonState(TrailGuide guide) {
        return GuideButtonState.of(guide);
    }

    /** The prices of a bundle's guides, lowest to highest, or null when it holds none. */
    public String getPriceRange(GuideCatalog catalog, TrailGuide guide) {
        PurchaseList contents = catalog.getBundleContents(guide);
        if (contents.isEmpty()) {
            return null;
        }
        int low = Integer.MAX_VALUE;
        int high = 0;
        for (TrailGuide item : contents) {
            low = Math.min(low, item.price);
            high = Math.max(high, item.price);
        }
        return low == high ? TrailGuide.priceText(low) : TrailGuide.priceText(low) + " - " + TrailGuide.priceText(high);
    }

    public String getExtraInfo(GuideCatalog catalog, TrailGuide guide) {
        return getPriceRange(catalog, guide);
    }

    public String getBundleInfo(GuideCatalog catalog, TrailGuide guide) {
        return getPriceRange(catalog, guide);
    }

    /** What a bundle's guides cost bought one by one, when that is more than the bundle. */
    public String getUnbundledPrice(GuideCatalog catalog, TrailGuide guide) {
        int sum = 0;
        for (TrailGuide item : catalog.getBundleContents(guide)) {
            sum += item.price;
        }
        return sum > guide.price ? TrailGuide.priceText(sum) : null;
    }

    /** HTML: whether the guide is downloaded or owned. */
    public String getStatusText(TrailGuide guide) {
        if (guide.isDownloaded()) {
            return "<b>Downloaded</b>";
        }
        return guide.isPurchased() ? "<b>Purchased</b>" : null;
    }

    /** HTML: the guide's length and, unless free, its price. */
    public String getInfoText(TrailGuide guide) {
        String length = guide.getDistance() > 0 ? TrackFormatter.formatDistance(guide.getDistance()) : null;
        String price = guide.isFree() ? "Free" : guide.getPriceText();
        return length == null ? price : length + " &middot; " + price;
    }
}
