/*
 * Tests the social screens as ann, who is logged in on a cleared server replacement where bob and
 * cy also exist. The setup marks the preferences completed and starts the user session. It then
 * builds the activity, signs up the three users while keeping ann current, records their object
 * ids and posts a LoginEvent. The helpers act on whatever fragment fills the container and wait
 * for its titledProgress view to be GONE after each click or confirmation. Relations are Relation
 * objects holding follower and followed ids, an optional kind and a status. Each test drives the
 * UI and then reads the saved fields back from the server. Status 3 is the seeded state of an
 * existing follow, and the tests expect status 5 after an unfollow, a removal or a cancelled
 * request.
 */
package com.telrerix.ui.fragments.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.telrerix.R;
import com.telrerix.Server;
import com.telrerix.Waits;
import com.telrerix.di.ComponentHolder;
import com.telrerix.ui.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import parseserver.ParseServerReplacement;
import unnamed.AccountFragment;
import unnamed.AppComponents;
import unnamed.LoginEvent;

/** The social screens of a logged-in user, with other hikers on the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {
    private MainActivity activity;
    /**
     * Maps each test username to the object id the server gave it; relation() fills its follower
     * and followed fields from this map.
     */
    private final Map<String, String> ids = new HashMap<>();

    @Before
    public void logIn() throws Exception {
        ParseServerReplacement.start(1337).clear();
        AppComponents.instance.getPreferences().setCompleted();
        // The completed preferences and the started session let the activity open on the main
        // screens instead of the onboarding.
        AppComponents.instance.appServices.get().userSession.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Server.run(() -> {
            for (String name : new String[]{"bob", "cy", "ann"}) {
                ParseUser user = new ParseUser();
                user.setUsername(name);
                user.setPassword("ridgeline");
                user.signUp();
                ids.put(name, user.getObjectId());
                // Ann is signed up last and is the only user not logged out, so she stays the
                // current Parse user for the whole test.
                if (!name.equals("ann")) {
                    ParseUser.logOut();
                }
            }
        });
        // The LoginEvent asks the app to load the social data for the user now logged in.
        EventBus.getDefault().post(new LoginEvent());
        idle();
    }

    private static void idle() {
        // Advances the clock by 100 ms, so short delayed tasks also run, unlike a plain idle().
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Idling first lets the new screen show its progress view before the wait checks that it is
     * gone.
     */
    private void waitLoaded() {
        idle();
        Waits.until(() -> screen().requireView().findViewById(R.id.titledProgress).getVisibility() == View.GONE);
    }

    private void click(int id) {
        screen().requireView().findViewById(id).performClick();
        waitLoaded();
    }

    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitLoaded();
    }

    private RecyclerView users() {
        // The list is measured and laid out at a fixed size, because its children exist only after
        // layout.
        RecyclerView list = screen().requireView().findViewById(R.id.userList);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    private void search(String name) {
        ((EditText) screen().requireView().findViewById(R.id.searchField)).setText(name);
        click(R.id.searchButton);
        // The search must leave exactly one result, whose action button then selects that hiker.
        Waits.until(() -> users().getAdapter().getItemCount() == 1);
        users().getChildAt(0).findViewById(R.id.actionButton).performClick();
        idle();
    }

    /** Saves a relation between two of the test's users, with its kind when one is given. */
    private void relation(String follower, String followed, String kind, int status) throws Exception {
        ParseObject relation = new ParseObject("Relation");
        relation.put("follower", ids.get(follower));
        relation.put("followed", ids.get(followed));
        if (kind != null) {
            relation.put("kind", kind);
        }
        relation.put("status", status);
        relation.save();
    }

    private static List<ParseObject> relations() throws Exception {
        // A one-slot array carries the result out of the Server.run lambda. Callers read the
        // relations by position.
        List<ParseObject>[] found = new List[1];
        Server.run(() -> found[0] = ParseQuery.getQuery("Relation").find());
        return found[0];
    }

    private void openAccount() {
        activity.findViewById(13).performClick();
        waitLoaded();
        assertTrue(screen() instanceof AccountFragment);
    }

    @Test
    public void followAHikerAndSeeTheirProfile() throws Exception {
        openAccount();
        click(R.id.hikersButton);
        assertTrue(screen() instanceof HikersFragment);
        // With no hikers yet the counter is INVISIBLE, and the invite button stays disabled until
        // a hiker is picked.
        assertEquals(View.INVISIBLE, screen().requireView().findViewById(R.id.listCounter).getVisibility());
        click(R.id.addButton);
        assertTrue(screen() instanceof NewFollowingFragment);
        assertFalse(screen().requireView().findViewById(R.id.inviteButton).isEnabled());
        search("bob");
        click(R.id.inviteButton);
        confirm();
        assertEquals(activity.getString(R.string.request_to_follow_sent), ShadowToast.getTextOfLatestToast());
        ParseObject request = relations().get(0);
        assertEquals(ids.get("ann"), request.getString("follower"));
        assertEquals(ids.get("bob"), request.getString("followed"));

        Server.run(() -> {
            // Setting status 3 on the request makes it the same kind of relation the other tests
            // seed for an existing follow, so the hikers list now counts bob.
            request.put("status", 3);
            request.save();
        });
        // Two steps back from the search screen lead to the account screen.
        activity.navigator.goBack(true);
        activity.navigator.goBack(true);
        click(R.id.hikersButton);
        TextView counter = screen().requireView().findViewById(R.id.listCounter);
        assertEquals("1 hiker", counter.getText().toString());
        users().getChildAt(0).performClick();
        waitLoaded();
        FragmentPublicProfile profile = (FragmentPublicProfile) screen();
        Waits.until(() -> ((TextView) profile.requireView().findViewById(R.id.relationText)).length() > 0);
        assertEquals(activity.getString(R.string.you_follow),
                ((TextView) profile.requireView().findViewById(R.id.relationText)).getText().toString());
        assertEquals(activity.getString(R.string.unfollow),
                ((TextView) profile.requireView().findViewById(R.id.followButton)).getText().toString());

        click(R.id.flagButton);
        confirm();
        assertEquals(activity.getString(R.string.user_flagged), ShadowToast.getTextOfLatestToast());
        // The flag is saved as a UserFlag whose user field is bob's id.
        Server.run(() -> assertEquals(ids.get("bob"), ParseQuery.getQuery("UserFlag").getFirst().getString("user")));
    }

    private RecyclerView list(int id) {
        RecyclerView list = screen().requireView().findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void theSocialHomeListsCheckinsHidesAFollowedHikersAndDeletesTheUsersOwn() throws Exception {
        Server.run(() -> {
            // Ann follows bob without a kind, and both users check in at the same place. The
            // account screen is waited on until each of its three lists shows one row.
            relation("ann", "bob", null, 3);
            for (String name : new String[]{"bob", "ann"}) {
                ParseObject checkin = new ParseObject("Checkin");
                checkin.put("user", ids.get(name));
                checkin.put("latitude", 45.2);
                checkin.put("longitude", -120.0);
                checkin.save();
            }
        });
        openAccount();
        Waits.until(() -> list(R.id.hikerCheckinList).getChildCount() == 1 && list(R.id.myCheckinList).getChildCount() == 1
                && list(R.id.followingList).getChildCount() == 1);
        list(R.id.hikerCheckinList).getChildAt(0).performClick();
        waitLoaded();
        // A tap on a hiker's check-in opens a screen whose name argument is that hiker.
        assertEquals("bob", screen().requireArguments().getString("name"));
        activity.navigator.goBack(true);
        Waits.until(() -> list(R.id.followingList).getChildCount() == 1);
        list(R.id.followingList).getChildAt(0).findViewById(R.id.userName).performClick();
        waitLoaded();
        assertTrue(screen() instanceof FragmentPublicProfile);
        activity.navigator.goBack(true);

        Waits.until(() -> list(R.id.hikerCheckinList).getChildCount() == 1);
        list(R.id.hikerCheckinList).getChildAt(0).findViewById(R.id.checkinAction).performClick();
        Waits.until(() -> list(R.id.hikerCheckinList).getChildCount() == 0);
        // The action on a followed hiker's check-in hides it and saves showCheckins false on the
        // relation.
        assertFalse(relations().get(0).getBoolean("showCheckins"));
        list(R.id.myCheckinList).getChildAt(0).findViewById(R.id.checkinAction).performClick();
        Waits.until(() -> list(R.id.myCheckinList).getChildCount() == 0);
        // The action on the user's own check-in deletes it, so only bob's check-in is left on the
        // server.
        Server.run(() -> assertEquals(ids.get("bob"), ParseQuery.getQuery("Checkin").getFirst().getString("user")));
    }

    @Test
    public void pendingRequestsAreAnsweredARefusedAnswerChangesNothingAndTheBadgeFollows() throws Exception {
        // the load of the log-in in logIn() has ended before the requests come
        ThreadPoolExecutor background = (ThreadPoolExecutor) ComponentHolder.get().getTools().background;
        // Waits until the app's background pool has neither running nor queued tasks.
        Waits.until(() -> background.getActiveCount() == 0 && background.getQueue().isEmpty());
        Server.run(() -> {
            // Cy asks to follow ann, and ann is invited to follow bob. Both have status 1, and
            // after the second LoginEvent they show as two pending rows and a +2 badge.
            relation("cy", "ann", "request", 1);
            relation("ann", "bob", "invite", 1);
        });
        EventBus.getDefault().post(new LoginEvent());
        Waits.until(() -> ((TextView) activity.findViewById(13).findViewById(R.id.badge)).getText().toString().equals("+2"));
        openAccount();
        ViewGroup pending = screen().requireView().findViewById(R.id.pendingList);
        assertEquals(2, pending.getChildCount());
        assertEquals(activity.getString(R.string.wants_to_follow_you, "cy"),
                ((TextView) pending.getChildAt(0).findViewById(R.id.pendingText)).getText().toString());
        activity.navigator.goBack(true);
        idle();
        // Leaving the account screen without answering keeps the badge at +2.
        assertEquals("+2", ((TextView) activity.findViewById(13).findViewById(R.id.badge)).getText().toString());

        openAccount();
        // The relation at position 1 is deleted on the server before the second pending row is
        // declined. The decline then fails with the server's Object not found message, and the
        // list keeps both rows.
        Server.run(() -> relations().get(1).delete());
        pending = screen().requireView().findViewById(R.id.pendingList);
        pending.getChildAt(1).findViewById(R.id.declineButton).performClick();
        waitLoaded();
        assertEquals("Object not found.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ((ViewGroup) screen().requireView().findViewById(R.id.pendingList)).getChildCount());
        pending = screen().requireView().findViewById(R.id.pendingList);
        pending.getChildAt(0).findViewById(R.id.acceptButton).performClick();
        Waits.until(() -> ((ViewGroup) screen().requireView().findViewById(R.id.pendingList)).getChildCount() == 0);
        // After the deletion only cy's request remains, so it is at position 0, and accepting it
        // saves status 3.
        assertEquals(3, relations().get(0).getInt("status"));

        click(R.id.followersButton);
        assertEquals("1 follower", ((TextView) screen().requireView().findViewById(R.id.listCounter)).getText().toString());
        activity.navigator.goBack(true);
        activity.navigator.goBack(true);
        idle();
        // With every request answered, the badge is hidden.
        assertEquals(View.GONE, activity.findViewById(13).findViewById(R.id.badge).getVisibility());
    }

    @Test
    public void inviteAHikerToFollowTheUser() throws Exception {
        openAccount();
        click(R.id.followersButton);
        click(R.id.addButton);
        assertTrue(screen() instanceof FragmentInvitationNewInvite);
        search("cy");
        click(R.id.inviteButton);
        confirm();
        Waits.until(() -> activity.getString(R.string.invite_sent_to, "cy").equals(ShadowToast.getTextOfLatestToast()));
        // An invite is stored with kind invite and with the invited hiker as follower.
        assertEquals("invite", relations().get(0).getString("kind"));
        assertEquals(ids.get("cy"), relations().get(0).getString("follower"));
    }

    private String text(int id) {
        return ((TextView) screen().requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void theProfilesRelationActionsAreConfirmedAndSaved() throws Exception {
        Server.run(() -> {
            // Ann and bob follow each other: relation 0 runs from ann to bob, and relation 1 from
            // bob to ann.
            relation("ann", "bob", null, 3);
            relation("bob", "ann", null, 3);
        });
        openAccount();
        click(R.id.hikersButton);
        users().getChildAt(0).performClick();
        waitLoaded();
        Waits.until(() -> screen().requireView().findViewById(R.id.shareButton).getVisibility() == View.VISIBLE);
        click(R.id.visibilityButton);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitLoaded();
        assertFalse(relations().get(0).has("showCheckins"));
        click(R.id.visibilityButton);
        confirm();
        Waits.until(() -> text(R.id.visibilityButton).equals(activity.getString(R.string.show_their_checkins)));
        assertFalse(relations().get(0).getBoolean("showCheckins"));
        click(R.id.shareButton);
        confirm();
        Waits.until(() -> text(R.id.shareButton).equals(activity.getString(R.string.share_my_checkins)));
        assertFalse(relations().get(1).getBoolean("shareCheckins"));
        click(R.id.removeFollowerButton);
        confirm();
        Waits.until(() -> screen().requireView().findViewById(R.id.shareButton).getVisibility() == View.GONE);
        // Removing bob as a follower sets his relation to status 5 and hides the share button.
        assertEquals(5, relations().get(1).getInt("status"));
        click(R.id.followButton);
        confirm();
        Waits.until(() -> text(R.id.followButton).equals(activity.getString(R.string.follow)));
        assertEquals(5, relations().get(0).getInt("status"));
        // Following again without a dialog saves a new request, shown as cancel_request.
        // Cancelling it after confirming leaves that third relation at status 5.
        click(R.id.followButton);
        Waits.until(() -> text(R.id.followButton).equals(activity.getString(R.string.cancel_request)));
        click(R.id.followButton);
        confirm();
        Waits.until(() -> text(R.id.followButton).equals(activity.getString(R.string.follow)));
        assertEquals(5, relations().get(2).getInt("status"));
    }

    @Test
    public void followingAndFollowerOptionsAreSavedAndReloaded() throws Exception {
        Server.run(() -> {
            // Ann follows bob, and cy follows ann, both seeded as accepted requests.
            relation("ann", "bob", "request", 3);
            relation("cy", "ann", "request", 3);
        });
        openAccount();
        click(R.id.hikersButton);
        users().getChildAt(0).performClick();
        waitLoaded();
        Waits.until(() -> screen().requireView().findViewById(R.id.followingOptionsButton).getVisibility() == View.VISIBLE);
        click(R.id.followingOptionsButton);
        assertTrue(screen() instanceof FragmentFollowingOptions);
        click(R.id.notifySwitch);
        click(R.id.filterRow);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.filterAll).performClick();
        ((android.widget.NumberPicker) picker.findViewById(R.id.filterDays)).setValue(2);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitLoaded();
        activity.navigator.goBack(true);
        click(R.id.followingOptionsButton);
        assertTrue(((android.widget.CompoundButton) screen().requireView().findViewById(R.id.notifySwitch)).isChecked());
        // The saved day limit of 2 comes back as checkins_of_last with 2, 0 and 0, and the stored
        // relation reads notify true and filterAll false.
        assertEquals(activity.getString(R.string.checkins_of_last, 2, 0, 0),
                ((TextView) screen().requireView().findViewById(R.id.filterSummary)).getText().toString());
        ParseObject following = relations().get(0);
        assertTrue(following.getBoolean("notify"));
        assertFalse(following.getBoolean("filterAll"));
        click(R.id.unfollowButton);
        confirm();
        // Unfollowing from the options returns to the public profile and sets the relation to
        // status 5.
        assertTrue(screen() instanceof FragmentPublicProfile);
        assertEquals(5, relations().get(0).getInt("status"));

        activity.navigator.goBack(true);
        activity.navigator.goBack(true);
        click(R.id.followersButton);
        users().getChildAt(0).performClick();
        waitLoaded();
        Waits.until(() -> screen().requireView().findViewById(R.id.followerOptionsButton).getVisibility() == View.VISIBLE);
        click(R.id.followerOptionsButton);
        // The share switch starts checked, and one click saves shareCheckins false on cy's
        // relation.
        Waits.until(() -> ((android.widget.CompoundButton) screen().requireView().findViewById(R.id.shareSwitch)).isChecked());
        click(R.id.shareSwitch);
        assertFalse(relations().get(1).getBoolean("shareCheckins"));
        click(R.id.removeButton);
        confirm();
        // Removing the follower sets cy's relation to status 5.
        assertEquals(5, relations().get(1).getInt("status"));
    }
}
