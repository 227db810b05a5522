package unnamed;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Keeps a list's touches from the views around it, such as the map under a panel. */
public class TouchInterceptor extends RecyclerView.SimpleOnItemTouchListener {
    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView list, @NonNull MotionEvent event) {
        list.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
