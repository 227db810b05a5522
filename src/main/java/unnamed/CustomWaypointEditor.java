package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.telrerix.R;
import com.telrerix.internals.model.WaypointCustom;
import com.telrerix.ui.fragments.custom.CustomWaypointTypesView.CustomWaypointTypesView;

/**
 * The form of a custom waypoint: its name and its types. Saving stores it on the backend and
 * goes back; a new one then opens its details, from the page in the app state. A waypoint needs a
 * name.
 */
public class CustomWaypointEditor extends Fragment {
    public WaypointCustom waypoint;
    public boolean isNew;
    /** The main screen's state, for a new waypoint's details. */
    public AppState appState;
    private EditText name;
    private CustomWaypointTypesView types;

    public static CustomWaypointEditor newInstance(WaypointCustom waypoint, boolean isNew) {
        CustomWaypointEditor editor = new CustomWaypointEditor();
        editor.waypoint = waypoint;
        editor.isNew = isNew;
        return editor;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom_waypoint_editor, container, false);
        name = view.findViewById(R.id.customWaypointName);
        types = view.findViewById(R.id.customWaypointTypes);
        name.setText(waypoint.name);
        types.setMultiSelectionMode(true);
        types.setSelectedTypes(waypoint.types);
        view.findViewById(R.id.saveCustomWaypoint).setOnClickListener(v -> save());
        return view;
    }

    private void save() {
        String text = name.getText().toString().trim();
        if (text.isEmpty()) {
            name.setError(getString(R.string.name_required));
            return;
        }
        waypoint.name = text;
        waypoint.types = types.getSelectedTypes();
        waypoint.save(e -> {
            if (e != null) {
                Toasts.show(requireContext(), e.getMessage());
                return;
            }
            Navigator navigator = ((BaseActivity) requireActivity()).navigator;
            navigator.goBack(true);
            if (isNew && appState != null) {
                DetailController.open(appState, waypoint, appState.viewMode);
            }
        });
    }
}
