/*
 * Inflates planned_routes into a given parent and exposes its RecyclerView as a field, with the
 * parent as the binding's root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.telrerix.R;

import unnamed.Checks;

/**
 * View binding of layout planned_routes, a merge layout: its views are added to the parent,
 * which is the root.
 */
public final class PlannedRoutesBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final RecyclerView recyclerView;

    private PlannedRoutesBinding(@NonNull View rootView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PlannedRoutesBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A parent with no attach flag gets the layout's views added to it, so the lookup below
        // must come after this call.
        inflater.inflate(R.layout.planned_routes, parent);
        // recyclerView is found by id inside the parent, since the merge layout has no root view
        // of its own to search.
        return new PlannedRoutesBinding(parent, Checks.requireView(parent, R.id.recyclerView));
    }
}
