package unnamed;

import androidx.fragment.app.Fragment;

/** A tab of the waypoint details; the details set its controller when they make it. */
public class DetailFragment extends Fragment {
    public DetailController controller;
}
