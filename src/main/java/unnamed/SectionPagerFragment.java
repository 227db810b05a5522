package unnamed;

import com.telrerix.R;

import java.util.Collections;

/** Lets the user pick a section of the current guide. */
public class SectionPagerFragment extends ListScreen {
    public static SectionPagerFragment newInstance(AppState appState, NavigationRequest request) {
        SectionPagerFragment screen = withArguments(new SectionPagerFragment(), R.string.change_section,
                Collections.emptyList());
        screen.appState = appState;
        return screen;
    }
}
