/*
 * Gives typed access to the six CheckableTextView filter toggles of comments_filter_view once it
 * has been inflated into a parent. Each field is found by its id inside the parent after the
 * layout has been added.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.telrerix.R;
import com.telrerix.ui.components.CheckableTextView;

import unnamed.Checks;

/**
 * View binding of layout comments_filter_view, a merge layout: its views are added to the parent,
 * which is the root.
 */
public final class CommentsFilterViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final CheckableTextView water;

    @NonNull
    public final CheckableTextView connectivity;

    @NonNull
    public final CheckableTextView camping;

    @NonNull
    public final CheckableTextView hazard;

    @NonNull
    public final CheckableTextView magic;

    @NonNull
    public final CheckableTextView lostFound;

    /**
     * The arguments must come in the same order as the lookups in inflate, since all six share one
     * type and a swap would still compile.
     */
    private CommentsFilterViewBinding(@NonNull View rootView, @NonNull CheckableTextView water,
                                      @NonNull CheckableTextView connectivity, @NonNull CheckableTextView camping,
                                      @NonNull CheckableTextView hazard, @NonNull CheckableTextView magic,
                                      @NonNull CheckableTextView lostFound) {
        this.rootView = rootView;
        this.water = water;
        this.connectivity = connectivity;
        this.camping = camping;
        this.hazard = hazard;
        this.magic = magic;
        this.lostFound = lostFound;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CommentsFilterViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflates before any lookup, because the toggles exist in the parent only after this
        // call.
        inflater.inflate(R.layout.comments_filter_view, parent);
        // Passes the parent as the root, then each toggle by id in the constructor's order: water,
        // connectivity, camping, hazard, magic, lostFound.
        return new CommentsFilterViewBinding(parent,
                Checks.requireView(parent, R.id.water),
                Checks.requireView(parent, R.id.connectivity),
                Checks.requireView(parent, R.id.camping),
                Checks.requireView(parent, R.id.hazard),
                Checks.requireView(parent, R.id.magic),
                Checks.requireView(parent, R.id.lostFound));
    }
}
