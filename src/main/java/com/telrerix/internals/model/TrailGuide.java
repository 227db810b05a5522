/*
 * Holds one store catalogue entry as public fields, with getters over them; several getters are
 * pairs that read the same field, such as getTitle and getName. Whether it was bought is asked of
 * RevenueCat's shared Purchases instance by the guide's id, while isFree goes only by the price
 * and the demo flag. Prices are whole cents, which priceText turns into dollar text.
 */
package com.telrerix.internals.model;

import com.google.android.gms.maps.model.LatLng;
import com.revenuecat.purchases.Purchases;

import java.util.ArrayList;
import java.util.List;

import unnamed.Guide;

/**
 * A trail guide of the store's catalogue: a guide, a section of one, a bundle of guides or a demo.
 * It is owned when it is free or when billing has it as purchased.
 */
public class TrailGuide extends Guide {
    /**
     * The key that the purchase check looks up.
     */
    public String id;
    public String parentId;
    public String subtitle;
    public String description;
    public String promoText;
    /** Price in cents; 0 is free. */
    public int price;
    public List<String> tags = new ArrayList<>();
    /** Length in miles. */
    public double distance;
    public List<LatLng> mapData = new ArrayList<>();
    public boolean demo;
    public boolean bundle;
    public boolean section;
    public boolean sections;
    public boolean topGuide;
    public boolean superGuide;
    public boolean partOfBundles;
    public boolean adminOnly;
    /**
     * True unless the loaded data sets it otherwise.
     */
    public boolean downloadable = true;
    public boolean preview;
    public boolean purchaseDisabled;
    /** The guides a bundle holds, by id. */
    public List<String> contents = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
    }

    public String getTitle() {
        return name;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        // The inherited display name wins; the plain name stands in when it is null.
        return displayName != null ? displayName : name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDescription() {
        return description;
    }

    public String getPromoText() {
        return promoText;
    }

    public String getPriceText() {
        return priceText(price);
    }

    /** A price in cents as "$9.99". */
    public static String priceText(int cents) {
        // Division and remainder split the cents: 999 gives 9 and 99, and 5 gives 0 and 05 through
        // the two-digit padding; the US locale keeps the dot as the decimal mark.
        return String.format(java.util.Locale.US, "$%d.%02d", cents / 100, cents % 100);
    }

    public List<String> getTags() {
        return tags;
    }

    public double getDistance() {
        return distance;
    }

    public List<LatLng> getMapData() {
        return mapData;
    }

    public boolean isFree() {
        // A demo counts as free whatever its price.
        return price == 0 || demo;
    }

    public boolean hasFreeDemo() {
        return isDemo();
    }

    /** Owned: billing has it as purchased. */
    public boolean isPurchased() {
        // Checking isConfigured first makes every guide read as not purchased until billing is set
        // up, without reaching for the shared instance.
        return Purchases.isConfigured() && Purchases.getSharedInstance().isPurchased(id);
    }

    public boolean isPurchaseDisabled() {
        return purchaseDisabled;
    }

    public boolean isDemo() {
        return demo;
    }

    public boolean isBundle() {
        return bundle;
    }

    public boolean isGuidesBundle() {
        return bundle;
    }

    public boolean isSection() {
        return section;
    }

    public boolean isSectionGuide() {
        return section;
    }

    public boolean hasSections() {
        return sections;
    }

    public boolean isTopGuide() {
        return topGuide;
    }

    public boolean isSuperGuide() {
        return superGuide;
    }

    public boolean isPartOfBundles() {
        return partOfBundles;
    }

    public boolean isAdminOnly() {
        return adminOnly;
    }

    public boolean isDownloadable() {
        return downloadable;
    }

    public boolean isPreview() {
        return preview;
    }
}
