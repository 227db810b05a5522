/*
 * Clears the elevation panel's mIsTransitioning flag once its expand or collapse transition
 * finishes, whether it ends normally or is cancelled.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;

import com.telrerix.ui.fragments.chart.ElevationInfoView;

/** Ends the elevation panel's transitioning state when its expand or collapse animation stops. */
public class ElevationTransitionListener extends TransitionListenerAdapter {
    private final ElevationInfoView view;

    public ElevationTransitionListener(ElevationInfoView view) {
        this.view = view;
    }

    @Override
    public void onTransitionEnd(@NonNull Transition transition) {
        view.mIsTransitioning = false;
    }

    /**
     * Cancel must clear the flag too, or an interrupted animation would leave the panel marked as
     * still transitioning.
     */
    @Override
    public void onTransitionCancel(@NonNull Transition transition) {
        view.mIsTransitioning = false;
    }
}
