/*
 * Edits a working copy of the store filter through a length range bar and one tag view for each
 * category that has tags. bindState takes that copy from the controller. onViewCreated then sets
 * up the range bar and category views with initializing set, so range callbacks during setup are
 * ignored. Range and tag edits schedule a debounced update of the Apply label, which shows the
 * count of matching guides plus bundles, and of the enabled state of Apply and Clear all. Apply
 * copies the working filter back to the controller and leaves, unless nothing would match. Clear
 * all resets the filter and applies it at once, and Cancel leaves without copying.
 */
package com.telrerix.ui.fragments.store;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrerix.R;
import com.telrerix.utils.TrackFormatter;
import com.telrerix.utils.Debouncer;
import com.telrerix.utils.StringUtils;
import com.telrerix.internals.model.TagCategory;
import com.telrerix.internals.model.PurchaseList;
import com.telrerix.ui.dialogs.DialogHelper;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;

public class FragmentFilter extends StoreBaseFragment {
    @BindView(R.id.LengthRangeBar)
    protected CrystalRangeSeekbar lengthRangeBar;
    @BindView(R.id.maxLengthFilterValue)
    protected TextView maxLengthFilterValue;
    @BindView(R.id.categoriesLayout)
    protected LinearLayout categoriesLayout;
    @BindView(R.id.applyButton)
    protected TextView applyButton;
    @BindView(R.id.clearAllButton)
    protected TextView clearAllButton;

    /**
     * Gathers a burst of edits into one onEditsSettled call once they stop.
     */
    private final Debouncer debouncer = new Debouncer(this::onEditsSettled, 200);

    /**
     * Set after each navigateBack in this class. Once it is set, both scheduled and direct Apply
     * updates do nothing.
     */
    private boolean closing;
    /**
     * True only during onViewCreated's setup, so range bar callbacks in that window leave the
     * filter untouched.
     */
    private boolean initializing;
    /**
     * The working copy from bindState. The controller's filter changes only on Apply or Clear all.
     */
    private TagSelectionController filterState;

    public FragmentFilter() {
        super();

        setLayout(R.layout.fragment_store_filter);
    }

    private void addCategoryView(TagCategory category) {
        // A category whose tags are empty by StringUtils.isEmpty gets no view.
        if (StringUtils.isEmpty(category.getTags())) {
            return;
        }

        TagsCategoryView categoryView = new TagsCategoryView(getContext());
        // The view receives the shared working filter and calls back on each change to schedule an
        // Apply update.
        categoryView.bind(category, filterState, () -> scheduleApplyButtonUpdate());
        categoriesLayout.addView(categoryView);
    }

    private void setupFilters() {
        lengthRangeBar.setOnRangeSeekbarChangeListener(this::onRangeChanged);

        for (TagCategory category: filterState.getCategories()) {
            // Each category's pending selection starts from its current selection before its view
            // is built.
            category.setPendingSelection(category.getSelection());
            addCategoryView(category);
        }
    }


    @OnClick
    void onApplyButtonClick() {
        // Both lists are filtered with the working state. If neither gives any item, a message is
        // shown and the screen stays open with the controller's filter unchanged.
        if (this.filterState.filter(controller.getGuideList()).size() == 0 &&
            this.filterState.filter(controller.getBundleList()).size() == 0) {
            DialogHelper.showMessage(getContext(), R.string.store_filter_empty_result);
            return;
        }

        getController().getFilter().copyFrom(filterState);
        getController().navigateBack();

        closing = true;
    }

    @OnClick
    void onCancelButtonClick() {
        getController().navigateBack();

        closing = true;
    }

    @OnClick
    void onClearButtonClick() {
        // The working filter is reset, every category view is emptied and the range bar is reset
        // before the result is applied and the screen left. The bar reset calls updateApplyButton
        // while closing is still false.
        filterState.reset();
        for (int i=0; i < categoriesLayout.getChildCount(); ++i) {
            TagsCategoryView view = (TagsCategoryView) categoriesLayout.getChildAt(i);
            view.clearSelection();
        }
        updateRangeBar();

        getController().getFilter().copyFrom(filterState);
        getController().navigateBack();

        closing = true;
    }

    /**
     * min and max are cast to Long, so the bar must report Long values.
     */
    private void onRangeChanged(Number min, Number max) {
        if (initializing) {
            return;
        }

        filterState.setMinLength((Long)min);
        filterState.setMaxLength((Long)max);

        updateLengthLabel();
        scheduleApplyButtonUpdate();
    }

    private void onEditsSettled(Debouncer debouncer) {
        updateApplyButton();
    }

    private void scheduleApplyButtonUpdate() {
        if (!closing) {
            debouncer.trigger();
        }
    }

    private void updateApplyButton() {
        // The debounced call can arrive when the views are not ready; then both guards make it do
        // nothing.
        if (closing) {
            return;
        }

        if (!isViewReady()) {
            return;
        }

        // The label reads Apply followed by n in brackets, where n is the guides matched plus the
        // bundles matched, added into one list.
        String counts = getString(R.string.apply);
        PurchaseList list = filterState.filter(controller.getGuideList());
        list.addAll(filterState.filter(controller.getBundleList()));

        counts += " (" + list.size() + ")";

        // Apply is enabled only when the working filter differs from the controller's, as decided
        // by the filter's equals.
        if (!filterState.equals(getController().getFilter())) {
            applyButton.setEnabled(true);
            applyButton.setTextColor(ContextCompat.getColor(getContext(), R.color.themeColor));
        }
        else {
            applyButton.setEnabled(false);
            applyButton.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorDisabled));
        }

        applyButton.setText(counts);

        // Clear all is enabled only if the working filter has any criteria.
        if (filterState.hasCriteria()) {
            clearAllButton.setEnabled(true);
            clearAllButton.setTextColor(ContextCompat.getColor(getContext(), R.color.themeColor));
        }
        else {
            clearAllButton.setEnabled(false);
            clearAllButton.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorDisabled));
        }
    }

    private void updateRangeBar() {
        lengthRangeBar.setMinValue(filterState.getRangeMin());
        lengthRangeBar.setMaxValue(filterState.getRangeMax());

        // A length of 0 or less means unset, so that thumb starts at the matching end of the
        // range.
        if (filterState.getMinLength() > 0) {
            lengthRangeBar.setMinStartValue(filterState.getMinLength());
        }
        else {
            lengthRangeBar.setMinStartValue(filterState.getRangeMin());
        }
        if (filterState.getMaxLength() > 0) {
            lengthRangeBar.setMaxStartValue(filterState.getMaxLength());
        }
        else {
            lengthRangeBar.setMaxStartValue(filterState.getRangeMax());
        }

        // The range is cut into 40 equal steps; for example, a range of 0 to 20000 gives steps of
        // 500.
        lengthRangeBar.setSteps((filterState.getRangeMax()-filterState.getRangeMin()) / 40.0f);

        lengthRangeBar.apply();

        updateLengthLabel();
        updateApplyButton();
    }

    private void updateLengthLabel() {
        double minLength = filterState.getMinLength();
        double maxLength = filterState.getMaxLength();

        // As on the bar, 0 means unset and is shown as the range end. Example: lengths 0 and 5000
        // on a range of 0 to 20000 show as the formatted 0 and 5000.
        if (minLength == 0.0)
            minLength = filterState.getRangeMin();

        if (maxLength == 0.0)
            maxLength = filterState.getRangeMax();

        maxLengthFilterValue.setText(TrackFormatter.formatDistance(minLength) + " - " + TrackFormatter.formatDistance(maxLength));
    }

    @Override
    protected void onViewCreated(ViewGroup view) {
        super.onViewCreated(view);

        // updateRangeBar runs first, and its call to updateApplyButton gives the label its first
        // count.
        initializing = true;
        updateRangeBar();
        setupFilters();
        initializing = false;
    }

    @Override
    public void bindState(StoreController controller) {
        super.bindState(controller);

        // A copy, so edits stay local until Apply or Clear all.
        filterState = controller.getFilter().copy();
    }
}
