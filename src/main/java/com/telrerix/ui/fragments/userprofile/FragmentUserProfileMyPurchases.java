/*
 * Shows the user's purchases in a vertical list and lets the user force a reload from the toolbar.
 * onContentCreated registers reload as the profile controller's refresh callback and starts
 * purchasesLoader. When loading finishes, showPurchases either tells the user there is nothing to
 * show and goes back, or fills the adapter. The refresh menu item appears only once the adapter
 * exists. Choosing it calls observePurchases, which reloads through the store's purchase manager
 * and, on success, loads the list again.
 */
package com.telrerix.ui.fragments.userprofile;

import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.telrerix.R;
import com.telrerix.services.ServiceLocator;
import com.telrerix.logic.common.ExportResult;
import com.telrerix.logic.common.PurchasesStore;
import com.telrerix.internals.model.PurchaseList;
import com.telrerix.ui.dialogs.DialogHelper;
import com.telrerix.ui.fragments.store.PurchasesAdapter;
import com.telrerix.ui.fragments.store.PurchasesLoader;

public class FragmentUserProfileMyPurchases extends BaseFragment {
  @BindView(R.id.commentsList)
  protected RecyclerView listView;

  private UserProfileController userProfileController;
  private PurchasesLoader purchasesLoader;

  private LinearLayoutManager layoutManager;
  private PurchasesAdapter adapter;
  /**
   * This callback is registered with the profile controller in onContentCreated, and running it
   * repeats loadPurchases.
   */
  private Runnable refreshCallback = this::reload;

  public FragmentUserProfileMyPurchases() {
    setLayoutId(R.layout.fragment_recycler_view);
  }

  private void goBack() {
    getActivity().onBackPressed();
  }

  /**
   * The progress indicator goes either way; a failed reload is reported and keeps the list shown.
   */
  private void onLoadResult(ExportResult result) {
    hideProgress();
    if (result.isSuccess()) {
      reload();
    } else {
      DialogHelper.showMessage(getContext(), R.string.unknown_error);
    }
  }

  private void showPurchases() {
    PurchaseList purchases = purchasesLoader.getPurchases();

    // With an empty list, the dialog's callback presses back, so the user never sees an empty list
    // screen.
    if (purchases.size() == 0) {
      DialogHelper.showMessage(getContext(),
          null, getString(R.string.no_user_purchases), () -> {
            goBack();
          });
    } else {
      // The adapter and divider are set up once for each list view (a return from the back stack
      // builds a new one); adding the decoration on every reload would stack dividers.
      if (listView.getAdapter() == null) {
        adapter = new PurchasesAdapter(getContext(), purchasesLoader);
        DividerItemDecoration divider = new DividerItemDecoration(getContext(),
            DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getContext(),
            R.drawable.divider_line));
        listView.addItemDecoration(divider);
        listView.setAdapter(adapter);
        // The menu is rebuilt here because populateOptionsMenu adds the refresh item only once
        // adapter is non-null.
        getActivityController().invalidateMenu();
      }
      // These setters run on every load, so a reload updates the states and items on the existing
      // adapter instead of building a new one.
      adapter.setPurchasedMode(true);
      adapter.setPurchaseStates(purchasesLoader.getPurchaseStates());
      adapter.setItems(purchases);
    }
  }

  private void loadPurchases() {
    // The callback runs after the loader finishes, and showPurchases then reads the list back from
    // purchasesLoader rather than receiving it as an argument.
    purchasesLoader.load(true, () -> {
      showPurchases();
    });
  }

  void observePurchases() {
    PurchasesStore purchasesStore = ServiceLocator.getInstance().getPurchasesStore();

    // The progress shown here is hidden in onLoadResult whichever way the reload ends.
    showProgress();
    purchasesStore.getPurchaseManager().reloadPurchases().observe(this, (result) -> onLoadResult(result));
  }

  @Override
  protected void onContentCreated(ViewGroup root) {
    // The loader and the controller callback are set up before loadPurchases runs, and the layout
    // manager is attached before any adapter arrives.
    purchasesLoader = new PurchasesLoader(mainActivity, this);
    userProfileController = profileHost.getController();
    userProfileController.setRefreshCallback(refreshCallback);

    layoutManager = new LinearLayoutManager(getContext());
    listView.setLayoutManager(layoutManager);

    loadPurchases();
  }

  @Override
  public void onAttachFragment(@NonNull Fragment childFragment) {
    super.onAttachFragment(childFragment);
  }

  @Override
  public boolean populateOptionsMenu(Menu menu) {
    if (adapter != null) {
      // Item id 1 is the one matched in onOptionsMenuItemClick.
      menu.add(0, 1, 0, R.string.refresh)
          .setIcon(R.drawable.ic_refresh_white)
          .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    }

    return true;
  }

  @Override
  public boolean onOptionsMenuItemClick(MenuItem item) {
    if (adapter != null) {
      int itemId = item.getItemId();

      // Returning true marks the click as handled, and any other id falls through to false.
      if (itemId == 1) {
        observePurchases();
        return true;
      }
    }

    return false;
  }

  @Override
  protected void setupToolbar() {
    setToolbarTitle(R.string.my_purchases);
    toolbar.setBackVisible(true);

    getBottomNavigation().setVisible(false);
  }

  public void reload() {
    loadPurchases();
  }
}
