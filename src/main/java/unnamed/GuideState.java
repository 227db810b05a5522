package unnamed;

/** The guide the app shows; none until the user picks one. */
public class GuideState {
    private Guide currentGuide;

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
