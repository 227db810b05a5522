/*
 * Provides the store's search screen. Text typed into the search box is debounced on the main
 * thread and then passed to a SearchResultAdapter, and the adapter's result count decides which of
 * two panels is shown and how they share space. initViews wires the buttons, builds the list and
 * adapter, and focuses the box. When the fragment was created with a search string, it puts that
 * text into the box so it searches like typed input. refresh reruns the current query once the
 * store catalog exists, and the fragment hides the bottom navigation while shown and restores it
 * when its view is destroyed.
 */
package com.telrerix.ui.fragments.store;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.telrerix.R;
import com.telrerix.utils.DimensionUtils;
import com.telrerix.utils.KeyboardUtils;
import com.telrerix.internals.model.TrailGuide;

public class FragmentSearch extends StoreBaseFragment {

    @BindView(R.id.backButton)
    protected ImageButton backButton;

    @BindView(R.id.resetButton)
    protected ImageButton resetButton;

    @BindView(R.id.searchBox)
    protected EditText searchBar;

    @BindView(R.id.resultList)
    protected RecyclerView searchResultList;

    @BindView(R.id.toolbarContainer)
    protected ViewGroup toolbarContainer;

    @BindView(R.id.resultContainer)
    protected ViewGroup resultContainer;

    @BindView(R.id.emptyResPanel)
    protected ViewGroup emptyResPanel;

    @BindView(R.id.messagePanel)
    protected ViewGroup messagePanel;

    private RecyclerView.LayoutManager layoutManager;
    private SearchResultAdapter adapter;

    /**
     * Uses a main-looper handler so the delayed search runs on the UI thread, where the adapter
     * and views are touched.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable searchRunnable;

    public FragmentSearch() {
        super();
        // One shared Runnable instance lets removeCallbacks in the text watcher cancel the pending
        // search before a new one is posted.
        searchRunnable = () -> searchFromInput();
        setContentView(R.layout.fragment_store_search);
    }

    private void runSearch(String searchText) {
        adapter.search(searchText);
        // Passing false marks that a real query ran, so the panels follow the adapter's new item
        // count.
        updatePanelVisibility(false);
    }

    private void showResultContainer() {
        resultContainer.setVisibility(View.VISIBLE);
        toolbarContainer.setBackgroundResource(R.color.commonBackground);
    }

    /**
     * empty is true when the input is too short to search, and then both panels are hidden.
     * Otherwise the message panel shows, and the empty-result panel shows only when the adapter
     * holds zero items.
     */
    private void updatePanelVisibility(boolean empty) {
        if (adapter.getItemCount() == 0 && !empty) {
            emptyResPanel.setVisibility(View.VISIBLE);
        } else {
            emptyResPanel.setVisibility(View.GONE);
        }

        if (!empty) {
            messagePanel.setVisibility(View.VISIBLE);
        } else {
            messagePanel.setVisibility(View.GONE);
        }

        adjustPanelMargins();
    }

    /**
     * Three layouts result. With both panels visible, the message panel takes its natural height
     * with a 50dp bottom margin. With only the empty panel visible, that panel gets the 50dp
     * margin. With only the message panel visible, it stretches over the leftover space (height 0,
     * weight 1) with 150dp below. With neither visible, nothing is changed. The casts need both
     * panels to sit directly in a LinearLayout.
     */
    private void adjustPanelMargins() {
        // Without a context dpToPx cannot run, so a detached fragment skips the margin update.
        if (getContext() == null) {
            return;
        }

        LinearLayout.LayoutParams emptyLayout = (LinearLayout.LayoutParams) emptyResPanel.getLayoutParams();
        LinearLayout.LayoutParams msgLayout = (LinearLayout.LayoutParams) messagePanel.getLayoutParams();

        boolean msgVisible = messagePanel.getVisibility() == View.VISIBLE;

        if (emptyResPanel.getVisibility() == View.VISIBLE) {
            if (msgVisible) {
                emptyLayout.bottomMargin = 0;
                msgLayout.bottomMargin = DimensionUtils.dpToPx(getContext(), 50f);
                msgLayout.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                msgLayout.weight = 0;
            } else {
                emptyLayout.bottomMargin = DimensionUtils.dpToPx(getContext(), 50f);
            }
        } else {
            if (msgVisible) {
                msgLayout.bottomMargin = DimensionUtils.dpToPx(getContext(), 150f);
                msgLayout.height = 0;
                msgLayout.weight = 1;
            }
        }
    }

    private void setupSearchList() {
        searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // search 200 ms after the last change
                handler.removeCallbacks(searchRunnable);
                // For example, typing "tre" quickly posts three runs, but each post first removes
                // the previous one, so only one search runs, 200 ms after the "e".
                handler.postDelayed(searchRunnable, 200);

                if (s.length() > 0) {
                    resetButton.setVisibility(View.VISIBLE);
                    // The result container becomes visible on the first character, and nothing in
                    // this class hides it again.
                    showResultContainer();
                } else {
                    resetButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchBar.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));

        searchResultList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        searchResultList.setLayoutManager(layoutManager);
        searchResultList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        // The adapter's existence also tells refresh that this setup already ran, which keeps a
        // second TextWatcher from being added.
        adapter = new SearchResultAdapter();
        adapter.setOnGuideClickListener(trailGuide -> onResultClick(trailGuide));
        adapter.setStoreManager(storeManager);
        searchResultList.setAdapter(adapter);
    }

    /**
     * Returning true for Done consumes the action after hiding the keyboard; other actions return
     * false and keep their default handling.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            KeyboardUtils.hideKeyboard(getContext(), searchBar.getWindowToken());
            return true;
        }

        return false;
    }

    private void onResultClick(TrailGuide trailGuide) {
        // A click after detach has no context for the keyboard call, so it is ignored.
        if (getContext() == null) {
            return;
        }

        KeyboardUtils.hideKeyboard(getContext(), searchBar.getWindowToken());
        getStoreController().showGuideDetails(trailGuide);
    }

    private void searchFromInput() {
        String searchString = searchBar.getText().toString();
        // Queries shorter than two characters clear the results instead. For "a", search(null)
        // runs and both panels are hidden.
        if (searchString.length() >= 2) {
            runSearch(searchString);
        } else {
            adapter.search(null);
            updatePanelVisibility(true);
        }
    }

    private void onBackClick(View v) {
        KeyboardUtils.hideKeyboard(getContext(), searchBar.getWindowToken());
        getStoreController().goBack();
    }

    private void onResetClick(View v) {
        // Clearing the text goes through the text watcher, which hides this button and schedules a
        // search that empties the results.
        searchBar.setText(null);
    }

    private void showKeyboard() {
        KeyboardUtils.showKeyboard(searchBar);
    }

    public static FragmentSearch newInstance(String searchString) {
        FragmentSearch fragment = new FragmentSearch();
        Bundle args = new Bundle();
        args.putString("search_string", searchString);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(ViewGroup parent)  {
        backButton.setOnClickListener(v -> onBackClick(v));
        resetButton.setOnClickListener(v -> onResetClick(v));

        setupSearchList();

        searchBar.requestFocus();
        // Posting the call makes the keyboard request run after the focus change and the pending
        // view work on the UI thread.
        searchBar.post(() -> showKeyboard());

        // Read the search string argument and use as initial search
        if (getArguments() != null && getArguments().containsKey("search_string")) {
            // This runs after setupSearchList, so the watcher sees the text and starts the usual
            // delayed search.
            searchBar.setText(getArguments().getString("search_string"));
        }
    }

    @Override
    public void onDestroyView() {
        // Undoes the hiding done in onShown.
        getNavigationHost().setBottomNavigationVisible(true);
        super.onDestroyView();
    }

    @Override
    public void refresh()  {
        // Without a catalog there is nothing to search, so nothing is updated.
        if (storeManager.getGuideCatalog() == null) {
            return;
        }

        if (adapter == null) {
            setupSearchList();
        }

        // Unlike searchFromInput, this path searches the current text without the two-character
        // minimum.
        runSearch(searchBar.getText().toString());
    }

    @Override
    protected void onShown() {
        getNavigationHost().setBottomNavigationVisible(false);
    }
}
