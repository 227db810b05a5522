/*
 * Holds the store's guides and tag categories and answers lookups over the guide list by linear
 * scan. It finds a guide by id, the guides a bundle names or a guide's sections, a guide's demo,
 * and the first bundle that contains a guide. Single lookups return null when nothing matches.
 * getBundleContents returns a new, possibly empty list in catalogue order.
 */
package com.telrerix.ui.fragments.store;

import com.telrerix.internals.model.PurchaseList;
import com.telrerix.internals.model.TagCategory;
import com.telrerix.internals.model.TrailGuide;

import java.util.List;

/** The store's catalogue: every guide, bundle, section and demo, and the filter's tag categories. */
public class GuideCatalog {
    private final PurchaseList guides;
    private final List<TagCategory> categories;

    public GuideCatalog(PurchaseList guides, List<TagCategory> categories) {
        this.guides = guides;
        this.categories = categories;
    }

    public PurchaseList getGuides() {
        return guides;
    }

    public List<TagCategory> getCategories() {
        return categories;
    }

    public TrailGuide findGuide(String id) {
        for (TrailGuide guide : guides) {
            if (guide.getId().equals(id)) {
                return guide;
            }
        }
        return null;
    }

    /** A bundle's guides, or a guide's sections. */
    public PurchaseList getBundleContents(TrailGuide guide) {
        PurchaseList contents = new PurchaseList();
        for (TrailGuide other : guides) {
            // A guide counts if the given guide's contents list its id, or if it is a section
            // whose parent is the given guide. For a bundle whose contents are a and c, with c
            // earlier in the catalogue, the result is c then a.
            if (guide.contents.contains(other.getId())
                    || (other.isSection() && guide.getId().equals(other.getParentId()))) {
                contents.add(other);
            }
        }
        return contents;
    }

    public TrailGuide getDemoGuide(TrailGuide guide) {
        for (TrailGuide other : guides) {
            // The demo is the first demo guide whose parent id is this guide's id.
            if (other.isDemo() && guide.getId().equals(other.getParentId())) {
                return other;
            }
        }
        return null;
    }

    public boolean hasDemoGuide(TrailGuide guide) {
        return getDemoGuide(guide) != null;
    }

    /** The first bundle that holds the guide. */
    public TrailGuide getBundleGuide(TrailGuide guide) {
        for (TrailGuide other : guides) {
            if (other.isBundle() && other.contents.contains(guide.getId())) {
                return other;
            }
        }
        return null;
    }
}
