/*
 * Shows a list screen titled with the info title whose two lines are the app name and a version
 * line.
 */
package unnamed;

import android.content.Context;

import com.telrerix.R;

import java.util.Arrays;

/** The app's info: its name and version. */
public class InfoFragment extends ListScreen {
    public InfoFragment() {
        // The app-wide context is used because the fragment is not attached yet, so it has no
        // context of its own.
        Context context = AppComponents.instance.context;
        withArguments(this, R.string.info_title, Arrays.asList(context.getString(R.string.app_name),
                context.getString(R.string.version) + " 15.12.4"));
    }
}
