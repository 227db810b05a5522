package unnamed;

/** What a screen is opened for. */
public class NavigationRequest {
    public Boolean openSectionPager;
}
