package w;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.R;

/**
 * View binding of layout custom_route_panel_item, a merge layout: its views are added to the
 * parent, which is the root.
 */
public final class CustomRoutePanelItemBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    public final ImageView pointIcon;
    public final TextView pointDistanceText;
    public final TextView waypointNameText;
    public final TextView pointDetailsText;
    public final View pointActionButton;

    private CustomRoutePanelItemBinding(@NonNull View rootView) {
        this.rootView = rootView;
        pointIcon = find(rootView, R.id.pointIcon);
        pointDistanceText = find(rootView, R.id.pointDistanceText);
        waypointNameText = find(rootView, R.id.waypointNameText);
        pointDetailsText = find(rootView, R.id.pointDetailsText);
        pointActionButton = find(rootView, R.id.pointActionButton);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomRoutePanelItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.custom_route_panel_item, parent);
        return new CustomRoutePanelItemBinding(parent);
    }

    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
