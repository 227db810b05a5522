package com.telrerix.ui.fragments.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.telrerix.LongGuide;
import com.telrerix.R;
import com.telrerix.Waits;
import com.telrerix.core.tracking.RecordedTrack;
import com.telrerix.ui.MainActivity;
import com.telrerix.ui.fragments.map.FragmentMap;
import com.telrerix.ui.fragments.userprofile.FragmentUserProfileTracks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import unnamed.ActivityState;
import unnamed.AppComponents;
import unnamed.FragmentFactory;

/** Recording a track on the map page from fed locations, with the long guide open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rGB")
public class TrackingTest {
    private MainActivity activity;
    private long time = 1_700_000_000_000L;

    @Before
    public void open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        activity = LongGuide.open();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private FragmentMap map() {
        ActivityState main = (ActivityState) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        for (Fragment fragment : main.getChildFragmentManager().getFragments()) {
            if (fragment instanceof FragmentMap) {
                return (FragmentMap) fragment;
            }
        }
        return null;
    }

    /** The tools' recording command. */
    private void trackingCommand() {
        View tools = map().requireView().findViewById(R.id.actionPanel);
        tools.findViewById(R.id.toolsFab).performClick();
        idle();
        ((View) findText(tools, activity.getString(R.string.finalize_tracking)).getParent()).performClick();
        idle();
    }

    /** A location north of the last, a minute later. */
    private void walk(double latitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(-120.0);
        location.setTime(time += 60000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        idle();
    }

    private View dialogView(int id) {
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("trackingStopMenu")).getDialog().findViewById(id);
    }

    @Test
    public void recordPauseAndFinalizeATrackThenFindItInTheList() {
        trackingCommand();
        assertTrue(activity.trackingManager.isTracking());
        walk(45.0);
        walk(45.01);
        walk(45.02);
        View banner = map().requireView().findViewById(R.id.recordingBanner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(((TextView) banner.findViewById(R.id.info)).getText().toString().startsWith("2.22 km"));

        activity.onBackRequested();
        idle();
        assertEquals(activity.getString(R.string.close_app_when_tracking),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        trackingCommand();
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
        assertEquals(2224 + 1112, track.getDistance(), 10);
        assertEquals(3 * 60000, track.getDuration());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        activity.navigator.navigate(FragmentFactory.create(4)); // the drawer's recorded tracks row
        idle();
        FragmentUserProfileTracks list = (FragmentUserProfileTracks) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        RecyclerView rows = list.requireView().findViewById(R.id.commentsList);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        assertEquals(1, rows.getChildCount());
        assertEquals("3.33 km", ((TextView) rows.getChildAt(0).findViewById(R.id.distance)).getText().toString());
        assertEquals("0:03:00", ((TextView) rows.getChildAt(0).findViewById(R.id.time)).getText().toString());
        assertEquals("66.7 km/h", ((TextView) rows.getChildAt(0).findViewById(R.id.speed)).getText().toString());
        rows.getChildAt(0).performClick();
        idle();
        assertEquals(track.getName(), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.name)).getText().toString());
    }
}
