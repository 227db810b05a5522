/*
 * An about screen titled with the app's name, with an empty item list.
 */
package unnamed;

import com.telrerix.R;

import java.util.Collections;

/** About the app. */
public class AboutAppFragment extends ListScreen {
    public AboutAppFragment() {
        withArguments(this, R.string.app_name, Collections.emptyList());
    }
}
