/*
 * Inflates one tools-menu row and keeps typed references to its views. inflate builds the row as a
 * detached LinearLayout root, then looks up the button, title, state icon and title container by
 * id, each through Checks.requireView, so the fields are filled once and never change.
 */
package bindings;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telrerix.R;

import unnamed.Checks;

/** View binding of layout layout_action_panel_item, one row of the map's tools menu. */
public final class ItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FloatingActionButton fab;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView stateIcon;

    @NonNull
    public final LinearLayout titleContainer;

    private ItemBinding(@NonNull LinearLayout rootView, @NonNull FloatingActionButton fab,
            @NonNull TextView title, @NonNull ImageView stateIcon,
            @NonNull LinearLayout titleContainer) {
        this.rootView = rootView;
        this.fab = fab;
        this.title = title;
        this.stateIcon = stateIcon;
        this.titleContainer = titleContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attach false, inflate returns the layout's own root, which the
        // cast expects to be a LinearLayout; the caller must add getRoot() to its container
        // itself.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.layout_action_panel_item, null, false);
        return new ItemBinding(root,
                Checks.requireView(root, R.id.fab),
                Checks.requireView(root, R.id.title),
                Checks.requireView(root, R.id.stateIcon),
                Checks.requireView(root, R.id.titleContainer));
    }
}
