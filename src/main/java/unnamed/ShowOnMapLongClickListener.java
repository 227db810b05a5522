package unnamed;

import android.view.View;

/** A long press on a header action tells what the action does. */
public class ShowOnMapLongClickListener implements View.OnLongClickListener {
    @Override
    public boolean onLongClick(View v) {
        Toasts.show(v.getContext(), String.valueOf(v.getContentDescription()));
        return true;
    }
}
