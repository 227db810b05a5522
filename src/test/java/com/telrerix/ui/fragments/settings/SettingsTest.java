/*
 * Robolectric tests that drive the settings screen and check what each row changes: stored
 * preferences, the current route, the chart colours, a shared log file and privacy consent kept on
 * a Parse server. Before each test the activity is opened through LongGuide, this instance is
 * registered on the default EventBus so its two subscriber methods collect events into posted, and
 * a view is clicked to reach the settings screen. The helpers find a row by its title text, read
 * its status, tap it and tap entries of the newest dialog. Each tap is followed by idling the main
 * looper, so that queued work has run before anything is asserted.
 */
package com.telrerix.ui.fragments.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.parse.ParseUser;
import com.telrerix.LongGuide;
import com.telrerix.R;
import com.telrerix.Server;
import com.telrerix.Views;
import com.telrerix.Waits;
import com.telrerix.di.ComponentHolder;
import com.telrerix.ui.MainActivity;
import com.telrerix.ui.components.properties.ItemCheck;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import events.DirectionArrowsEvent;
import unnamed.AppComponents;
import unnamed.Preferences;
import unnamed.SettingsChangedEvent;
import unnamed.SettingsFragment;
import unnamed.SocialSettings;

/** The settings screen, opened from the drawer with the long guide open. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Set in openSettings before every test and used by all helpers to resolve strings and views.
     */
    private MainActivity activity;
    /**
     * Events are kept in arrival order, and tests check them by index, so the order of the steps
     * in a test decides which event sits at each position.
     */
    private final List<Object> posted = new ArrayList<>();
    /**
     * Read once when JUnit creates the test instance, so each test uses it for stored values set
     * by the rows.
     */
    private final Preferences preferences = AppComponents.instance.getPreferences();

    /**
     * Both handlers only record the event, which lets tests count and type-check what the settings
     * rows post.
     */
    @Subscribe
    public void onSettingsChanged(SettingsChangedEvent event) {
        posted.add(event);
    }

    @Subscribe
    public void onDirectionArrows(DirectionArrowsEvent event) {
        posted.add(event);
    }

    /**
     * Registration comes after the activity exists and before any row is touched, so every event
     * posted by a settings change is recorded.
     */
    @Before
    public void openSettings() throws Exception {
        activity = LongGuide.open();
        EventBus.getDefault().register(this);
        activity.findViewById(3).performClick();
        idle();
    }

    @After
    public void unregister() {
        // The default bus is process-wide, and without this a finished test instance would keep
        // collecting events posted by later tests.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs main-looper tasks due within 500 ms of simulated time, covering both tasks posted
     * immediately and those delayed within that window.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Returns whatever fragment currently fills the container, so after navigating to privacy it
     * is that fragment and callers cast it.
     */
    private Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Walks up from the title text until the parent is the settingsRows group, returning the whole
     * row; the loop only stops there, so the title must lie inside that group.
     */
    private View row(int titleRes) {
        View row = Views.findText(screen().requireView(), activity.getString(titleRes));
        while (!(row.getParent() instanceof ViewGroup && ((View) row.getParent()).getId() == R.id.settingsRows)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /**
     * Each row holds its current value in a view with id status, found inside the row returned by
     * row.
     */
    private String status(int titleRes) {
        return ((TextView) row(titleRes).findViewById(R.id.status)).getText().toString();
    }

    /**
     * Idling after the click lets the row's dialog show or its change apply before the caller
     * looks at it.
     */
    private void clickRow(int titleRes) {
        row(titleRes).performClick();
        idle();
    }

    /** Taps the entry of the open dialog that shows the text. */
    private void choose(int textRes) {
        // Looks only at the most recently shown dialog, so it must follow the clickRow that opened
        // it.
        Views.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(textRes)).performClick();
        idle();
    }

    @Test
    public void guideRowsChangeTheRouteMapAndChart() {
        assertTrue(screen() instanceof SettingsFragment);
        // The screen is expected to hold exactly 11 direct rows.
        assertEquals(11, ((ViewGroup) screen().requireView().findViewById(R.id.settingsRows)).getChildCount());
        assertEquals(activity.getString(R.string.direction_forward), status(R.string.route_direction));
        clickRow(R.string.route_direction);
        choose(R.string.direction_backward);
        // Picking backward must reverse the navigation manager's current route, not just change
        // the label.
        assertTrue(ComponentHolder.get().getNavigationManager().getCurrentRoute().isReversed());
        assertEquals(activity.getString(R.string.direction_backward), status(R.string.route_direction));

        assertEquals(activity.getString(R.string.google_street_map), status(R.string.map_type));
        clickRow(R.string.map_type);
        choose(R.string.google_terrain_map);
        assertEquals(3, preferences.getInt("PREF_MAP_TYPE", 0));
        assertEquals(activity.getString(R.string.google_terrain_map), status(R.string.map_type));
        // Only one event has been posted by the direction and map-type changes together.
        assertEquals(1, posted.size());

        clickRow(R.string.chart_colors);
        choose(R.string.night_style);
        assertEquals(2, preferences.getInt("chart_color_scheme", 0));
        assertEquals(activity.getString(R.string.night_style), status(R.string.chart_colors));
        // Leaves settings and switches the pager to page 2, where the chart fragment is a child of
        // the screen; the loop keeps the last match.
        activity.navigator.goBack(true);
        activity.pagesController.setCurrentPage(2, false);
        idle();
        com.telrerix.ui.fragments.chart.FragmentChart chart = null;
        for (Fragment fragment : screen().getChildFragmentManager().getFragments()) {
            if (fragment instanceof com.telrerix.ui.fragments.chart.FragmentChart) {
                chart = (com.telrerix.ui.fragments.chart.FragmentChart) fragment;
            }
        }
        // Copied into a local that is never reassigned so the lambda below may use it.
        com.telrerix.ui.fragments.chart.FragmentChart page = chart;
        Waits.until(() -> page.chartReady);
        // Once the chart is ready, the first data set is expected to be drawn in coral after the
        // night style was chosen.
        assertEquals(activity.getColor(R.color.coral), page.chart.getData().getDataSetByIndex(0).getColor());
    }

    @Test
    public void appRowsChangeArrowsAndIdleTracking() {
        clickRow(R.string.direction_arrows);
        AlertDialog arrows = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks list position 0 with no item view.
        arrows.getListView().performItemClick(null, 0, 0);
        assertTrue(preferences.getBoolean("PREF_SHOW_DIRECTION_ARROWS_GUIDES", false));
        // posted is fresh for each test instance, so index 0 is this test's first event.
        assertTrue(posted.get(0) instanceof DirectionArrowsEvent);
        arrows.dismiss();

        assertEquals(activity.getString(R.string.show_idle_tracking_notifications), status(R.string.idle_tracking_action));
        clickRow(R.string.idle_tracking_action);
        choose(R.string.tracking_pause);
        assertEquals(7, preferences.getInt("PREF_IDLE_TRACKING_ACTION", 1));
        assertEquals(activity.getString(R.string.tracking_pause), status(R.string.idle_tracking_action));
        assertTrue(posted.get(1) instanceof SettingsChangedEvent);

        assertEquals("15 minutes", status(R.string.idle_tracking_time_threshold));
        clickRow(R.string.idle_tracking_time_threshold);
        AlertDialog timeout = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker picker = timeout.findViewById(R.id.numberPicker);
        // The picker clamps: 75 becomes 60 and 5 becomes 10, so its range is 10 to 60.
        picker.setValue(75);
        assertEquals(60, picker.getValue());
        picker.setValue(5);
        assertEquals(10, picker.getValue());
        timeout.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(10, preferences.getInt("PREF_TRACKING_TIMEOUT", 15));
        assertEquals("10 minutes", status(R.string.idle_tracking_time_threshold));
        // Three events so far: arrows, idle action and the timeout change.
        assertEquals(3, posted.size());

        assertEquals(activity.getString(R.string.frequency_off), status(R.string.frequency));
        clickRow(R.string.frequency);
        AlertDialog frequency = (AlertDialog) ShadowDialog.getLatestDialog();
        // Selecting list item 2 and then picker value 3 is expected to store type 2 and show
        // "Every 3 hours".
        frequency.getListView().performItemClick(null, 2, 2);
        ((NumberPicker) frequency.findViewById(R.id.numberPicker)).setValue(3);
        frequency.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2, preferences.getInt("PREF_RECURRING_CHECKIN_TYPE", 0));
        assertEquals("Every 3 hours", status(R.string.frequency));

        assertTrue(SocialSettings.isEnabled(activity));
        clickRow(R.string.social_notifications);
        // This row toggles directly on click, with no dialog.
        assertFalse(SocialSettings.isEnabled(activity));
    }

    @Test
    public void loggingWritesTheFileThatSendShares() throws Exception {
        clickRow(R.string.enable_logging);
        assertTrue(preferences.getBoolean("PREF_ENABLED_LOGGING", false));
        unnamed.AppLog.debug("SettingsTest", "a line to send");
        // The second click turns logging off again, so the following line must not reach the file.
        clickRow(R.string.enable_logging);
        unnamed.AppLog.debug("SettingsTest", "a line after logging stopped");
        File log = new File(activity.getFilesDir(), "logs/app.log");
        String text = new String(Files.readAllBytes(log.toPath()));
        assertTrue(text.contains("a line to send"));
        assertFalse(text.contains("after logging stopped"));

        // The send row starts a chooser wrapping an ACTION_SEND intent whose stream is a content
        // URI; reading it must give exactly the file text read above.
        clickRow(R.string.send_log_file);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(text, new String(activity.getContentResolver().openInputStream(uri).readAllBytes()));
    }

    /**
     * The privacy screen shows titledProgress while loading; waiting for it to be GONE means its
     * state has arrived.
     */
    private FragmentPrivacy openPrivacy() {
        clickRow(R.string.privacy);
        FragmentPrivacy privacy = (FragmentPrivacy) screen();
        Waits.until(() -> privacy.requireView().findViewById(R.id.titledProgress).getVisibility() == View.GONE);
        return privacy;
    }

    @Test
    public void privacyConsentIsKeptOnTheServer() throws Exception {
        // Signs up a user with an email; after signUp the Parse SDK holds this user as the current
        // user, which the check on the server later relies on.
        Server.run(() -> {
            ParseUser user = new ParseUser();
            user.setUsername("ann");
            user.setPassword("secret12");
            user.setEmail("ann@example.com");
            user.signUp();
        });

        FragmentPrivacy privacy = openPrivacy();
        assertEquals(View.VISIBLE, privacy.mailchimpPref.getVisibility());
        assertFalse(privacy.facebookToggle.checkBox.isChecked());
        privacy.facebookToggle.performClick();
        idle(); // the toggle reports its change in a posted task
        // The progress view is waited on again, so the save has finished before the server copy is
        // queried.
        Waits.until(() -> privacy.requireView().findViewById(R.id.titledProgress).getVisibility() == View.GONE);
        String id = ParseUser.getCurrentUser().getObjectId();
        Server.run(() -> assertTrue(ParseUser.getQuery().get(id).getBoolean("facebookEnabled")));

        privacy.facebookReadMore.performClick();
        // The read-more control hides itself once tapped.
        assertEquals(View.GONE, privacy.facebookReadMore.getVisibility());
        // Leaving and reopening reloads the screen, proving the facebook consent was kept rather
        // than only shown.
        activity.navigator.goBack(true);
        idle();
        FragmentPrivacy reloaded = openPrivacy();
        assertTrue(reloaded.facebookToggle.checkBox.isChecked());
        reloaded.facebookToggle.performClick();
        // Turning the consent off opens a dialog asynchronously, so the test waits until one is
        // showing and then checks for the restart_needed text.
        Waits.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(Views.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.restart_needed)));
        ShadowDialog.getLatestDialog().dismiss();

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the mailchimp toggle is refused with a dialog, and its checkbox
        // stays unchecked.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ItemCheck mailchimp = reloaded.mailchimpToggle;
        mailchimp.performClick();
        idle();
        Dialog refused = ShadowDialog.getLatestDialog();
        assertNotNull(Views.findText(refused.getWindow().getDecorView(), activity.getString(R.string.internet_connection_required)));
        assertFalse(mailchimp.checkBox.isChecked());
    }

    @Test
    public void mailchimpShownOnceTheServerHasTheEmailSavesItsToggle() throws Exception {
        // A one-element array lets the lambda hand the object id back out.
        String[] id = new String[1];
        Server.run(() -> {
            ParseUser user = new ParseUser();
            user.setUsername("bo");
            user.setPassword("secret12");
            user.signUp();
            id[0] = user.getObjectId();
            // the email is added on another device: the server has it, this client not yet
            HttpURLConnection put = (HttpURLConnection) new URL("http://localhost:1337/parse/classes/_User/" + id[0]).openConnection();
            put.setRequestMethod("PUT");
            put.setRequestProperty("X-Parse-Session-Token", user.getSessionToken());
            put.setDoOutput(true);
            put.getOutputStream().write("{\"email\":\"bo@example.com\"}".getBytes());
            assertEquals(200, put.getResponseCode());
        });

        FragmentPrivacy privacy = openPrivacy();
        // The row is visible although the local user has no email, so the screen must have read
        // the email from the server.
        assertEquals(View.VISIBLE, privacy.mailchimpPref.getVisibility());
        privacy.mailchimpToggle.performClick();
        idle();
        Waits.until(() -> privacy.requireView().findViewById(R.id.titledProgress).getVisibility() == View.GONE);
        // The server record must now have mailchimpEnabled set to true.
        Server.run(() -> assertTrue(ParseUser.getQuery().get(id[0]).getBoolean("mailchimpEnabled")));
    }
}
