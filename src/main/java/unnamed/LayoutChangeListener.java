package unnamed;

import android.view.View;

import com.google.android.flexbox.FlexboxLayout;
import com.telrerix.ui.fragments.drawer.FragmentDrawer;

/** Layout handlers merged into one class; the action code picks the owner's handler. */
public class LayoutChangeListener implements View.OnLayoutChangeListener {
    private final Object owner;
    private final byte action;

    public LayoutChangeListener(Object owner, byte action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (action == 1) { // drawer: the separator shows only while the footer links share a line
            boolean oneLine = ((FlexboxLayout) v).getFlexLines().size() <= 1;
            ((FragmentDrawer) owner).binding.termsSeparator.setVisibility(oneLine ? View.VISIBLE : View.GONE);
        }
    }
}
