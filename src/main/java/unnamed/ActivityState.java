package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.telrerix.R;

/**
 * The main screen's host fragment.
 */
public class ActivityState extends Fragment {
    public final AppState navController = new AppState();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_activity_state, container, false);
    }
}
