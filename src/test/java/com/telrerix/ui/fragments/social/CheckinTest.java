/*
 * Exercises check-ins across the map, chart and social screens of an app opened by LongGuide. The
 * server gets two check-ins from bob and a status-3 request relation from ann to bob. Ann is the
 * last user signed up and is not logged out. A fake GPS fix is fed to the location tracker, and
 * the test then makes a one-time check-in. It follows that check-in into the chart's third dataset
 * and into the map's check-in panel through show-all and hide-all. It also checks the showCheckins
 * flag saved on the relation, the profile and settings menu entries, and copying coordinates from
 * the user's own check-in list.
 */
package com.telrerix.ui.fragments.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.location.Location;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.telrerix.LongGuide;
import com.telrerix.R;
import com.telrerix.Server;
import com.telrerix.Views;
import com.telrerix.Waits;
import com.telrerix.di.ComponentHolder;
import com.telrerix.logic.social.SocialService;
import com.telrerix.ui.MainActivity;
import com.telrerix.ui.fragments.chart.FragmentChart;
import com.telrerix.ui.fragments.map.FragmentMap;
import com.telrerix.ui.fragments.social.checkins.CheckinsPanelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import unnamed.AppComponents;
import unnamed.MainScreenFragment;
import unnamed.ProfileScreen;

/** Checking in from the map's tools, with the long guide open and a followed hiker's check-in on the server. */
@RunWith(RobolectricTestRunner.class)
public class CheckinTest {
    /**
     * Searches only the children of the MainScreenFragment in the container, returning the first
     * of the requested class, or null when the pager has not created it.
     */
    private static <T extends Fragment> T page(MainActivity activity, Class<T> type) {
        MainScreenFragment main = (MainScreenFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        for (Fragment fragment : main.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** Taps the map where the position shows, close enough that no two check-ins share a marker. */
    private static void tap(FragmentMap page, LatLng position) {
        Fragment map = page.getChildFragmentManager().findFragmentById(R.id.mapView);
        // getMapAsync answers through a callback, so the map is caught in a one-slot array and
        // waited for.
        GoogleMap[] ready = new GoogleMap[1];
        ((SupportMapFragment) map).getMapAsync(googleMap -> ready[0] = googleMap);
        Waits.until(() -> ready[0] != null);
        // Centering on the position at zoom 16 makes its projected screen point lie on the visible
        // map.
        ready[0].moveCamera(CameraUpdateFactory.newLatLngZoom(position, 16f));
        shadowOf(Looper.getMainLooper()).idle();
        Point point = ready[0].getProjection().toScreenLocation(position);
        long now = SystemClock.uptimeMillis();
        // A down followed by an up at the same time and point forms a single tap. Each event is
        // recycled after dispatch, and the looper is idled so that click listeners run.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, point.x, point.y, 0);
            map.requireView().dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void checkInOnceSeeAFollowedHikersCheckinsInThePanelShowAllHideThemAndCopyACheckinsCoordinates() throws Exception {
        MainActivity activity = LongGuide.open();
        Server.run(() -> {
            ParseUser bob = new ParseUser();
            bob.setUsername("bob");
            bob.setPassword("ridgeline");
            bob.signUp();
            ParseObject older = new ParseObject("Checkin");
            // Users are linked by object id strings, not pointers, and the Relation fields follow
            // the same form.
            older.put("user", bob.getObjectId());
            older.put("latitude", 45.2);
            older.put("longitude", -120.0);
            older.save();
            // The short sleep gives the two check-ins different creation times, so the older one
            // is clearly older. The panel first lists only one check-in and reaches two only after
            // show-all.
            Thread.sleep(5);
            ParseObject checkin = new ParseObject("Checkin");
            checkin.put("user", bob.getObjectId());
            checkin.put("latitude", 45.3);
            checkin.put("longitude", -120.0);
            checkin.save();
            // Bob is logged out before ann signs up, and ann is left logged in.
            ParseUser.logOut();
            ParseUser ann = new ParseUser();
            ann.setUsername("ann");
            ann.setPassword("ridgeline");
            ann.signUp();
            ParseObject relation = new ParseObject("Relation");
            relation.put("follower", ann.getObjectId());
            relation.put("followed", bob.getObjectId());
            relation.put("kind", "request");
            // A request with status 3 is the relation the rest of the test treats as ann following
            // bob.
            relation.put("status", 3);
            relation.save();
        });
        Location location = new Location("gps");
        location.setLatitude(45.1);
        location.setLongitude(-120.0);
        // This fix at 45.1, -120.0 is where the one-time check-in lands, and it is the source of
        // the copied text 45.10000, -120.00000 at the end.
        AppComponents.instance.getLocationTracker().updateLocations(Collections.singletonList(location));

        FragmentMap map = page(activity, FragmentMap.class);
        View tools = map.requireView().findViewById(R.id.actionPanel);
        tools.findViewById(R.id.toolsFab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((View) Views.findText(tools, activity.getString(R.string.create_one_time_checkin)).getParent()).performClick();
        Waits.until(() -> activity.getString(R.string.checked_in).equals(ShadowToast.getTextOfLatestToast()));
        // There are three check-ins: bob's two plus the one just made.
        Server.run(() -> assertEquals(3, ParseQuery.getQuery("Checkin").count()));
        activity.pagesController.setCurrentPage(2, false);
        FragmentChart chart = page(activity, FragmentChart.class);
        // Page 2 is the chart. Its dataset at index 2 holds two entries at first, the user's own
        // check-in and bob's latest, and the counts below follow the panel's show-all and
        // hide-all.
        Waits.until(() -> chart.chartReady && chart.chart.getScatterData().getDataSetByIndex(2).getEntryCount() == 2);

        activity.pagesController.setCurrentPage(0, false);
        CheckinsPanelView panel = map.requireView().findViewById(R.id.checkinsPanel);
        // Tapping at bob's latest check-in opens the panel for bob with that single entry.
        tap(map, new LatLng(45.3, -120.0));
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("bob", panel.binding.userNameText.getText().toString());
        assertEquals(1, panel.adapter.getItemCount());
        panel.binding.settingsButton.performClick();
        // The menu handler is called directly with a RoboMenuItem instead of opening the popup.
        panel.onMenuItemClick(new RoboMenuItem(R.id.show_all_checkins));
        Waits.until(() -> panel.adapter.getItemCount() == 2);
        // Show-all brings in bob's older check-in: the panel lists two and the chart shows three
        // entries.
        assertEquals(3, chart.chart.getScatterData().getDataSetByIndex(2).getEntryCount());
        panel.onMenuItemClick(new RoboMenuItem(R.id.hide_all_checkins));
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(1, chart.chart.getScatterData().getDataSetByIndex(2).getEntryCount());
        // Hiding saves showCheckins false asynchronously, so the server is polled. The flag starts
        // true so that the loop keeps going, and the checked exception is wrapped because the
        // wait's lambda cannot throw it.
        boolean[] shown = {true};
        Waits.until(() -> {
            try {
                Server.run(() -> shown[0] = ParseQuery.getQuery("Relation").getFirst().getBoolean("showCheckins"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return !shown[0];
        });
        SocialService social = ComponentHolder.get().getSocialService();
        // A fresh load after hiding leaves only ann's own check-in.
        social.loadCheckins();
        Waits.until(() -> social.getCheckins().size() == 1);
        assertEquals("ann", social.getCheckins().get(0).userName);

        tap(map, new LatLng(45.1, -120.0));
        panel.onMenuItemClick(new RoboMenuItem(R.id.social_settings));
        assertEquals(activity.getString(R.string.social_settings_unavailable), ShadowToast.getTextOfLatestToast());
        panel.onMenuItemClick(new RoboMenuItem(R.id.view_profile));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ProfileScreen);
        activity.navigator.goBack(true);
        // The view with id 13 is the same one SocialTest's openAccount clicks to reach the account
        // screen.
        activity.findViewById(13).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.getSupportFragmentManager().findFragmentById(R.id.container).requireView().findViewById(R.id.checkinsButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentHikerCheckins mine = (FragmentHikerCheckins) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        androidx.recyclerview.widget.RecyclerView list = mine.requireView().findViewById(R.id.checkinList);
        Waits.until(() -> list.getAdapter().getItemCount() == 1);
        // Robolectric does not lay out the list by itself. Without this fixed 480 by 800 measure
        // and layout, getChildAt(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).findViewById(R.id.copyCoordinateButton).performClick();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("45.10000, -120.00000", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.coordinates_copied), ShadowToast.getTextOfLatestToast());
    }
}
