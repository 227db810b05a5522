/*
 * Exercises track recording, the recorded tracks list and the idle rule under Robolectric, with
 * location permissions granted and the long guide opened by LongGuide.open. Locations reach the
 * app in two ways. walk sends them through the shadow LocationManager after advancing the main
 * looper a minute. idleThenMove hands them straight to RecordingSession. The time field is the
 * clock for fed fixes, and walk and seedTrack move it on by a minute per point. Dialogs are driven
 * through ShadowDialog's latest dialog, and the tracks list is measured and laid out by hand so
 * its rows exist.
 */
package com.telrerix.ui.fragments.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.parse.ParseQuery;
import com.telrerix.LongGuide;
import com.telrerix.R;
import com.telrerix.Server;
import com.telrerix.Views;
import com.telrerix.Waits;
import com.telrerix.core.tracking.RecordedTrack;
import com.telrerix.core.tracking.TrackPoint;
import com.telrerix.di.ComponentHolder;
import com.telrerix.logic.sync.SyncStatus;
import com.telrerix.navigation.TrailNetwork;
import com.telrerix.navigation.TrailRoute;
import com.telrerix.ui.MainActivity;
import com.telrerix.ui.components.colorpicker.ColorPickerDialog;
import com.telrerix.ui.fragments.map.FragmentMap;
import com.telrerix.ui.fragments.userprofile.FragmentUserProfileTracks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import tracking.RecordingSession;
import unnamed.AppComponents;
import unnamed.FragmentFactory;
import unnamed.MainScreenFragment;

/** Recording a track on the map page from fed locations, with the long guide open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rGB")
public class TrackingTest {
    private MainActivity activity;
    /**
     * Fix time in milliseconds since the epoch; each walk or seeded point adds 60000 before use,
     * so the first fix comes one minute after this start.
     */
    private long time = 1_700_000_000_000L;

    @Before
    public void open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before LongGuide.open builds the activity, so the activity starts with location
        // access already in place.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        activity = LongGuide.open();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The map page is one of MainScreenFragment's child fragments; this returns null if none of
     * them is a FragmentMap.
     */
    private FragmentMap map() {
        MainScreenFragment main = (MainScreenFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        for (Fragment fragment : main.getChildFragmentManager().getFragments()) {
            if (fragment instanceof FragmentMap) {
                return (FragmentMap) fragment;
            }
        }
        return null;
    }

    /** The tools' recording command. */
    private void trackingCommand() {
        // Opens the tools menu, then clicks the parent of the text labelled finalize_tracking,
        // which is the row that holds it. With no recording running, the command starts one;
        // during a recording it opens the stop menu that dialogView reads.
        View tools = map().requireView().findViewById(R.id.actionPanel);
        tools.findViewById(R.id.toolsFab).performClick();
        idle();
        ((View) Views.findText(tools, activity.getString(R.string.finalize_tracking)).getParent()).performClick();
        idle();
    }

    /** A location north of the last, a minute later. */
    private void walk(double latitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(-120.0);
        location.setTime(time += 60000);
        // Advancing the looper a minute also moves SystemClock, so the fix's elapsed realtime is
        // current when it is simulated and keeps pace with the minute added to its time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        idle();
    }

    private View dialogView(int id) {
        // The stop menu is a DialogFragment under the tag trackingStopMenu, and its buttons are
        // found in its dialog.
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("trackingStopMenu")).getDialog().findViewById(id);
    }

    @Test
    public void aLocationOutsideARecordingMovesTheMapToItAndFillsTheLocationPanel() {
        TrailRoute route = ComponentHolder.get().getTrailRoute();
        // A route from 45.0 to 45.1 along longitude -120. The first wait is for the computation;
        // the second is for the created route to stop synchronizing.
        route.setMarkers(TrailNetwork.markers(new LatLng(45.0, -120.0), new LatLng(45.1, -120.0)));
        TrailNetwork.await(route.computeRouteAsync(), done -> true);
        TrailNetwork.await(ComponentHolder.get().getNavigationManager().createRoute("North", "", route),
                state -> state.getStatus() != SyncStatus.StatusSynchronizing);
        GoogleMap[] ready = new GoogleMap[1];
        SupportMapFragment mapView = (SupportMapFragment) map().getChildFragmentManager().findFragmentById(R.id.mapView);
        mapView.getMapAsync(map -> ready[0] = map);
        Waits.until(() -> ready[0] != null);

        walk(45.02);
        map().requireView().findViewById(R.id.goToMyLocation).performClick();
        // No recording is running, so the fix only moves the camera to 45.02, -120 when the
        // location button is pressed, and fills the panel. 45.02 lies 0.02 degree north of the
        // route start, about 2.22 km or 1.38 mi, which shows as Mile 1.4.
        assertEquals(new LatLng(45.02, -120.0), ready[0].getCameraPosition().target);
        View panel = map().requireView().findViewById(R.id.locationInfo);
        assertEquals("Mile 1.4 · 1020 ft", ((TextView) panel.findViewById(R.id.my_location)).getText().toString());
        assertEquals("Next: Spring 3 · 0.3 mi", ((TextView) panel.findViewById(R.id.next_label)).getText().toString());
    }

    @Test
    public void recordPauseAndFinalizeATrackThenFindItInTheList() {
        trackingCommand();
        assertTrue(activity.trackingManager.isTracking());
        walk(45.0);
        walk(45.01);
        walk(45.02);
        // Three fixes 0.01 degree apart, about 1112 m each, add up to 2224 m, shown as 2.22 km.
        View banner = map().requireView().findViewById(R.id.recordingBanner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(((TextView) banner.findViewById(R.id.info)).getText().toString().startsWith("2.22 km"));

        // Back during a recording shows the close_app_when_tracking message; the dialog is
        // dismissed and the recording goes on, since the next command opens the stop menu.
        activity.onBackRequested();
        idle();
        assertEquals(activity.getString(R.string.close_app_when_tracking),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        trackingCommand();
        // While the recording is paused, the fix at 45.5 is left out; the next command resumes
        // recording, and 45.51 and 45.52 are kept.
        dialogView(R.id.pause).performClick();
        idle();
        walk(45.5);
        trackingCommand();
        walk(45.51);
        walk(45.52);
        trackingCommand();
        dialogView(R.id.finalizeItem).performClick();
        idle();
        assertFalse(activity.trackingManager.isTracking());

        List<RecordedTrack> tracks = AppComponents.instance.getTrackRepository().getTracks();
        assertEquals(1, tracks.size());
        RecordedTrack track = tracks.get(0);
        assertEquals(0, track.getStatus());
        assertEquals(5, track.recordedPoints.size());
        // Five points are recorded: 45.0, 45.01, 45.02, 45.51 and 45.52. The jump from 45.02 to
        // 45.51 across the pause is not counted, so distance is 2224 + 1112 m. Duration counts
        // only the two minutes before the pause and the one after, 3 minutes.
        assertEquals(2224 + 1112, track.getDistance(), 10);
        assertEquals(3 * 60000, track.getDuration());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        activity.navigator.navigate(FragmentFactory.create(4)); // the drawer's recorded tracks row
        idle();
        FragmentUserProfileTracks list = (FragmentUserProfileTracks) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        RecyclerView rows = list.requireView().findViewById(R.id.commentsList);
        // Measured and laid out by hand so the RecyclerView binds its rows and getChildAt can find
        // them.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        assertEquals(1, rows.getChildCount());
        assertEquals("3.33 km", ((TextView) rows.getChildAt(0).findViewById(R.id.distance)).getText().toString());
        assertEquals("0:03:00", ((TextView) rows.getChildAt(0).findViewById(R.id.time)).getText().toString());
        // 3.33 km over 3 minutes, which is 0.05 h, gives 66.7 km/h.
        assertEquals("66.7 km/h", ((TextView) rows.getChildAt(0).findViewById(R.id.speed)).getText().toString());
        rows.getChildAt(0).performClick();
        idle();
        assertEquals(track.getName(), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.name)).getText().toString());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // The negative button on the track dialog leaves the list for the main screen, with the
        // pager on its first page.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MainScreenFragment);
        assertEquals(0, activity.pagesController.viewPager.getCurrentItem());
    }

    private RecordedTrack seedTrack() {
        RecordedTrack track = new RecordedTrack();
        track.name = "Morning";
        for (int i = 0; i < 3; i++) {
            // Three points 0.01 degree and one minute apart, about 2224 m over 2 minutes; the last
            // argument is true only for the first point.
            track.addPoint(new TrackPoint(45.0 + i * 0.01, -120.0, time += 60000, i == 0));
        }
        AppComponents.instance.getTrackRepository().save(track);
        return track;
    }

    private FragmentUserProfileTracks openTracks() {
        activity.navigator.navigate(FragmentFactory.create(4));
        idle();
        return (FragmentUserProfileTracks) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private View row(FragmentUserProfileTracks list) {
        RecyclerView rows = list.requireView().findViewById(R.id.commentsList);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        return rows.getChildAt(0);
    }

    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    /** The track dialog that shows, not one still being removed. */
    private RecordedTrackDialog trackDialog(FragmentUserProfileTracks list) {
        // Keeps the last match and skips a dialog fragment that is still being removed after its
        // dismissal, because it can stay in the fragment list while that runs.
        RecordedTrackDialog shown = null;
        for (Fragment fragment : list.getChildFragmentManager().getFragments()) {
            if (fragment instanceof RecordedTrackDialog && !fragment.isRemoving()) {
                shown = (RecordedTrackDialog) fragment;
            }
        }
        return shown;
    }

    @Test
    public void renameRecolourHideExportImportAndDeleteATrack() throws Exception {
        RecordedTrack track = seedTrack();
        FragmentUserProfileTracks list = openTracks();
        row(list).performClick();
        idle();
        RecordedTrackDialog dialog = trackDialog(list);
        dialog.getDialog().findViewById(R.id.renameButton).performClick();
        idle();
        RenameRecordedTrackDialog rename = (RenameRecordedTrackDialog) list.getChildFragmentManager().findFragmentByTag("RenameTrack");
        EditText name = rename.getDialog().findViewById(R.id.edit_box);
        assertEquals("Morning", name.getText().toString());
        // An empty name is refused with an error dialog, and the rename dialog stays open.
        name.setText("");
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.empty_field_error),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(rename.getDialog().isShowing());
        name.setText("Ridge walk");
        ((AlertDialog) rename.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Ridge walk", AppComponents.instance.getTrackRepository().getTrack(track.getId()).getName());

        dialog.getDialog().findViewById(R.id.changeColorButton).performClick();
        idle();
        ViewGroup swatches = (ViewGroup) ((ColorPickerDialog) list.getChildFragmentManager().findFragmentByTag("colorPicker"))
                .getDialog().findViewById(R.id.colorSwatches);
        // Swatch index 3 should save the colour at index 3 of track_colors. Turning the
        // visibleOnMap switch off saves the track hidden and greys the name in its row.
        swatches.getChildAt(3).performClick();
        ((Switch) dialog.getDialog().findViewById(R.id.visibleOnMapSwitcher)).setChecked(false);
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        RecordedTrack saved = AppComponents.instance.getTrackRepository().getTrack(track.getId());
        assertEquals(activity.getResources().getIntArray(R.array.track_colors)[3], saved.getColor());
        assertTrue(saved.isHidden());
        assertEquals(activity.getColor(R.color.textColorDisabled), ((TextView) row(list).findViewById(R.id.name)).getCurrentTextColor());

        // Export asks for a folder with ACTION_OPEN_DOCUMENT_TREE; the reply hands over a
        // temporary folder as a file URI, and the file is named after the track.
        File folder = Files.createTempDirectory("export").toFile();
        row(list).performClick();
        idle();
        dialog = trackDialog(list);
        dialog.onMenuItemClick(new RoboMenuItem(R.id.export_to_gpx));
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(folder)));
        File gpx = new File(folder, "Ridge walk.gpx");
        Waits.until(() -> activity.getString(R.string.track_exported).equals(ShadowToast.getTextOfLatestToast()));
        String text = new String(Files.readAllBytes(gpx.toPath()), StandardCharsets.UTF_8);
        // The second seeded point, 45.01, is written with seven decimals.
        assertTrue(text.contains("<name>Ridge walk</name>") && text.contains("<trkpt lat=\"45.0100000\" lon=\"-120.0000000\">"));
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        // Options item 2 imports: it asks for a document and is given the exported file. The
        // imported track then comes first in the repository's list and matches the original's
        // distance and duration.
        list.onOptionsMenuItemClick(new RoboMenuItem(2));
        picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gpx)));
        Waits.until(() -> activity.getSupportFragmentManager().findFragmentByTag("RecordedTrack") != null);
        RecordedTrack imported = AppComponents.instance.getTrackRepository().getTracks().get(0);
        assertEquals("Ridge walk", imported.getName());
        assertEquals(track.getDistance(), imported.getDistance(), 0.01);
        assertEquals(track.getDuration(), imported.getDuration());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // The neutral button on the imported track's dialog, confirmed with the positive button,
        // deletes that track and leaves only the seeded one.
        idle();
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, AppComponents.instance.getTrackRepository().getTracks().size());
        assertEquals(track.getId(), AppComponents.instance.getTrackRepository().getTracks().get(0).getId());
    }

    @Test
    public void synchronizeSendsTheUnsyncedTracksAndTheActionGoes() throws Exception {
        seedTrack();
        FragmentUserProfileTracks list = openTracks();
        Menu menu = ((Toolbar) list.requireView().findViewById(R.id.profileToolbar)).getMenu();
        // Menu item 1 synchronises; the wait ends when the item is gone from the menu, after which
        // the server holds a RecordedTrack named Morning.
        list.onOptionsMenuItemClick(menu.findItem(1));
        Waits.until(() -> menu.findItem(1) == null);
        Server.run(() -> {
            assertEquals("Morning", ParseQuery.getQuery("RecordedTrack").getFirst().getString("name"));
        });
    }

    /** Records three points within 25 m over 16 minutes, then a moved one, with the idle action given. */
    private RecordingSession idleThenMove(int action) {
        // Written with commit before the session starts, so the value is in place for it.
        AppComponents.instance.getPreferences().putInt("PREF_IDLE_TRACKING_ACTION", action).commit();
        RecordingSession session = AppComponents.instance.getRecordingSession();
        session.start(activity);
        // Three fixes at the same place at minutes 0, 8 and 16. The paused state is read before
        // the moving fix and is only asserted after that fix has been added.
        for (int minutes : new int[]{0, 8, 16}) {
            session.addLocations(Collections.singletonList(location(45.0, time + minutes * 60000L)));
        }
        boolean pausedWhenIdle = session.isPaused();
        // 45.01 is about 1.1 km north of the idle point, at minute 17.
        session.addLocations(Collections.singletonList(location(45.01, time + 17 * 60000L)));
        assertTrue(pausedWhenIdle);
        return session;
    }

    /**
     * These fixes carry only a time and no elapsed realtime, since they go straight to the session
     * and not through LocationManager.
     */
    private static Location location(double latitude, long time) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(-120.0);
        location.setTime(time);
        return location;
    }

    @Test
    public void theIdleRulePausesAndResumesOnlyWhenTheSettingSaysSo() {
        // With action 7 the session stays paused after the move and keeps only the three idle
        // points; finish ends it, so the next run starts a new session.
        RecordingSession session = idleThenMove(7);
        assertTrue(session.isPaused());
        assertEquals(3, session.getTrack().recordedPoints.size());
        session.finish();
        // With action 5 the move resumes recording: four points, and the new one starts a segment.
        session = idleThenMove(5);
        assertFalse(session.isPaused());
        assertEquals(4, session.getTrack().recordedPoints.size());
        assertTrue(session.getTrack().recordedPoints.get(3).segmentStart);
    }
}
