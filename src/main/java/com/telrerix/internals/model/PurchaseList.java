package com.telrerix.internals.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;

/** Guides of the store in the order they are listed. */
public class PurchaseList extends ArrayList<TrailGuide> {
    public PurchaseList() {
    }

    public PurchaseList(Collection<TrailGuide> guides) {
        super(guides);
    }

    /** Orders the guides by name. */
    public void sort() {
        sort(Comparator.comparing(TrailGuide::getName, String.CASE_INSENSITIVE_ORDER));
    }
}
