package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrerix.R;

import org.greenrobot.eventbus.EventBus;

/**
 * The signed-in user's own profile: the user name, then a row per screen of the user's items in the
 * drawer's order; a tap opens the screen, and the row's check shows it in the drawer's menu.
 */
public class ProfileScreen extends BaseFragment {
    /** FragmentFactory's screen, its title and the preference that shows it in the drawer. */
    private static final int[] SCREENS = {2, 5, 7, 8, 3, 4, 6, 9};
    private static final int[] TITLES = {R.string.my_purchases, R.string.checkins, R.string.comments, R.string.notes,
            R.string.custom_routes, R.string.recorded_tracks, R.string.custom_waypoints, R.string.favorite_waypoints};
    private static final String[] MENU_KEYS = {"PURCHASES", "CHECKINS", "COMMENTS", "NOTES",
            "PLANNED_ROUTES", "RECORDED_TRACKS", "CUSTOM_WAYPOINTS", "FAVORITE_WAYPOINTS"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_screen, container, false);
        ((TextView) view.findViewById(R.id.screenTitle)).setText(R.string.my_profile);
        view.findViewById(R.id.emptyText).setVisibility(View.GONE);
        LinearLayout list = view.findViewById(R.id.lines);
        TextView name = (TextView) inflater.inflate(R.layout.layout_list_line, list, false);
        name.setText(AppComponents.instance.getSession().getUserName());
        list.addView(name);
        Preferences preferences = AppComponents.instance.getPreferences();
        for (int i = 0; i < SCREENS.length; i++) {
            int screen = SCREENS[i];
            String key = "PREF_SHOW_IN_MAIN_MENU_" + MENU_KEYS[i];
            View row = inflater.inflate(R.layout.layout_profile_row, list, false);
            TextView title = row.findViewById(R.id.title);
            title.setText(TITLES[i]);
            title.setOnClickListener(v -> getNavigator().navigate(FragmentFactory.create(screen)));
            CheckBox check = row.findViewById(R.id.checkbox);
            check.setChecked(preferences.getBoolean(key, false));
            check.setOnCheckedChangeListener((button, checked) -> {
                preferences.putBoolean(key, checked).commit();
                EventBus.getDefault().post(new SettingsChangedEvent());
            });
            list.addView(row);
        }
        return view;
    }
}
