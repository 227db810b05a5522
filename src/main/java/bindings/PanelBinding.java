/*
 * Inflates the tools panel into a caller's container and keeps typed references to its views.
 * Because the layout's views are merged into the parent, the binding has no view of its own:
 * getRoot returns the parent, and the content, items container and two buttons are looked up by id
 * under it after inflation.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telrerix.R;

import unnamed.Checks;

/**
 * View binding of layout layout_action_panel, a merge layout: its views are added to the parent,
 * which is the root.
 */
public final class PanelBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final LinearLayout itemsContainer;

    @NonNull
    public final FloatingActionButton toolsFab;

    @NonNull
    public final FloatingActionButton areaInfoFab;

    private PanelBinding(@NonNull View rootView, @NonNull LinearLayout content,
            @NonNull LinearLayout itemsContainer, @NonNull FloatingActionButton toolsFab,
            @NonNull FloatingActionButton areaInfoFab) {
        this.rootView = rootView;
        this.content = content;
        this.itemsContainer = itemsContainer;
        this.toolsFab = toolsFab;
        this.areaInfoFab = areaInfoFab;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PanelBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflating with a non-null parent attaches the views to it; this must come before the
        // lookups below, which search the parent for views that exist only after this call has
        // added them.
        inflater.inflate(R.layout.layout_action_panel, parent);
        return new PanelBinding(parent,
                Checks.requireView(parent, R.id.content),
                Checks.requireView(parent, R.id.itemsContainer),
                Checks.requireView(parent, R.id.toolsFab),
                Checks.requireView(parent, R.id.areaInfoFab));
    }
}
