/*
 * Binds the checkable_text_view layout by inflating it straight into the given parent and finding
 * its text view there.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.telrerix.R;

import unnamed.Checks;

/**
 * View binding of layout checkable_text_view, a merge layout: its views are added to the parent,
 * which is the root.
 */
public final class CheckableTextViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView textView;

    private CheckableTextViewBinding(@NonNull View rootView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CheckableTextViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflating with a parent and no attach flag adds the views to that parent, which a merge
        // layout needs.
        inflater.inflate(R.layout.checkable_text_view, parent);
        // The lookup must follow the inflate call, because textView exists only in the parent
        // after that call.
        return new CheckableTextViewBinding(parent, Checks.requireView(parent, R.id.textView));
    }
}
