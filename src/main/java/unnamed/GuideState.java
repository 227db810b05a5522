package unnamed;

/** The guide the app shows; none until the user picks one. */
public class GuideState {
    /** Set while the user's location must not be shown on the map screen. */
    public static boolean locationHidden;

    private Guide currentGuide;

    public static boolean isLocationHidden() {
        return locationHidden;
    }

    public boolean hasGuide() {
        return currentGuide != null;
    }

    public Guide currentGuide() {
        return currentGuide;
    }

    public void setCurrentGuide(Guide guide) {
        currentGuide = guide;
    }
}
