/*
 * Builds a list screen of guide names: the constructor reads the download manager's guides once,
 * in their order, and passes each name with the title to withArguments.
 */
package unnamed;

import com.telrerix.R;

import java.util.ArrayList;
import java.util.List;

/** The download manager: the guides downloaded or being downloaded. */
public class DownloadFragment extends ListScreen {
    public DownloadFragment() {
        List<String> names = new ArrayList<>();
        for (RouteWrapper route : AppComponents.instance.downloadManager().getRouteWrappers()) {
            names.add(route.name);
        }
        withArguments(this, R.string.download_manager, names);
    }
}
