package unnamed;

import com.telrerix.R;

import java.util.Collections;

/** About the app. */
public class AboutFragment2 extends ListScreen {
    public AboutFragment2() {
        withArguments(this, R.string.app_name, Collections.emptyList());
    }
}
