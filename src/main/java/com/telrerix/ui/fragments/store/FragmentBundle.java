/*
 * Shows one store guide with its images, title, description, status and price text, a list of the
 * items it contains, and two buttons that both start a purchase of that guide. onViewCreated sets
 * up the views and then calls refresh, which reloads the guide, fills the list adapter and updates
 * buttons and labels, in that order. If the controller holds a selected guide that is found in the
 * list, the page scrolls to that row on a later main-thread pass. It then either selects the row
 * or opens the guide, and clears the controller's selection.
 */
package com.telrerix.ui.fragments.store;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrerix.R;
import com.telrerix.utils.DimensionUtils;
import com.telrerix.utils.StringUtils;
import com.telrerix.internals.model.TrailGuide;

public class FragmentBundle extends StoreBaseFragment {
    @BindView(R.id.previewImage)
    protected ImageView previewImage;
    @BindView(R.id.icon)
    protected ImageView iconView;
    @BindView(R.id.backButton)
    protected ImageButton backButton;
    @BindView(R.id.titleTextView)
    protected TextView titleTextView;
    @BindView(R.id.promoTextTextView)
    protected TextView promoTextTextView;
    @BindView(R.id.statusTextView)
    protected TextView statusTextView;
    @BindView(R.id.extraInfo)
    protected TextView extraInfoTextView;
    @BindView(R.id.guideDescription)
    protected TextView guideDescription;
    @BindView(R.id.listTitle)
    protected TextView listTitleView;
    @BindView(R.id.list)
    protected RecyclerView listView;
    @BindView(R.id.bottomButton)
    protected Button bottomButton;
    @BindView(R.id.actionButton)
    protected ActionButton actionButton;

    /**
     * Outlives view re-creation: bindAdapter creates it once, and onViewCreated hands it to each
     * new list.
     */
    private PurchasesAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Supplies the button state and the price range text that updateButtons shows.
     */
    private GuideTextFormatter pricer;

    public FragmentBundle() {
        super();
        setLayout(R.layout.fragment_store_bundle);

        pricer = new GuideTextFormatter();
    }

    /**
     * Scrolls the outer NestedScrollView so the bottom of the row, plus 10dp, falls inside its hit
     * rect, then optionally selects the row.
     */
    private void scrollToItem(int position, boolean select) {
        NestedScrollView scrollView = (NestedScrollView) getContentView();

        Rect rect = new Rect();
        scrollView.getHitRect(rect);

        // getChildAt indexes the rows currently laid out. If there is no row at that index,
        // nothing happens, and that includes the selection.
        View rowView = layoutManager.getChildAt(position);

        if (rowView != null) {
            // Example: a list top of 400, a row bottom of 300 and 10dp as 30px give 730. With a
            // hit rect ending at 600, the view scrolls to y 130. It does not scroll if 730 already
            // lies in the rect.
            int itemBottomPosition = listView.getTop() + rowView.getBottom() + DimensionUtils.dpToPx(getContext(), 10);

            if (!rect.contains(0, itemBottomPosition)) {
                scrollView.scrollTo(0, itemBottomPosition - rect.bottom);
            }

            if (select) {
                adapter.selectItem(position);
            }
        }
    }

    /**
     * Creates the adapter on the first call only. Every call then sets bundle mode, replaces the
     * items with the guide's contents from the catalog, and looks for the controller's selected
     * guide.
     */
    private void bindAdapter() {
        if (adapter == null) {
            if (listView != null) {
                adapter = new PurchasesAdapter(getContext(), controller.getDataSource());
                listView.setAdapter(adapter);
            }
        }

        adapter.setBundleMode(true);
        adapter.setItems(controller.getCatalog().getBundleContents(getGuide()));
        scrollToCurrentGuide();
    }

    @OnClick
    void onBackButtonClick() {
        getController().navigateBack();
    }

    /**
     * Set as the action button's listener in onViewCreated. It makes the same purchase call as the
     * bottom button, with null as the second argument.
     */
    private void onActionClick(View view) {
        getController().startPurchase(getGuide(), null);
    }

    @OnClick
    void onBottomButtonClick() {
        getController().startPurchase(getGuide(), null);
    }

    /**
     * If the controller asks for the selected guide to be opened, the row is scrolled to without
     * selecting it and the guide is opened; otherwise the row is scrolled to and selected. In both
     * cases the selection is then cleared, so a later refresh does not repeat it.
     */
    private void scrollAndMaybeSelect(int position) {
        if (controller.shouldOpenSelected()) {
            scrollToItem(position, false);
            controller.openGuide(controller.getSelectedGuide());
        }
        else {
            scrollToItem(position, true);
        }
        controller.clearSelectedGuide();
    }

    /**
     * The guide is stored before any view exists; refresh returns early while getGuide is null.
     */
    public static FragmentBundle newInstance(TrailGuide bundle) {
        FragmentBundle bf = new FragmentBundle();
        bf.setGuide(bundle);
        return bf;
    }

    private void scrollToCurrentGuide() {
        TrailGuide selectedGuide = controller.getSelectedGuide();

        if (selectedGuide != null) {
            final int currentPosition = adapter.findPosition(selectedGuide.getId());
            if (currentPosition > -1) {
                // Posted so the scroll runs after the current main-thread work, which gives the
                // list a chance to lay out the items just set. scrollToItem does nothing for a row
                // that is not laid out.
                Handler mainHandler = new Handler(Looper.getMainLooper());

                mainHandler.post(() -> scrollAndMaybeSelect(currentPosition));
            }
            else {
                if (controller.shouldOpenSelected()) {
                    controller.openGuide(controller.getSelectedGuide());
                }
                controller.clearSelectedGuide();
            }
        }
    }

    private void updateButtons() {
        GuideButtonState buttonState = pricer.getButtonState(getGuide());
        // The badge follows hasFreeDemo even when both buttons are hidden below.
        actionButton.setFreeBadgeVisible(getGuide().hasFreeDemo());

        // Both buttons share one visibility and one text. Either a hidden button state or a guide
        // with purchase disabled hides both.
        if (buttonState.isHidden() || getGuide().isPurchaseDisabled()) {
            bottomButton.setVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);
        }
        else {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(buttonState.getText(getContext()));

            bottomButton.setVisibility(View.VISIBLE);
            bottomButton.setText(buttonState.getText(getContext()));
        }

        if (!StringUtils.isEmpty(getGuide().getPromoText())) {
            promoTextTextView.setText(getGuide().getPromoText());
            promoTextTextView.setVisibility(View.VISIBLE);
        }
        else {
            promoTextTextView.setVisibility(View.GONE);
        }

        // A purchased guide shows the status label and hides the price line. Otherwise the status
        // label is hidden and the price range, if there is one, fills the extra info line.
        if (getGuide().isPurchased()) {
            statusTextView.setVisibility(View.VISIBLE);
            statusTextView.setText(R.string.purchased);
            extraInfoTextView.setVisibility(View.GONE);
        }
        else {
            statusTextView.setVisibility(View.GONE);
            extraInfoTextView.setVisibility(View.VISIBLE);

            String priceRange = pricer.getPriceRange(controller.getCatalog(), getGuide());
            // A null price range hides the line again after it was made visible above.
            if (priceRange == null) {
                extraInfoTextView.setVisibility(View.GONE);
            }
            else {
                extraInfoTextView.setVisibility(View.VISIBLE);
                extraInfoTextView.setText(getString(R.string.bundle_purchase_options, priceRange));
            }
        }
    }

    @Override
    protected void onViewCreated(ViewGroup view) {
        super.onViewCreated(view);

        getImageLoader().loadPreviewImage(getGuide(), previewImage);

        getImageLoader().loadIcon(getGuide(), iconView);

        // Created before refresh runs, because scrollToItem reads rows through this layout
        // manager.
        layoutManager = new LinearLayoutManager(getActivity());
        listView.setLayoutManager(layoutManager);
        listView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // A return to the page gives its new list the adapter; the first time, bindAdapter makes it.
        listView.setAdapter(adapter);

        titleTextView.setText(getGuide().getTitle());
        guideDescription.setText(getGuide().getDescription());
        // LinkMovementMethod makes links in the description text respond to taps.
        guideDescription.setMovementMethod(LinkMovementMethod.getInstance());

        if (getGuide().isGuidesBundle()) {
            listTitleView.setText(R.string.guides_bundled);
        }
        else {
            listTitleView.setText(R.string.available_sections);
        }

        // This goes through ActionButton's overridden setOnClickListener, which forwards clicks
        // from its inner button.
        actionButton.setOnClickListener(this::onActionClick);

        refresh();
    }

    @Override
    public void refresh() {
        // With no guide there is nothing to show, so the whole refresh is skipped.
        if (getGuide() == null) {
            return;
        }

        // reloadGuide comes first, so the list and labels below are built from what getGuide
        // returns after it.
        reloadGuide();
        bindAdapter();
        updateButtons();
    }
}
