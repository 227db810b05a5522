/*
 * Robolectric tests of the waypoint details screen. Each test opens the long guide through
 * LongGuide.open and reaches a waypoint from the list page, the elevation page or the map. It then
 * checks the details text, the neighbour buttons, favourites, notes, comment filters and flags.
 * The helpers chain together: openFromList moves the pager to page 1, forces the list to lay out,
 * taps a row, idles the main looper and returns details(), the DetailController in the activity's
 * container. Work posted to the main looper runs only when idle() drains it, so each click is
 * followed by idle() or Waits.until before its result is read.
 */
package com.telrerix.ui.fragments.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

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
import com.telrerix.Waits;
import com.telrerix.ui.MainActivity;
import com.telrerix.ui.components.CheckableTextView;
import com.telrerix.ui.fragments.chart.FragmentChart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import unnamed.DetailController;
import unnamed.MainScreenFragment;

/** A waypoint's details, opened from the list page of the long guide. */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {
    /**
     * Set afresh in openGuide before each test; every helper reaches the screen through it.
     */
    private MainActivity activity;

    @Before
    public void openGuide() throws Exception {
        activity = LongGuide.open();
    }

    private static void idle() {
        // Robolectric's paused main looper holds posted work until asked; idle runs everything
        // queued up to the current clock without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainScreenFragment main() {
        // The main screen is looked up with its class name as tag; if it is absent the cast of
        // null passes and callers fail later with a NullPointerException.
        return (MainScreenFragment) activity.getSupportFragmentManager().findFragmentByTag(MainScreenFragment.class.getName());
    }

    private <T extends Fragment> T page(Class<T> type) {
        // Returns the first child page of the main screen that is an instance of the type, or null
        // when no such page is attached.
        for (Fragment fragment : main().getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** Taps the list page's row, and waits for the details. */
    private DetailController openFromList(int row) {
        // Page 1 is the list page; false switches without a smooth scroll, so idle() alone settles
        // it.
        activity.pagesController.setCurrentPage(1, false);
        idle();
        RecyclerView list = main().requireView().findViewById(R.id.waypointList);
        // Without a measure and layout at a fixed 480 by 800 the RecyclerView has no laid-out
        // rows, and findViewHolderForAdapterPosition returns null for the tapped row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // A row that falls outside the 800-pixel-high layout has no view holder either, so only
        // rows that fit on this screen can be opened this way.
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        idle();
        return details();
    }

    private DetailController details() {
        // The details replace the main screen in R.id.container, so this returns the screen now on
        // top; the cast fails if another fragment is there.
        return (DetailController) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private String text(int id) {
        // Always goes through details(), so after a next or previous step the text comes from the
        // waypoint now shown.
        return ((TextView) details().requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void aWaypointOpensFromTheListAndStepsToItsNeighbours() {
        openFromList(0);
        assertEquals("Spring 1", text(R.id.waypoint_name));
        assertEquals("Mile 0.3", text(R.id.mileage));
        assertEquals("1055 ft", text(R.id.elevation));
        // The first waypoint has no previous neighbour, so its previous button is hidden while the
        // next side shows the distance to the second.
        assertEquals(View.GONE, details().requireView().findViewById(R.id.previousButton).getVisibility());
        assertEquals("0.7 mi", text(R.id.nextDistance));

        // Stepping keeps the same details screen and refills it with the next waypoint, whose
        // previous button then shows.
        details().requireView().findViewById(R.id.nextButton).performClick();
        idle();
        assertEquals("Spring 2", text(R.id.waypoint_name));
        assertEquals("1065 ft", text(R.id.elevation));
        assertEquals(View.VISIBLE, details().requireView().findViewById(R.id.previousButton).getVisibility());
    }

    @Test
    public void showInListAndOnElevationSwitchThePageAndSelectTheWaypoint() {
        DetailController details = openFromList(4);
        // Kept to compare with the list's selected waypoint after the second round trip.
        Object waypoint = details.getWaypoint();
        details.requireView().findViewById(R.id.showOnElevation).performClick();
        idle();
        // Page 2 is the elevation page; the chart loads asynchronously, so chartReady is awaited
        // before a highlight is expected.
        assertEquals(2, activity.pagesController.viewPager.getCurrentItem());
        FragmentChart chart = page(FragmentChart.class);
        Waits.until(() -> chart.chartReady);
        assertNotNull(chart.chart.getHighlighted());

        // The details are opened again for the same row, because showOnElevation left them for the
        // chart page.
        openFromList(4).requireView().findViewById(R.id.showInList).performClick();
        idle();
        assertEquals(1, activity.pagesController.viewPager.getCurrentItem());
        assertEquals(waypoint, main().appState.selectedWaypoint);
    }

    @Test
    public void aSignedInUserMarksAndUnmarksAFavourite() throws Exception {
        // A Parse sign-up also makes the new account the current user, and the signed-in details
        // then show the header's more button.
        Server.run(() -> {
            ParseUser user = new ParseUser();
            user.setUsername("hiker");
            user.setPassword("secret");
            user.setEmail("hiker@example.com");
            user.signUp();
        });
        DetailController details = openFromList(0);
        DetailViewHeader header = details.header;
        assertEquals(View.VISIBLE, header.binding.moreButton.getVisibility());

        // A bare menu item carrying only the favourites id is passed straight to the header's
        // handler, so no popup is needed; the second call with the same id toggles the favourite
        // off.
        header.onMenuItemClick(new androidx.appcompat.view.menu.MenuBuilder(activity).add(0, R.id.add_to_favorites, 0, ""));
        assertNotNull(header.favoriteIcon);
        // The favourite is kept as the waypoint's global id in the current user's
        // favoriteWaypoints list.
        List<String> favorites = ParseUser.getCurrentUser().getList("favoriteWaypoints");
        assertTrue(favorites.contains(details.getWaypoint().getWaypointGlobalId()));

        header.onMenuItemClick(new androidx.appcompat.view.menu.MenuBuilder(activity).add(0, R.id.add_to_favorites, 0, ""));
        assertEquals(null, header.favoriteIcon);
        assertFalse(ParseUser.getCurrentUser().getList("favoriteWaypoints").contains(details.getWaypoint().getWaypointGlobalId()));
    }

    @Test
    public void aNoteIsAddedAndCountedOnItsTab() {
        DetailController details = openFromList(0);
        DetailViewContent content = details.content;
        // Tab 2 holds the notes; the wait covers both the tab title and the notes fragment, the
        // last child fragment, having a view.
        content.binding.viewPager.setCurrentItem(2, false);
        idle();
        Waits.until(() -> content.notesTabTitle != null && details.getChildFragmentManager().getFragments().size() > 1
                && details.getChildFragmentManager().getFragments().get(details.getChildFragmentManager().getFragments().size() - 1).getView() != null);
        View notes = details.getChildFragmentManager().getFragments().get(details.getChildFragmentManager().getFragments().size() - 1).requireView();
        ((EditText) notes.findViewById(R.id.noteInput)).setText("Cold water");
        notes.findViewById(R.id.addNote).performClick();
        // The tab title carries the note count, so one added note turns it into Notes (1).
        Waits.until(() -> content.notesTabTitle.getText().toString().equals("Notes (1)"));
    }

    @Test
    public void commentsAreFilteredByAChip() throws Exception {
        Server.run(() -> {
            // Two comments are stored against the first waypoint's object id, one per category, so
            // the unfiltered list shows two rows.
            String id = ParseQuery.getQuery("Waypoint").whereEqualTo("name", "Spring 1").getFirst().getObjectId();
            for (String category : new String[]{"water", "camping"}) {
                ParseObject comment = new ParseObject("Comment");
                comment.put("waypointId", id);
                comment.put("category", category);
                comment.put("text", "About " + category);
                comment.save();
            }
        });
        DetailController details = openFromList(0);
        details.content.binding.viewPager.setCurrentItem(1, false);
        idle();
        Waits.until(() -> {
            // The comments page is found by its tag f1, and its rows are counted only once its
            // view exists.
            Fragment comments = details.getChildFragmentManager().findFragmentByTag("f1");
            return comments != null && comments.getView() != null
                    && ((android.view.ViewGroup) comments.requireView().findViewById(R.id.commentsList)).getChildCount() == 2;
        });
        View comments = details.getChildFragmentManager().findFragmentByTag("f1").requireView();
        // The water chip filters the list down to the one comment whose category is water.
        comments.findViewById(R.id.water).performClick();
        idle();
        android.view.ViewGroup list = comments.findViewById(R.id.commentsList);
        assertEquals(1, list.getChildCount());
        assertEquals("About water", ((TextView) list.getChildAt(0)).getText().toString());

        // A chip laid out with a label and no text colour keeps the label.
        CheckableTextView chip = new CheckableTextView(activity, Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, "Water").build());
        assertEquals("Water", ((TextView) chip.findViewById(R.id.textView)).getText().toString());
    }

    @Test
    public void aFlagIsSentToTheBackend() throws Exception {
        DetailController details = openFromList(0);
        // The flag item opens a list dialog; item 0 is clicked with no view, which the dialog's
        // item handler accepts.
        details.header.onMenuItemClick(new androidx.appcompat.view.menu.MenuBuilder(activity).add(0, R.id.flag_waypoint, 0, ""));
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 0, 0);
        idle();
        String id = details.getWaypoint().getWaypointGlobalId();
        Waits.until(() -> {
            try {
                // A count that throws while the flag is still being saved is read as not yet, so
                // the wait keeps polling until exactly one flag has this waypoint's global id.
                return ParseQuery.getQuery("WaypointFlag").whereEqualTo("defaultWaypointId", id).count() == 1;
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void aTappedMapMarkerOpensItsDetails() {
        Fragment map = page(com.telrerix.ui.fragments.map.FragmentMap.class).getChildFragmentManager().findFragmentById(R.id.mapView);
        // A one-element array lets the callback hand the map out, since a lambda can only capture
        // an effectively final local.
        GoogleMap[] ready = new GoogleMap[1];
        ((SupportMapFragment) map).getMapAsync(googleMap -> ready[0] = googleMap);
        Waits.until(() -> ready[0] != null);
        LatLng spring = new LatLng(45.015, -120.0);
        // Zoom 16 around the position so that its projected point lands on the marker there.
        ready[0].moveCamera(CameraUpdateFactory.newLatLngZoom(spring, 16f));
        idle();
        // The projection converts the position to pixels of the map view; a down and up pair at
        // that point with the same time is a tap.
        Point point = ready[0].getProjection().toScreenLocation(spring);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, point.x, point.y, 0);
            map.requireView().dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
        // The test expects the marker at this position to be the second waypoint's.
        assertEquals("Spring 2", text(R.id.waypoint_name));
    }
}
