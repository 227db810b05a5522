/*
 * Lists the user's recorded tracks from the track repository's cache and offers toolbar actions to
 * synchronize and to import a track file. onContentCreated registers refreshTracks as the profile
 * controller's refresh callback and calls setupAdapter, which builds a TracksAdapter from the
 * cache's current stats. An import starts with ExportLauncher, and the picker's result arrives in
 * onActivityResult. importTrack then hands the file to the repository, and onTrackLoaded rebuilds
 * the list and shows the imported track, or reports the error. refreshTracks updates the existing
 * adapter, while reload replaces it.
 */
package com.telrerix.ui.fragments.userprofile;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.telrerix.R;
import com.telrerix.services.ServiceLocator;
import com.telrerix.data.user.DataResource;
import com.telrerix.core.storage.files.ExportFile;
import com.telrerix.core.tracking.RecordedTrack;
import com.telrerix.core.tracking.TrackRepository;
import com.telrerix.logic.tracks.TrackStats;
import com.telrerix.ui.dialogs.DialogHelper;
import com.telrerix.ui.dialogs.ExportLauncher;
import com.telrerix.ui.fragments.tracking.TrackingActions;

public class FragmentUserProfileTracks extends BaseFragment {
  @BindView(R.id.commentsList)
  protected RecyclerView listView;

  private TracksAdapter tracksAdapter;
  private UserProfileController userProfileController;
  /**
   * refreshTracks needs tracksAdapter to exist, which holds once setupAdapter has run in
   * onContentCreated.
   */
  private Runnable refreshCallback = () -> refreshTracks();
  private TrackRepository trackRepository;

  private LinearLayoutManager layoutManager;

  public FragmentUserProfileTracks() {
    setLayoutId(R.layout.fragment_recycler_view);
    // The repository is fetched in the constructor, so it is already available when
    // onContentCreated calls setupAdapter.
    trackRepository = ServiceLocator.getInstance().getTrackRepository();
  }

  private void showImportDialog() {
    ExportLauncher.launch(this);
  }

  /**
   * Builds a new adapter from the current cache stats; the divider decoration is added to listView
   * once.
   */
  private void setupAdapter() {
    TrackStats stats = trackRepository.getTrackCache().getStats();
    tracksAdapter = new TracksAdapter(userProfileController, stats, refreshCallback);
    DividerItemDecoration divider = new DividerItemDecoration(getContext(),
        DividerItemDecoration.VERTICAL);
    divider.setDrawable(ContextCompat.getDrawable(getContext(),
        R.drawable.divider_line));
    // A divider is built on every call, but it is added only while the list has no decoration, so
    // repeated reloads never stack dividers.
    if (listView.getItemDecorationCount() == 0) {
      listView.addItemDecoration(divider);
    }
    listView.setAdapter(tracksAdapter);

    // The menu is invalidated because the sync item depends on hasUnsyncedTracks of the adapter
    // just set.
    getActivity().invalidateOptionsMenu();
  }

  private void refreshTracks() {
    TrackStats stats = trackRepository.getTrackCache().getStats();
    // Unlike reload, this keeps the adapter and only passes it fresh stats, and it rebuilds the
    // menu because the unsynced state may have changed.
    tracksAdapter.update(stats);
    getActivityController().invalidateMenu();
  }

  private void showError(DataResource result) {
    DialogHelper.showError(getContext(), result.getErrorMessage());
  }

  private void onTrackLoaded(DataResource result) {
    if (result.isSuccess()) {
      // The list is rebuilt first so the new track appears in it, and reload is also handed to
      // showImportedTrack as its callback.
      reload();
      RecordedTrack track = (RecordedTrack) result.getData();
      TrackingActions.showImportedTrack(track, mainActivity, this::reload);
    } else {
      // Posting through the UI handler shows the error dialog from that handler's message loop
      // rather than inside the observer call.
      getUiHandler().post(() -> showError(result));
    }
  }

  private void importTrack(ExportFile exportFile) {
    trackRepository
        .importFile(exportFile).observe(this, result -> onTrackLoaded(result));
  }

  @Override
  protected void onContentCreated(ViewGroup root) {
    userProfileController = profileHost.getController();
    userProfileController.setRefreshCallback(refreshCallback);

    layoutManager = new LinearLayoutManager(getContext());
    listView.setLayoutManager(layoutManager);

    setupAdapter();
  }

  @Override
  public boolean populateOptionsMenu(Menu menu) {
    if (tracksAdapter != null) {
      // The sync item appears only when the adapter reports unsynced tracks, while import is
      // offered whenever an adapter exists.
      if (tracksAdapter.hasUnsyncedTracks()) {
        menu.add(0, 1, 0, R.string.synchronization)
            .setIcon(R.drawable.ic_backup_white)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
      }

      menu.add(0, 2, 0, R.string.import_file)
          .setIcon(R.drawable.ic_download_white)
          .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    }

    return true;
  }

  @Override
  public boolean onOptionsMenuItemClick(MenuItem item) {
    if (tracksAdapter != null) {
      int itemId = item.getItemId();

      // Ids 1 and 2 match the items added in populateOptionsMenu.
      if (itemId == 1) {
        userProfileController.synchronize();
        return true;
      } else if (itemId == 2) {
        showImportDialog();
        return true;
      }
    }

    return false;
  }

  @Override
  protected void setupToolbar() {
    setToolbarTitle(R.string.recorded_tracks);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // 114 is the request code of the file picker opened for importing
    if (requestCode == 114) {
      if (resultCode == Activity.RESULT_OK) {
        // A result without an intent is ignored, so nothing is imported.
        if (data != null) {
          Uri path = data.getData();
          ExportFile exportFile = ExportFile.fromUri(getContext(), path);
          importTrack(exportFile);
        }
      }
    }
  }

  public void reload() {
    setupAdapter();
  }
}
