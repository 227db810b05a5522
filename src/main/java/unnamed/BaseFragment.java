package unnamed;

import androidx.fragment.app.Fragment;

import com.telrerix.ui.MainActivity;

/** A fragment of the main screen: it knows the screen's state and reaches the host activity. */
public abstract class BaseFragment extends Fragment {
    /** The main screen's state, set by the screen that creates the fragment. */
    public AppState appState;

    /** Whether the toolbar shows a home button for this screen; null leaves it as it is. */
    public Boolean isHomeEnabled() {
        return null;
    }

    public Navigator getNavigator() {
        return ((MainActivity) getActivity()).navigator;
    }

    public DrawerController getDrawerController() {
        return ((MainActivity) getActivity()).drawerController;
    }
}
