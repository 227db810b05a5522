/*
 * Drives the store screen under Robolectric against a catalogue that StoreCatalog seeds on the
 * local server replacement. openStore resets the server and purchase state, starts the main
 * activity and seeds the catalogue. It then opens the store from the drawer and waits until the
 * first page lists more than one row. Each test works through the store's controller or by
 * clicking views, and reads the shown page through store, page and list, which find the
 * SectionPagerFragment in the activity's container. page idles the main looper first, so pending
 * fragment transactions have run before a page is read.
 */
package com.telrerix.ui.fragments.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.revenuecat.purchases.PaidPurchases;
import com.telrerix.R;
import com.telrerix.Server;
import com.telrerix.Views;
import com.telrerix.Waits;
import com.telrerix.di.ComponentHolder;
import com.telrerix.internals.model.TrailGuide;
import com.telrerix.ui.MainActivity;
import com.telrerix.ui.fragments.drawer.FragmentDrawer;
import com.telrerix.ui.fragments.userprofile.FragmentUserProfileMyPurchases;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import parseserver.ParseServerReplacement;
import unnamed.AppComponents;
import unnamed.MainScreenFragment;
import unnamed.SectionPagerFragment;

/** The store, opened from the drawer's guide button, over a catalogue on the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    private MainActivity activity;
    private StoreCatalog catalog;

    @Before
    public void openStore() throws Exception {
        // Clears the server on port 1337 and resets owned purchases, so each test begins with no
        // data and nothing bought.
        ParseServerReplacement.start(1337).clear();
        PaidPurchases.reset();
        AppComponents.instance.getPreferences().setCompleted();
        AppComponents.instance.appServices.get().userSession.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Seeded after the activity is up but before the store opens, so the store's first load
        // can find the catalogue.
        catalog = new StoreCatalog();
        ((DrawerLayout) activity.findViewById(R.id.drawerLayout)).openDrawer(GravityCompat.START, false);
        // The wait needs more than one row, not just an adapter, so the seeded guides are listed
        // before any test starts.
        drawer().binding.changeSection.performClick();
        Waits.until(() -> list() != null && list().getAdapter() != null && list().getAdapter().getItemCount() > 1);
    }

    private FragmentDrawer drawer() {
        MainScreenFragment main = (MainScreenFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        return (FragmentDrawer) main.getChildFragmentManager().findFragmentById(R.id.drawer);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }


    /**
     * Returns null while the container holds another screen, such as the main screen after the
     * store is left; the waits that poll it rely on that.
     */
    private SectionPagerFragment store() {
        Fragment screen = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        return screen instanceof SectionPagerFragment ? (SectionPagerFragment) screen : null;
    }

    private Fragment page() {
        idle();
        return store().currentPage();
    }

    private RecyclerView list() {
        // Unlike page, this does not idle and returns null at each missing step, so it can be
        // polled inside Waits.until before the store or its page has a view.
        Fragment page = store() == null ? null : store().currentPage();
        return page == null || page.getView() == null ? null : page.getView().findViewById(R.id.recycler_view);
    }

    /**
     * Returns whatever the controller's loaded catalogue gives for the id; the free-guide test
     * reloads and waits for a non-null result before it uses one.
     */
    private TrailGuide guide(String id) {
        return store().getController().getCatalog().findGuide(id);
    }

    private TextView text(int id) {
        return page().requireView().findViewById(id);
    }

    @Test
    public void listShowsOwnedGuidesFirstAndOpensGuideAndBundlePages() {
        TrailGuideAdapter adapter = (TrailGuideAdapter) list().getAdapter();
        // demos header, the demo, all guides header, two guides and the bundle
        assertEquals(6, adapter.getItemCount());
        assertEquals(catalog.demo, adapter.getItem(1).getId());

        // Owning canyon and reloading adds two rows, going from 6 to 8, and puts canyon at index
        // 1, ahead of the demo.
        PaidPurchases.own(catalog.canyon);
        store().getController().reload(true, null);
        Waits.until(() -> adapter.getItemCount() == 8);
        assertEquals(catalog.canyon, adapter.getItem(1).getId());

        store().getController().showGuideDetails(guide(catalog.ridge));
        assertTrue(page() instanceof FragmentTrailGuide);
        assertEquals("Ridge Trail", text(R.id.titleTextView).getText().toString());
        assertEquals(View.VISIBLE, text(R.id.demoText).getVisibility());

        store().getController().showGuideDetails(guide(catalog.bundle));
        assertTrue(page() instanceof FragmentBundle);
        RecyclerView bundled = page().requireView().findViewById(R.id.list);
        // Two rows, one for each id in the bundle's contents: ridge and canyon.
        assertEquals(2, bundled.getAdapter().getItemCount());

        store().getController().showGuideDetails(guide(catalog.canyon));
        RecyclerView sections = page().requireView().findViewById(R.id.list);
        // Canyon has the hasSections flag and two guides whose parentId is its id, so its page
        // titles the list as available sections and shows two rows.
        assertEquals(activity.getString(R.string.available_sections), text(R.id.listTitle).getText().toString());
        assertEquals(2, sections.getAdapter().getItemCount());
    }

    @Test
    public void searchFindsByTextAndTagAndShowsTheEmptyPanel() {
        store().getController().openSearch();
        EditText box = page().requireView().findViewById(R.id.searchBox);
        RecyclerView results = page().requireView().findViewById(R.id.resultList);
        // A single letter gives no results, while "canyon" matches Canyon Trail and both of its
        // sections, which makes three rows. Each idleFor of 300 ms advances the main looper's
        // clock, so delayed work posted by the text change gets to run.
        box.setText("c");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(0, results.getAdapter().getItemCount());
        box.setText("canyon");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(3, results.getAdapter().getItemCount());

        box.setText("glacier");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // No name and no generated description contains "glacier", so the empty results panel
        // shows.
        assertEquals(View.VISIBLE, page().requireView().findViewById(R.id.emptyResPanel).getVisibility());

        store().getController().searchTag("North");
        RecyclerView tagged = page().requireView().findViewById(R.id.resultList);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // the two guides tagged North, and the section named so
        assertEquals(3, tagged.getAdapter().getItemCount());
    }

    /**
     * Finds the tag's check box on the current page by its text; page idles the looper first.
     */
    private CompoundButton tagBox(String tag) {
        return findTag(page().requireView(), tag);
    }

    /**
     * Depth-first search of the view tree that returns the first CompoundButton whose text equals
     * tag, or null when there is none.
     */
    private static CompoundButton findTag(View view, String tag) {
        if (view instanceof CompoundButton && tag.equals(((CompoundButton) view).getText().toString())) {
            return (CompoundButton) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                CompoundButton found = findTag(group.getChildAt(i), tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void filterCountsMatchesRefusesAnEmptyResultAndClearsAll() {
        store().getController().openFilter();
        // Only Canyon Trail is tagged thru, so the apply button counts one match.
        tagBox("thru").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(activity.getString(R.string.apply) + " (1)", text(R.id.applyButton).getText().toString());

        // With loop on and thru off, only Ridge Trail matches, which is again one; applying leaves
        // one filtered guide.
        tagBox("loop").performClick();
        tagBox("thru").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(activity.getString(R.string.apply) + " (1)", text(R.id.applyButton).getText().toString());
        text(R.id.applyButton).performClick();
        idle();
        assertTrue(store().getController().isFiltered());
        assertEquals(1, store().getController().getFilteredGuides().size());

        // North and thru: no guide has both
        store().getController().openFilter();
        // The reopened page still has loop checked from the last apply, so this click clears it
        // and leaves thru and North.
        tagBox("loop").performClick();
        tagBox("thru").performClick();
        tagBox("North").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        text(R.id.applyButton).performClick();
        idle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.store_filter_empty_result), message.getText().toString());
        // With the empty-result dialog shown, the filter page stays open instead of applying.
        assertTrue(page() instanceof FragmentFilter);

        text(R.id.clearAllButton).performClick();
        idle();
        assertFalse(store().getController().isFiltered());
        // Once the filter is cleared, three guides count again, the same number of cards the map
        // of guides shows.
        assertEquals(3, store().getController().getFilteredGuides().size());
    }

    @Test
    public void theFreeDemoIsGotAndOpensOnTheMainScreenAndAPaidGuideStaysLocked() {
        store().getController().showGuideDetails(guide(catalog.ridge));
        // Ridge costs 999 and nothing is owned, so getting it shows the purchase-not-completed
        // dialog and leaves it unpurchased.
        page().requireView().findViewById(R.id.bottomButton).performClick();
        idle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.purchase_not_completed), message.getText().toString());
        assertFalse(guide(catalog.ridge).isPurchased());

        store().getController().showDemoGuide(guide(catalog.ridge));
        // After the demo is got, the app leaves the store; the wait polls until the navigation
        // manager has a route with trails.
        getGuide();
        Waits.until(() -> ComponentHolder.get().getNavigationManager().getCurrentRoute() != null
                && ComponentHolder.get().getNavigationManager().getCurrentRoute().getTrails() != null);
        assertEquals("Ridge Demo", AppComponents.instance.guideState().currentGuide().name);
        // Two trails, A and B, which StoreCatalog saved under the demo id; road segments are
        // looked up under that same id.
        assertEquals(2, ComponentHolder.get().getNavigationManager().getCurrentRoute().getTrails().size());
        assertNotNull(ComponentHolder.get().getDatabase().roadSegmentDao().getByRoute(catalog.demo));
    }

    /** Gets the guide on the page shown and waits for the main screen, where the store leaves it. */
    private void getGuide() {
        page().requireView().findViewById(R.id.bottomButton).performClick();
        Waits.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MainScreenFragment);
    }

    @Test
    public void theGuidesGotAreListedInTheDownloadsAndCountedInTheDrawer() {
        // Two guides get got here: first the free demo, then ridge, after it is marked owned and
        // the store is reopened from the drawer.
        store().getController().showDemoGuide(guide(catalog.ridge));
        getGuide();
        PaidPurchases.own(catalog.ridge);
        drawer().binding.changeSection.performClick();
        Waits.until(() -> store() != null && guide(catalog.ridge) != null);
        store().getController().showGuideDetails(guide(catalog.ridge));
        getGuide();

        // The drawer row with view id 4 carries a +2 badge for the two guides got, and it opens a
        // screen that lists both by name.
        View row = drawer().binding.menuContainer.findViewById(4);
        assertEquals("+2", ((TextView) row.findViewById(R.id.badge)).getText().toString());
        row.performClick();
        idle();
        View downloads = activity.getSupportFragmentManager().findFragmentById(R.id.container).requireView();
        assertNotNull(Views.findText(downloads, "Ridge Demo"));
        assertNotNull(Views.findText(downloads, "Ridge Trail"));
    }

    @Test
    public void theMapOfGuidesOpensFromTheToolbarSelectsACardsMarkerAndGoesBack() {
        // mainButton switches between the top list and the map of guides, where the seeded
        // catalogue gives three cards.
        page().requireView().findViewById(R.id.mainButton).performClick();
        idle();
        assertTrue(page() instanceof FragmentGuidesMapView);
        RecyclerView cards = page().requireView().findViewById(R.id.recycler_view);
        Waits.until(() -> cards.getAdapter().getItemCount() == 3);
        // Scrolling the cards to position 2 should make that card's guide the controller's focused
        // guide; the wait compares the two by identity.
        cards.smoothScrollToPosition(2);
        Waits.until(() -> store().getController().getFocusedGuide() == ((PurchasesAdapter) cards.getAdapter()).getGuide(2));

        page().requireView().findViewById(R.id.mainButton).performClick();
        idle();
        assertTrue(page() instanceof FragmentTrailGuidesTop);
    }

    @Test
    public void theBackKeyReturnsToThePreviousStorePageAndLeavesTheStoreFromItsFirst() {
        store().getController().showGuideDetails(guide(catalog.ridge));
        assertTrue(page() instanceof FragmentTrailGuide);
        // The first back press pops the store's own page stack; the second, from the first page,
        // leaves the store for the main screen.
        activity.onBackPressed();
        assertTrue(page() instanceof FragmentTrailGuidesTop);
        activity.onBackPressed();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MainScreenFragment);
    }

    @Test
    public void theListTheMapsCardsAndTheSectionsShowTheirRowsAgainOnTheWayBack() {
        page().requireView().findViewById(R.id.mainButton).performClick();
        idle();
        Waits.until(() -> list().getAdapter().getItemCount() == 3);
        store().getController().showGuideDetails(guide(catalog.canyon));
        RecyclerView sections = page().requireView().findViewById(R.id.list);
        store().getController().showGuideDetails(((PurchasesAdapter) sections.getAdapter()).getGuide(0));
        assertTrue(page() instanceof FragmentTrailGuide);

        // Each goBack steps back one page, and the counts check that its list shows its rows
        // again: two sections, then three map cards, then six top rows.
        store().goBack();
        RecyclerView sectionsAgain = page().requireView().findViewById(R.id.list);
        assertEquals(2, sectionsAgain.getAdapter().getItemCount());
        store().goBack();
        assertTrue(page() instanceof FragmentGuidesMapView);
        assertEquals(3, list().getAdapter().getItemCount());
        store().goBack();
        assertTrue(page() instanceof FragmentTrailGuidesTop);
        assertEquals(6, list().getAdapter().getItemCount());
    }

    @Test
    public void theMapOfGuidesOpensOnTheGuidesMarkers() {
        page().requireView().findViewById(R.id.mainButton).performClick();
        // No idle follows the click here; page idles before it reads the child fragment manager,
        // which lets the map page come up.
        SupportMapFragment mapFragment = (SupportMapFragment) page().getChildFragmentManager().findFragmentById(R.id.map);
        GoogleMap[] map = new GoogleMap[1];
        mapFragment.getMapAsync(ready -> map[0] = ready);
        Waits.until(() -> map[0] != null);
        // every guide's first map point is 45, -120
        LatLng target = map[0].getCameraPosition().target;
        assertEquals(45.0, target.latitude, 1e-6);
        assertEquals(-120.0, target.longitude, 1e-6);
    }

    private View freeBadge() {
        View button = page().requireView().findViewById(R.id.buttonLayout);
        // The badge is taken as the second child of the button layout's parent, the view laid out
        // next to the button.
        return ((ViewGroup) button.getParent()).getChildAt(1);
    }

    @Test
    public void aFreeFullGuideIsCalledFreeAndTheDemoAFreeDemo() throws Exception {
        String[] free = new String[2];
        Server.run(() -> {
            // Two free top guides, one plain and one with hasSections, are saved after the store
            // has loaded; reload brings them in, and the wait is on the second one saved.
            free[0] = StoreCatalog.guide("Meadow Loop", 0, 3, null, Arrays.asList("South"), "topGuide");
            free[1] = StoreCatalog.guide("Lake Loops", 0, 6, null, Arrays.asList("South"), "hasSections", "topGuide");
        });
        store().getController().reload(true, null);
        Waits.until(() -> guide(free[1]) != null);

        for (String id : free) {
            store().getController().showGuideDetails(guide(id));
            assertEquals(activity.getString(R.string.free), text(R.id.bottomButton).getText().toString());
            // A free full guide says free on its button and hides the badge; only the free demo
            // gets the free_demo text and a visible badge.
            assertEquals(View.GONE, freeBadge().getVisibility());
        }

        store().getController().showDemoGuide(guide(catalog.ridge));
        assertEquals(activity.getString(R.string.free_demo), text(R.id.bottomButton).getText().toString());
        assertEquals(View.VISIBLE, freeBadge().getVisibility());
    }

    @Test
    public void theFreeDemoBadgeLiesOverItsButtonAtItsSize() {
        store().getController().showDemoGuide(guide(catalog.ridge));
        // Advances the clock 100 ms so the page lays out and the button has a non-zero size.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View button = page().requireView().findViewById(R.id.buttonLayout);
        assertTrue(button.getWidth() > 0);
        assertEquals(button.getWidth(), freeBadge().getWidth());
        assertEquals(button.getHeight(), freeBadge().getHeight());
        // Matching width, height and top means the badge covers the button exactly.
        assertEquals(button.getTop(), freeBadge().getTop());
    }

    @Test
    public void myPurchasesListsTheOwnedGuidesAndReloadsOrSaysThereAreNone() {
        // goBack from the store's first page returns to the main screen before the purchases
        // screen is opened.
        store().goBack();
        idle();
        // With nothing owned, the screen that FragmentFactory.create(2) makes shows the
        // no-purchases dialog.
        Fragment none = (Fragment) unnamed.FragmentFactory.create(2);
        activity.navigator.navigate(none);
        Waits.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.no_user_purchases), message.getText().toString());

        PaidPurchases.own(catalog.ridge);
        FragmentUserProfileMyPurchases purchases = (FragmentUserProfileMyPurchases) unnamed.FragmentFactory.create(2);
        activity.navigator.navigate(purchases);
        Waits.until(() -> activity.findViewById(R.id.commentsList) != null
                && ((RecyclerView) activity.findViewById(R.id.commentsList)).getAdapter() != null);
        RecyclerView owned = activity.findViewById(R.id.commentsList);
        assertEquals(1, owned.getAdapter().getItemCount());

        PaidPurchases.own(catalog.canyon);
        Toolbar toolbar = activity.findViewById(R.id.profileToolbar);
        // The toolbar menu item with id 1 reloads the list, which picks up canyon as a second row.
        toolbar.getMenu().performIdentifierAction(1, 0);
        Waits.until(() -> owned.getAdapter().getItemCount() == 2);

        // to another screen and back: the page's new list shows the rows again, with its divider
        activity.navigator.navigate(unnamed.FragmentFactory.create(3));
        idle();
        activity.onBackPressed();
        // Waits until the view is recreated, seen as a new commentsList instance, and then checks
        // that the new list has both rows and exactly one item decoration.
        Waits.until(() -> purchases.getView() != null && purchases.getView().findViewById(R.id.commentsList) != owned);
        RecyclerView again = purchases.requireView().findViewById(R.id.commentsList);
        Waits.until(() -> again.getAdapter() != null && again.getAdapter().getItemCount() == 2);
        assertEquals(1, again.getItemDecorationCount());
    }
}
