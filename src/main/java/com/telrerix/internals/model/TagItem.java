package com.telrerix.internals.model;

/** A tag that store guides carry, e.g. a region or a kind of trail. */
public class TagItem {
    private final String name;

    public TagItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
