/*
 * Holds the store's filter state and applies it to guide lists. The length bounds and tag sets are
 * changed through the setters, and filter() keeps the guides that satisfy all of them. equals and
 * hashCode compare only the active criteria, so two filters with the same effect are equal.
 * Categories and range bounds are fixed at construction; copy and copyFrom move the criteria
 * between instances.
 */
package com.telrerix.ui.fragments.store;

import com.telrerix.internals.model.PurchaseList;
import com.telrerix.internals.model.TagCategory;
import com.telrerix.internals.model.TrailGuide;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * The store's filter: a length range in miles (0 = no limit) and, per tag category, the tags a
 * guide must carry one of.
 */
public class TagSelectionController {
    private final List<TagCategory> categories;
    private final long rangeMin;
    private final long rangeMax;
    private long minLength;
    private long maxLength;
    /**
     * Keyed by category. Within a category any one tag suffices; across categories every non-empty
     * set must match.
     */
    private final Map<String, Set<String>> selectedTags = new HashMap<>();
    /**
     * Per category key, whether its section is collapsed. It is left out of the criteria, equals
     * and reset.
     */
    private final Map<String, Boolean> collapsed = new HashMap<>();

    public TagSelectionController(List<TagCategory> categories, long rangeMin, long rangeMax) {
        this.categories = categories;
        this.rangeMin = rangeMin;
        this.rangeMax = rangeMax;
    }

    public List<TagCategory> getCategories() {
        return categories;
    }

    public PurchaseList filter(List<TrailGuide> guides) {
        PurchaseList matches = new PurchaseList();
        for (TrailGuide guide : guides) {
            if (matches(guide)) {
                matches.add(guide);
            }
        }
        return matches;
    }

    private boolean matches(TrailGuide guide) {
        // A bound of 0 means no limit, so each check applies only when its bound is positive.
        if (minLength > 0 && guide.getDistance() < minLength) {
            return false;
        }
        if (maxLength > 0 && guide.getDistance() > maxLength) {
            return false;
        }
        for (Set<String> tags : selectedTags.values()) {
            // E.g. with {easy, moderate} in one category and {north} in another, a guide tagged
            // easy and north passes, and one tagged easy and south fails. Empty sets are skipped.
            if (!tags.isEmpty() && tags.stream().noneMatch(guide.getTags()::contains)) {
                return false;
            }
        }
        return true;
    }

    public void reset() {
        minLength = 0;
        maxLength = 0;
        selectedTags.clear();
    }

    public boolean hasCriteria() {
        return minLength > 0 || maxLength > 0 || selectedTags.values().stream().anyMatch(tags -> !tags.isEmpty());
    }

    /** The number of criteria set: the length range counts as one, and each selected tag. */
    public int getCriteriaCount() {
        // E.g. min 5 with max 0, plus two tags in one category and one in another, gives 1 + 3 =
        // 4.
        int count = minLength > 0 || maxLength > 0 ? 1 : 0;
        for (Set<String> tags : selectedTags.values()) {
            count += tags.size();
        }
        return count;
    }

    public TagSelectionController copy() {
        TagSelectionController copy = new TagSelectionController(categories, rangeMin, rangeMax);
        copy.copyFrom(this);
        return copy;
    }

    public void copyFrom(TagSelectionController other) {
        minLength = other.minLength;
        maxLength = other.maxLength;
        // Tag sets are copied, so later changes to one filter don't reach the other. Collapsed
        // states are merged, not replaced.
        selectedTags.clear();
        for (Map.Entry<String, Set<String>> entry : other.selectedTags.entrySet()) {
            selectedTags.put(entry.getKey(), new LinkedHashSet<>(entry.getValue()));
        }
        collapsed.putAll(other.collapsed);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TagSelectionController)) {
            return false;
        }
        TagSelectionController other = (TagSelectionController) o;
        // Empty tag sets are dropped before comparing, so a category whose tags were all
        // unselected equals one never touched. Range bounds and collapsed states are ignored.
        return minLength == other.minLength && maxLength == other.maxLength
                && nonEmpty(selectedTags).equals(nonEmpty(other.selectedTags));
    }

    @Override
    public int hashCode() {
        return Objects.hash(minLength, maxLength, nonEmpty(selectedTags));
    }

    private static Map<String, Set<String>> nonEmpty(Map<String, Set<String>> tags) {
        Map<String, Set<String>> result = new HashMap<>();
        tags.forEach((key, value) -> {
            if (!value.isEmpty()) {
                result.put(key, value);
            }
        });
        return result;
    }

    public void setMinLength(Long minLength) {
        // A minimum at or below the range's lowest value is stored as 0. E.g. with rangeMin 3, a
        // value of 3 clears the bound.
        this.minLength = minLength <= rangeMin ? 0 : minLength;
    }

    public void setMaxLength(Long maxLength) {
        // Likewise, a maximum at or above rangeMax is stored as 0, meaning no upper limit.
        this.maxLength = maxLength >= rangeMax ? 0 : maxLength;
    }

    public long getMinLength() {
        return minLength;
    }

    public long getMaxLength() {
        return maxLength;
    }

    public long getRangeMin() {
        return rangeMin;
    }

    public long getRangeMax() {
        return rangeMax;
    }

    public Collection<String> getSelectedTags(String key) {
        Set<String> tags = selectedTags.get(key);
        // Returns the live set when the category has one, so changes to it change the filter;
        // otherwise it returns a new empty list.
        return tags == null ? new ArrayList<>() : tags;
    }

    public void setSelectedTags(String key, List<String> tags) {
        // Adds to the category's tags rather than replacing them; the set ignores duplicates.
        selectedTags.computeIfAbsent(key, k -> new LinkedHashSet<>()).addAll(tags);
    }

    public void setUnselectedTags(String key, List<String> tags) {
        // May leave an empty set, which filtering, counting and equality treat as no criterion.
        selectedTags.computeIfAbsent(key, k -> new LinkedHashSet<>()).removeAll(tags);
    }

    public boolean isCollapsed(TagCategory category, boolean byDefault) {
        Boolean value = collapsed.get(category.getKey());
        return value == null ? byDefault : value;
    }

    public void setCollapsed(TagCategory category, boolean value) {
        collapsed.put(category.getKey(), value);
    }
}
