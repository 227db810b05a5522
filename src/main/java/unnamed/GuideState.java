package unnamed;

import com.telrerix.internals.model.TrailGuide;

/** The guide the app shows; none until the user picks one. */
public class GuideState {
    /** Set while the user's location must not be shown on the map screen. */
    public static boolean locationHidden;

    private Guide currentGuide;

    /** The guide the app shows, or null. */
    public static TrailGuide getCurrentGuide() {
        return (TrailGuide) getActive().currentGuide();
    }

    /** The custom route shown with the guide, or null. */
    public PlannedRoute getSelectedRoute() {
        return AppComponents.instance.getRouteManager().getCurrentRoute();
    }

    /** The app's guide state. */
    public static GuideState getActive() {
        return AppComponents.instance.guideState();
    }

    /** Whether this is an offline-only build, in which the guide's online settings are hidden. */
    public static boolean isOffline() {
        return BuildFlags.offlineOnly;
    }

    public static boolean isLocationHidden() {
        return locationHidden;
    }

    /** True while no guide is open: the drawer then offers to select one and shows no guide rows. */
    public boolean hasNoGuide() {
        return currentGuide == null;
    }

    /** Whether a guide is open. */
    public boolean isEnabled() {
        return currentGuide != null;
    }

    public Guide currentGuide() {
        return currentGuide;
    }

    public void setCurrentGuide(Guide guide) {
        currentGuide = guide;
    }
}
