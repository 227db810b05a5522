package com.telrerix.internals.model;

import java.util.ArrayList;
import java.util.List;

/** A group of tags for the store's filter; single-choice groups allow one tag at a time. */
public class TagCategory {
    private final int id;
    private final String key;
    private final String name;
    private final boolean singleChoice;
    private final List<TagItem> tags = new ArrayList<>();
    private List<String> selection = new ArrayList<>();
    private List<String> pendingSelection = new ArrayList<>();

    public TagCategory(int id, String key, String name, boolean singleChoice, List<String> tagNames) {
        this.id = id;
        this.key = key;
        this.name = name;
        this.singleChoice = singleChoice;
        for (String tag : tagNames) {
            tags.add(new TagItem(tag));
        }
    }

    public int getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public boolean isSingleChoice() {
        return singleChoice;
    }

    public List<TagItem> getTags() {
        return tags;
    }

    public List<String> getSelection() {
        return selection;
    }

    /** The selection being edited in the filter, before it is applied. */
    public void setPendingSelection(List<String> pendingSelection) {
        this.pendingSelection = new ArrayList<>(pendingSelection);
    }
}
