/*
 * Shows one tag category as a collapsible header above a list of tags: radio buttons in one
 * RadioGroup when the category is single-choice, and check boxes otherwise. bind builds the tag
 * views from the category and from the selection held by a TagSelectionController. After that,
 * every check change writes the selected and unselected tag names back to the controller, updates
 * the title and runs the change callback. refresh rebuilds everything from the same inputs. The
 * collapsed state is read from the controller in bind and written back when the header is tapped.
 */
package com.telrerix.ui.fragments.store;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrerix.R;
import com.telrerix.utils.DimensionUtils;
import com.telrerix.utils.StringUtils;
import com.telrerix.internals.model.TagItem;
import com.telrerix.internals.model.TagCategory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TagsCategoryView extends LinearLayout {

    @BindView(R.id.collapseIcon)
    ImageView collapseIcon;
    @BindView(R.id.title)
    TextView titleView;
    @BindView(R.id.root)
    ViewGroup rootContentView;
    /**
     * Runs after each selection change that is not suppressed; it may be null.
     */
    private Runnable changeCallback;
    private TagCategory category;
    // Set while the tag views are being built, so check-change callbacks are ignored
    private boolean suppressListener;
    private TagSelectionController tagController;

    public TagsCategoryView(Context context) {
        super(context);
        init();
    }

    /**
     * Any state other than VISIBLE, INVISIBLE included, counts as hidden.
     */
    private boolean isContentHidden() {
        return rootContentView.getVisibility() != VISIBLE;
    }

    /**
     * Both lists are read from the current buttons and stored under the category key. For example,
     * checking A in a category with tags A, B and C stores selected [A] and unselected [B, C].
     */
    private void notifySelectionChanged() {
        if (!suppressListener) {
            List<String> selectedTags = getSelectedTags();
            List<String> unselectedTags = getUnselectedTags();
            tagController.setSelectedTags(category.getKey(), selectedTags);
            tagController.setUnselectedTags(category.getKey(), unselectedTags);
            updateTitle(selectedTags);
            if (changeCallback != null) {
                changeCallback.run();
            }
        }
    }

    private void updateTitle(Collection<String> collection) {
        String groupName;
        // An empty category name falls back to the "others" string.
        String categoryName = StringUtils.isEmpty(category.getName()) ? getContext().getString(R.string.others) : category.getName();

        // A single-choice title only says whether something is selected, for example "Difficulty
        // (selected)". A multi-choice title counts the selections, for example "Trails (2)", and
        // shows "(0)" when the collection is null.
        if (category.isSingleChoice()) {
            if (collection != null && collection.size() > 0) {
                groupName = categoryName + " " + "(" + getContext().getString(R.string.selected) + ")";
            } else {
                groupName = categoryName;
            }
        } else {
            groupName = categoryName
                    + " "
                    + "("
                    + (collection != null ? collection.size() : "0")
                    + ")";
        }

        titleView.setText(groupName);
    }

    @SuppressLint("SetTextI18n")
    void bind(TagCategory category, TagSelectionController tagController, Runnable changeCallback) {
        RadioGroup radioGroup;
        // The flag is set before any button exists and cleared only at the end of bind. Without
        // it, the setChecked calls made while building would push partial selections to the
        // controller and fire the callback.
        this.suppressListener = true;
        this.tagController = tagController;
        this.category = category;
        this.changeCallback = changeCallback;
        Collection<String> selectedTagsForCategory = tagController.getSelectedTags(category.getKey());
        // The controller receives true as the default when the category has more than 7 tags, and
        // returns the collapse state to use.
        boolean shouldCollapse = tagController.isCollapsed(category, category.getTags().size() > 7);

        updateTitle(selectedTagsForCategory);
        ViewGroup.LayoutParams layoutParams = getTagViewLayoutParams();
        // For a single-choice category, one RadioGroup becomes the only child of the root; its
        // listener fires for each change of the checked button.
        if (category.isSingleChoice()) {
            radioGroup = new RadioGroup(getContext());
            radioGroup.setLayoutParams(layoutParams);
            rootContentView.addView(radioGroup);
            radioGroup.setOnCheckedChangeListener(
                    new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup radioGroup, int i) {
                            notifySelectionChanged();
                        }
                    });
        } else {
            radioGroup = null;
        }
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getContext(), R.style.ThemedCheckBoxStyle);
        for (int i = 0; i < category.getTags().size(); i++) {
            TagItem tagItem = category.getTags().get(i);
            CompoundButton compoundButton;
            if (category.isSingleChoice()) {
                RadioButton radioButton = new RadioButton(contextThemeWrapper);
                compoundButton = radioButton;
                // Each radio button needs an id inside the group so the RadioGroup can track which
                // one is checked; category id 3 and index 4 give 304.
                radioButton.setId((category.getId() * 100) + i);
                // radioGroup is not null here, because the same isSingleChoice test created it
                // above.
                radioGroup.addView(compoundButton);
            } else {
                compoundButton = new CheckBox(contextThemeWrapper);
                // With no RadioGroup present, getContainerView returns the root itself, so the
                // check boxes are added directly to it.
                getContainerView().addView(compoundButton);
                compoundButton.setOnCheckedChangeListener(
                        new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                notifySelectionChanged();
                            }
                        });
            }
            // The TagItem is stored on the button, and getSelectedTags and getUnselectedTags later
            // read the tag name from it.
            compoundButton.setTag(tagItem);
            compoundButton.setText(tagItem.getName());
            compoundButton.setLayoutParams(layoutParams);
            int padding = DimensionUtils.dpToPx(getContext(), 10.0F);
            compoundButton.setPadding(0, padding, 0, padding);
            // A null selection leaves every button unchecked; otherwise a button is checked when
            // its tag name is in the selection.
            if (selectedTagsForCategory != null) {
                compoundButton.setChecked(selectedTagsForCategory.contains(tagItem.getName()));
            }
        }
        if (shouldCollapse) {
            collapse();
        } else {
            expand();
        }
        this.suppressListener = false;
    }

    protected void init() {
        inflate(getContext(), R.layout.layout_store_tag_category, this);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Half of the list item margin goes above and half below, so two adjacent categories are
        // separated by one full margin.
        int dimensionPixelSize =
                getResources().getDimensionPixelSize(R.dimen.storeListItemMargin) / 2;
        layoutParams.setMargins(0, dimensionPixelSize, 0, dimensionPixelSize);
        setLayoutParams(layoutParams);
        ButterKnife.bind(this);
    }

    /**
     * bind adds views without removing any first, so the old tags must be removed here or every
     * tag would appear twice.
     */
    void refresh() {
        this.rootContentView.removeAllViews();
        bind(category, tagController, changeCallback);
    }

    public void collapse() {
        this.collapseIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_expand_theme_color));
        this.rootContentView.setVisibility(GONE);
    }

    public TagCategory getCategory() {
        return this.category;
    }

    protected ViewGroup getContainerView() {
        // The container is the RadioGroup when it is the root's only child, and the root
        // otherwise.
        if (this.rootContentView.getChildCount() != 1 || !(this.rootContentView.getChildAt(0) instanceof RadioGroup)) {
            return this.rootContentView;
        }
        return (RadioGroup) this.rootContentView.getChildAt(0);
    }

    /**
     * Collects the names of the checked buttons in view order; all three list methods assume that
     * every child of the container is a CompoundButton.
     */
    List<String> getSelectedTags() {
        List<String> selectedTags = new ArrayList<>();
        for (int i = 0; i < getContainerView().getChildCount(); i++) {
            CompoundButton compoundButton = (CompoundButton) getContainerView().getChildAt(i);
            if (compoundButton.isChecked()) {
                selectedTags.add(((TagItem) compoundButton.getTag()).getName());
            }
        }
        return selectedTags;
    }

    /** Unchecks every tag of the category. */
    public void clearSelection() {
        // A RadioGroup is cleared with a single call. Check boxes are unchecked one at a time, and
        // each change runs notifySelectionChanged through its listener.
        if (getContainerView() instanceof RadioGroup) {
            ((RadioGroup) getContainerView()).clearCheck();
            return;
        }
        for (int i = 0; i < getContainerView().getChildCount(); i++) {
            ((CompoundButton) getContainerView().getChildAt(i)).setChecked(false);
        }
    }

    protected ViewGroup.LayoutParams getTagViewLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    List<String> getUnselectedTags() {
        List<String> unselectedTags = new ArrayList<>();
        for (int i = 0; i < getContainerView().getChildCount(); i++) {
            CompoundButton compoundButton = (CompoundButton) getContainerView().getChildAt(i);
            if (!compoundButton.isChecked()) {
                unselectedTags.add(((TagItem) compoundButton.getTag()).getName());
            }
        }
        return unselectedTags;
    }

    public void expand() {
        this.collapseIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_collapse_theme_color));
        this.rootContentView.setVisibility(VISIBLE);
    }

    /**
     * The header click is wired to this method in the binding class. It toggles the content, then
     * stores the new hidden state so that the next bind restores it.
     */
    @OnClick
    public void onCollapseClick() {
        if (isContentHidden()) {
            expand();
        } else {
            collapse();
        }
        tagController.setCollapsed(category, isContentHidden());
    }
}
