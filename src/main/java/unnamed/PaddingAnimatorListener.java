package unnamed;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.telrerix.ui.fragments.details.DetailViewHeader;

/** Animation steps merged into one class; the action code picks the owner's handler. */
public class PaddingAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    private final Object owner;
    private final byte action;

    public PaddingAnimatorListener(Object owner, byte action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (action == 0) { // details header: the title's left padding
            TextView title = ((DetailViewHeader) owner).binding.waypointName;
            title.setPadding((Integer) animation.getAnimatedValue(), title.getPaddingTop(), title.getPaddingRight(), title.getPaddingBottom());
        }
    }
}
