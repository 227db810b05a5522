package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.telrerix.R;
import com.telrerix.ui.fragments.onboarding.BaseOnboardingFragment;
import com.telrerix.ui.fragments.onboarding.OnboardingLocationRequest;
import com.telrerix.ui.fragments.onboarding.OnboardingPageFeatures;
import com.telrerix.ui.fragments.onboarding.OnboardingSignUpHostPage;

/**
 * Leads a new user through the onboarding steps, one page at a time. A page reports itself ready
 * (which enables Next) or finishes its step; after the last step the user session begins and the
 * main screen replaces onboarding.
 */
public class OnboardingFragment extends Fragment {
    private static final int STEPS = 4;

    private int step;
    private Button nextButton;
    private ToolbarController toolbarController;
    private boolean stepReady;
    private Runnable whenReady;

    /** The onboarding toolbar, which a step may hide. */
    public static class ToolbarController {
        private final View toolbar;

        ToolbarController(View toolbar) {
            this.toolbar = toolbar;
        }

        public void setVisible(boolean visible) {
            toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboarding, container, false);
        nextButton = view.findViewById(R.id.nextButton);
        toolbarController = new ToolbarController(view.findViewById(R.id.toolbar));
        nextButton.setOnClickListener(v -> onNext());
        nextButton.setEnabled(false);
        if (savedInstanceState != null) {
            step = savedInstanceState.getInt("step");
        }
        if (getChildFragmentManager().findFragmentById(R.id.onboardingPage) == null) {
            showPage(createStep(step));
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("step", step);
    }

    private BaseOnboardingFragment createStep(int index) {
        switch (index) {
            case 0:
                return OnboardingPageFeatures.newInstance(R.drawable.onboarding_guides,
                        R.string.onboarding_guides_title, R.string.onboarding_guides_subtitle);
            case 1:
                return OnboardingPageFeatures.newInstance(R.drawable.onboarding_offline,
                        R.string.onboarding_offline_title, R.string.onboarding_offline_subtitle);
            case 2:
                return new OnboardingSignUpHostPage();
            default:
                return new OnboardingLocationRequest();
        }
    }

    private void showPage(BaseOnboardingFragment page) {
        stepReady = false;
        nextButton.setEnabled(false);
        getChildFragmentManager().beginTransaction().replace(R.id.onboardingPage, page).commit();
    }

    public Preferences getPreferences() {
        return AppComponents.instance.getPreferences();
    }

    /**
     * The page on screen may be left.
     */
    public void notifyStepReady() {
        stepReady = true;
        nextButton.setEnabled(true);
        if (whenReady != null) {
            Runnable action = whenReady;
            whenReady = null;
            action.run();
        }
    }

    public ToolbarController getToolbarController() {
        return toolbarController;
    }

    /**
     * Runs the action once the step on screen reports itself ready, or at once when it has.
     */
    public void runWhenReady(Runnable action) {
        if (stepReady) {
            action.run();
        } else {
            whenReady = action;
        }
    }

    /**
     * The user has signed up or logged in: onboarding goes on with the next step.
     */
    public void finishSignUp() {
        next();
    }

    private void onNext() {
        BaseOnboardingFragment page = (BaseOnboardingFragment) getChildFragmentManager().findFragmentById(R.id.onboardingPage);
        if (page == null || page.isDismissible()) {
            next();
        } else {
            page.onContinue();
        }
    }

    /**
     * Goes on to the next step, or ends onboarding after the last one.
     */
    public void next() {
        if (step + 1 < STEPS) {
            step++;
            showPage(createStep(step));
        } else {
            AppComponents.instance.appServices.get().userSession.start();
            Navigator navigator = ((BaseActivity) requireActivity()).navigator;
            navigator.show(new MainScreenFragment(), navigator.containerId, Navigator.FLAG_REPLACE | Navigator.FLAG_ROOT, null);
        }
    }

    /**
     * Skips ahead to the first step that cannot be skipped, or the last one.
     */
    public void skip() {
        BaseOnboardingFragment page;
        do {
            step++;
            page = createStep(step);
        } while (page.isSkippable() && step + 1 < STEPS);
        showPage(page);
    }

    /**
     * The page on screen is done with its step.
     */
    public void finishStep() {
        next();
    }
}
