/*
 * Finds and keeps the five views of the merge layout custom_route_panel_item after inflating it
 * into a caller's parent, which then serves as the binding's root. The static inflate must run
 * first, because the private constructor looks up each view by id under that parent through
 * Checks.requireView.
 */
package w;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.telrerix.R;

import unnamed.Checks;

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

    /**
     * The parent must already hold the inflated children, since each lookup searches under
     * rootView.
     */
    private CustomRoutePanelItemBinding(@NonNull View rootView) {
        this.rootView = rootView;
        pointIcon = Checks.requireView(rootView, R.id.pointIcon);
        pointDistanceText = Checks.requireView(rootView, R.id.pointDistanceText);
        waypointNameText = Checks.requireView(rootView, R.id.waypointNameText);
        pointDetailsText = Checks.requireView(rootView, R.id.pointDetailsText);
        pointActionButton = Checks.requireView(rootView, R.id.pointActionButton);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomRoutePanelItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // With a non-null root, this inflate call attaches the layout to that root, which a merge
        // layout requires; its children become direct children of parent.
        inflater.inflate(R.layout.custom_route_panel_item, parent);
        return new CustomRoutePanelItemBinding(parent);
    }
}
