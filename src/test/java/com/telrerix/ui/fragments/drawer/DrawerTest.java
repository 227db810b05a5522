/*
 * Robolectric tests of the main screen's drawer and toolbar, started from a real MainActivity with
 * setup marked complete and one stored guide made current. rows() and row() read the drawer's
 * DrawerItemView children by id, so the tests check which rows appear and in what order for a
 * signed-out or signed-in user, with or without a guide and with which preferences set. clickRow
 * taps a row and returns whatever fragment then fills the container, and back() pops it again.
 * Events on the default EventBus, such as GuideChangedEvent, LoginEvent and RelationEvent, make
 * the drawer rebuild, and idle() must run after each before the rows are read.
 */
package com.telrerix.ui.fragments.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.parse.ParseObject;
import com.parse.ParseUser;
import com.telrerix.R;
import com.telrerix.Server;
import com.telrerix.Waits;
import com.telrerix.di.ComponentHolder;
import com.telrerix.internals.model.PathSegment;
import com.telrerix.internals.model.UserPendingRel;
import com.telrerix.internals.model.WaypointCustom;
import com.telrerix.navigation.TrailNetwork;
import com.telrerix.ui.MainActivity;
import com.telrerix.ui.fragments.signup.FragmentLoginMain;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import events.CreateRouteEvent;
import parseserver.ParseServerReplacement;
import unnamed.AppComponents;
import unnamed.DownloadFragment;
import unnamed.DrawerItemView;
import unnamed.GuideChangedEvent;
import unnamed.InfoFragment;
import unnamed.ListScreen;
import unnamed.LoginEvent;
import unnamed.MainScreenFragment;
import unnamed.RelationEvent;
import unnamed.RouteEntry;
import unnamed.RouteWrapper;
import unnamed.SettingsFragment;

/** The main screen's toolbar and drawer, from the app's start with setup done. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    private MainActivity activity;
    /**
     * Holds CreateRouteEvents received while this test object is registered on the EventBus.
     */
    private final List<Object> posted = new ArrayList<>();

    /**
     * Called only while the test is registered, which the planned routes test does just around its
     * create route click.
     */
    @Subscribe
    public void onCreateRoute(CreateRouteEvent event) {
        posted.add(event);
    }

    /** The app on its main screen with a guide of the catalogue open. */
    @Before
    public void launch() throws Exception {
        // The backend on port 1337 is started and cleared so rows stored by another test do not
        // leak into this one.
        ParseServerReplacement.start(1337).clear();
        // Marking setup complete lets MainActivity go straight to the main screen.
        AppComponents.instance.getPreferences().setCompleted();
        AppComponents.instance.appServices.get().userSession.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Server.run(() -> {
            // The guide is stored first and then loaded back through the guide repository, so the
            // current guide is the stored one under its name.
            ParseObject stored = new ParseObject("TrailGuide");
            stored.put("name", "Ridge guide");
            stored.save();
            AppComponents.instance.guideState().setCurrentGuide(ComponentHolder.get().getGuideRepository().loadGuides().get(0));
        });
        // The drawer learns of the new guide only through this event; idle() runs the rebuild it
        // triggers.
        EventBus.getDefault().post(new GuideChangedEvent());
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private FragmentDrawer drawer() {
        // The drawer is a child of the main screen, so this works only while the main screen is in
        // the container.
        MainScreenFragment main = (MainScreenFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        return (FragmentDrawer) main.getChildFragmentManager().findFragmentById(R.id.drawer);
    }

    private List<Integer> rows() {
        List<Integer> ids = new ArrayList<>();
        // Only DrawerItemView children are collected, in order; other views inside menuContainer
        // are skipped.
        for (int i = 0; i < drawer().binding.menuContainer.getChildCount(); i++) {
            View row = drawer().binding.menuContainer.getChildAt(i);
            if (row instanceof DrawerItemView) {
                ids.add(row.getId());
            }
        }
        return ids;
    }

    private DrawerItemView row(int id) {
        // Gives null when no row with this id is shown, so a call on a hidden row fails.
        return (DrawerItemView) drawer().binding.menuContainer.findViewById(id);
    }

    private Fragment clickRow(int id) {
        // The result is whatever the container holds after the click, which stays the main screen
        // for rows that only switch page.
        row(id).performClick();
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private void back() {
        // The true argument goes through to the navigator; idle() then lets the pop finish.
        activity.navigator.goBack(true);
        idle();
    }

    /** Lets the drawer's slide run its frames, which Robolectric does not draw by itself. */
    private boolean drawerOpen() {
        // A 1 by 1 bitmap suffices as target: the drawing, not the pixels, is what steps the
        // drawer's animation.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms move the looper clock about 960 ms, enough for a slide in or out to
        // end before the drawer's state is read.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(canvas);
        }
        return ((DrawerLayout) activity.findViewById(R.id.drawerLayout)).isDrawerOpen(GravityCompat.START);
    }

    private static void logIn(String username) throws Exception {
        // A Parse sign-up makes the user current; LoginEvent then tells the drawer, which rebuilds
        // on idle().
        Server.run(() -> {
            ParseUser user = new ParseUser();
            user.setUsername(username);
            user.setEmail(username + "@example.org");
            user.setPassword("ridgeline");
            user.signUp();
        });
        EventBus.getDefault().post(new LoginEvent());
        idle();
    }

    @Test
    public void rowsFollowTheGuideTheSessionTheirPreferencesAndBadges() throws Exception {
        // Signed out with a guide, the drawer shows the guide's name, the change section label and
        // rows 0, 1, 2, 4, 13, 5, 3, 14 and 17 in that order, with row 5 titled as the user
        // account.
        assertEquals("Ridge guide", drawer().binding.routeName.getText().toString());
        assertEquals(activity.getString(R.string.change_section), drawer().binding.changeSection.getText().toString());
        assertEquals(Arrays.asList(0, 1, 2, 4, 13, 5, 3, 14, 17), rows());
        assertEquals(activity.getString(R.string.user_account), row(5).title.getText().toString());

        // A ready download under the current guide's name and a received invite are added straight
        // into their managers; RelationEvent makes the drawer re-read them, and each gives one row
        // a +1 badge.
        RouteWrapper guide = new RouteWrapper("Ridge guide");
        RouteEntry ready = new RouteEntry();
        ready.state = RouteEntry.STATE_READY;
        guide.resources.current = ready;
        AppComponents.instance.downloadManager().getRouteWrappers().add(guide);
        // The instance initialiser of an anonymous subclass sets the pending relation's type to a
        // received invite.
        UserPendingRel invite = new UserPendingRel() {
            {
                type = TYPE_RECEIVED_INVITE;
            }
        };
        AppComponents.instance.relations().getPendingRelations().add(invite);
        EventBus.getDefault().post(new RelationEvent());
        idle();
        assertEquals("+1", ((TextView) row(4).findViewById(R.id.badge)).getText().toString());
        assertEquals("+1", ((TextView) row(13).findViewById(R.id.badge)).getText().toString());

        // With the custom waypoints preference on and a user signed in, row 9 appears after row 5
        // and row 5's title becomes my profile.
        AppComponents.instance.getPreferences().putBoolean("PREF_SHOW_IN_MAIN_MENU_CUSTOM_WAYPOINTS", true).commit();
        logIn("ada");
        assertEquals(Arrays.asList(0, 1, 2, 4, 13, 5, 9, 3, 14, 17), rows());
        assertEquals(activity.getString(R.string.my_profile), row(5).title.getText().toString());
        assertEquals(View.VISIBLE, drawer().binding.guideMenu.getVisibility());

        // Clearing the current guide drops the guide rows 0, 1, 2 and 4, hides the route mode
        // header and shows select guide instead of change section; the signed-in rows stay.
        AppComponents.instance.guideState().setCurrentGuide(null);
        EventBus.getDefault().post(new GuideChangedEvent());
        idle();
        assertEquals(activity.getString(R.string.select_guide), drawer().binding.changeSection.getText().toString());
        assertEquals(View.GONE, drawer().binding.routeModeHeader.getVisibility());
        assertEquals(Arrays.asList(13, 5, 9, 3, 14, 17), rows());
    }

    @Test
    public void rowsReachTheirScreens() throws Exception {
        // The pager whose current item the page rows switch.
        ViewPager pages = activity.findViewById(R.id.sectionPages);
        activity.drawerController.open();
        assertTrue(drawerOpen());
        // Back with the drawer open closes it, and no dialog tagged dlg is opened.
        activity.onBackPressed();
        assertFalse(drawerOpen());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dlg"));
        activity.drawerController.open();
        assertTrue(drawerOpen());
        // Row 2 moves the pager to page 2 and closes the drawer; row 1 then moves it to page 1.
        clickRow(2);
        assertEquals(2, pages.getCurrentItem());
        assertFalse(drawerOpen());
        clickRow(1);
        assertEquals(1, pages.getCurrentItem());

        activity.drawerController.open();
        assertTrue(drawerOpen());
        assertTrue(clickRow(3) instanceof SettingsFragment);
        // the drawer closes as its screen is taken away: the first back leaves Settings
        activity.onBackPressed();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MainScreenFragment);
        // Rows 4, 14, 5 and 13 each open a screen in the container, with back() returning to the
        // main screen between them; signed out, rows 5 and 13 both open the login screen.
        assertTrue(clickRow(4) instanceof DownloadFragment);
        back();
        assertTrue(clickRow(14) instanceof InfoFragment);
        back();
        assertTrue(clickRow(5) instanceof FragmentLoginMain);
        back();
        assertTrue(clickRow(13) instanceof FragmentLoginMain);
        back();

        // With the favourites preference on and a user signed in, row 16 opens a list screen
        // titled with the favourite waypoints string.
        AppComponents.instance.getPreferences().putBoolean("PREF_SHOW_IN_MAIN_MENU_FAVORITE_WAYPOINTS", true).commit();
        logIn("bea");
        Fragment favorites = clickRow(16);
        assertTrue(favorites instanceof ListScreen);
        assertEquals(activity.getString(R.string.favorite_waypoints),
                ((TextView) favorites.requireView().findViewById(R.id.screenTitle)).getText().toString());
        back();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MainScreenFragment);
    }

    @Test
    public void myProfileOpensTheUsersOwnItemsAndItsChecksShowThemInTheMenu() throws Exception {
        logIn("cai");
        // The stored comment, note and check-in carry this object id, which is what makes them
        // this user's items on the profile.
        String user = ParseUser.getCurrentUser().getObjectId();
        WaypointCustom camp = new WaypointCustom();
        camp.guideId = "ridge";
        camp.name = "Dry camp";
        // The empty callback ignores the result; the wait on globalId below shows the save has
        // gone through.
        camp.save(e -> { });
        Server.run(() -> {
            ParseObject spring = new ParseObject("Waypoint");
            spring.put("name", "Cold spring");
            spring.save();
            // Only the first entry of each pair is used: it is both the class name and the stored
            // text, so the lines read as the spring's name followed by the class.
            String[][] items = {{"Comment", "Clear water"}, {"WaypointNote", "Fill up"}, {"Checkin", null}};
            for (String[] item : items) {
                ParseObject stored = new ParseObject(item[0]);
                stored.put("user", user);
                stored.put("waypointId", spring.getObjectId());
                stored.put("text", item[0]);
                stored.put("latitude", 45.2);
                stored.put("longitude", -120.0);
                stored.save();
            }
            // addUnique adds the spring's id only if the list lacks it, so it counts once as a
            // favourite.
            ParseUser.getCurrentUser().addUnique("favoriteWaypoints", spring.getObjectId());
            ParseUser.getCurrentUser().save();
        });
        Waits.until(() -> camp.globalId != null);

        // Signed in, row 5 opens the profile, whose nine lines start with the username.
        ViewGroup profile = clickRow(5).requireView().findViewById(R.id.lines);
        assertEquals("cai", ((TextView) profile.getChildAt(0)).getText().toString());
        assertEquals(9, profile.getChildCount());
        // the rows in the drawer's order, each with the line that its screen shows
        String[] lines = {"45.20000, -120.00000", "Cold spring: Comment", "Cold spring: WaypointNote", "Dry camp", "Cold spring"};
        int[] rows = {2, 3, 4, 7, 8};
        for (int i = 0; i < rows.length; i++) {
            // Each item row's title opens a screen listing that one item; the wait lets it load
            // before its text is checked.
            profile.getChildAt(rows[i]).findViewById(R.id.title).performClick();
            idle();
            ViewGroup list = activity.getSupportFragmentManager().findFragmentById(R.id.container).requireView().findViewById(R.id.lines);
            Waits.until(() -> list.getChildCount() == 1);
            assertTrue(((TextView) list.getChildAt(0)).getText().toString().endsWith(lines[i]));
            back();
        }
        ((CheckBox) profile.getChildAt(2).findViewById(R.id.checkbox)).setChecked(true);
        back();
        assertEquals(Arrays.asList(0, 1, 2, 4, 13, 5, 10, 3, 14, 17), rows());
    }

    @Test
    public void toolbarSelectorGoesBackAPageAndMenuOpensTheDrawer() {
        ViewPager pages = activity.findViewById(R.id.sectionPages);
        // The test expects page 2 after one tap of the selector and page 0 after a second.
        activity.findViewById(R.id.selector_button).performClick();
        idle();
        assertEquals(2, pages.getCurrentItem());
        activity.findViewById(R.id.selector_button).performClick();
        idle();
        assertEquals(0, pages.getCurrentItem());

        // The menu button opens the drawer; drawerOpen() runs the slide frames before checking.
        activity.findViewById(R.id.menu_button).performClick();
        idle();
        assertTrue(drawerOpen());
    }

    @Test
    public void supportMailCarriesAddressSubjectAndBodyOrTellsThereIsNoMailApp() {
        clickRow(17);
        // Robolectric records the started intent instead of launching anything, and this returns
        // it.
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // ACTION_SENDTO carries a bare mailto: URI, while the address travels in EXTRA_EMAIL.
        assertEquals("mailto:", mail.getDataString());
        assertEquals(activity.getString(R.string.support_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(activity.getString(R.string.support_request_subject, activity.getString(R.string.app_name)),
                mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Version: 15.12.4 (15120004)"));

        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent no
        // activity resolves, so the row falls back to its no email app toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        clickRow(17);
        assertEquals(activity.getString(R.string.no_email_app_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void plannedRoutesListTheSavedRoutesAndTheirMenu() throws Exception {
        TrailNetwork network = new TrailNetwork();
        // Created before anyone signs in, this route has no user id and so counts as shared rather
        // than own.
        PathSegment ridge = network.createRoute("Ridge", TrailNetwork.onA(0), TrailNetwork.onA(8));
        logIn("ada");
        PathSegment own = network.createRoute("Saddle", TrailNetwork.onA(1), TrailNetwork.onA(3));
        // The guide menu shows the planned routes view, which lists both routes.
        drawer().binding.guideMenu.performClick();
        idle();
        PlannedRoutesView planned = drawer().binding.plannedRoutes;
        assertEquals(View.VISIBLE, planned.getVisibility());
        assertEquals(2, planned.binding.recyclerView.getAdapter().getItemCount());

        // Registered only around the create route click, so posted holds just that event.
        EventBus.getDefault().register(this);
        activity.drawerController.open();
        assertTrue(drawerOpen());
        planned.showPopupMenu(drawer().binding.routesCommonMenu);
        // A separate PopupMenu inflated from the same menu resource supplies MenuItems with the
        // real ids, which are passed straight to the view's click handler.
        PopupMenu menu = new PopupMenu(activity, planned);
        menu.inflate(R.menu.common_custom_routes_menu);
        // Create route posts one CreateRouteEvent and closes the drawer.
        planned.onMenuItemClick(menu.getMenu().findItem(R.id.create_route));
        idle();
        assertEquals(1, posted.size());
        assertFalse(drawerOpen());
        EventBus.getDefault().unregister(this);

        // the route made before logging in is another user's: a shared route
        planned.onMenuItemClick(menu.getMenu().findItem(R.id.show_shared_routes));
        idle();
        // The shared routes item flips this preference to false, which hides the shared route; one
        // route is left and the current route is the own one.
        assertFalse(AppComponents.instance.getPreferences().getBoolean("PREF_CUSTOM_ROUTES_SHARED_SHOW", true));
        assertEquals(1, planned.binding.recyclerView.getAdapter().getItemCount());
        assertEquals(own.getId().longValue(), planned.routeManager.getCurrentRoute().id);
        assertNull(ridge.getUserId());
    }
}
