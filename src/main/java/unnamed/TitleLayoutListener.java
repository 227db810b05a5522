package unnamed;

import android.view.View;

import com.telrerix.ui.fragments.details.DetailViewHeader;

/** Layout change handlers merged into one class; the action code picks the owner's handler. */
public class TitleLayoutListener implements View.OnLayoutChangeListener {
    private final Object owner;
    private final byte action;

    public TitleLayoutListener(Object owner, byte action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (action == 1) { // details header: the title is fitted to its new width
            ((DetailViewHeader) owner).updateTitle();
        }
    }
}
