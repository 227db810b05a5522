package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.telrerix.R;

/**
 * View binding of layout on_pass_info, a merge layout without ids: its views are added to the
 * parent, which is the root.
 */
public final class OnPassInfoBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private OnPassInfoBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static OnPassInfoBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.on_pass_info, parent);
        return new OnPassInfoBinding(parent);
    }
}
