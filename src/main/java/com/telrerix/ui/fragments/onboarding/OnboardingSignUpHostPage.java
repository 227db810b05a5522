/*
 * Onboarding step that hosts FragmentLoginMain as an embedded child, with the toolbar hidden;
 * isDismissible returns false. The child reports through this page as its LoginMainListener. When
 * the child is ready, the coordinator is told the step is ready, and when sign-up completes, the
 * coordinator finishes sign-up. Continuing moves the coordinator to the next step and queues
 * onNavigated for when it is ready.
 */
package com.telrerix.ui.fragments.onboarding;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.telrerix.R;
import com.telrerix.ui.fragments.signup.FragmentLoginMain;

/**
 * Container for sign up and login fragments.
 */
public class OnboardingSignUpHostPage extends BaseOnboardingFragment implements FragmentLoginMain.LoginMainListener {
	@BindView(R.id.container) protected FrameLayout container;

	public OnboardingSignUpHostPage() {
		setLayoutResource(R.layout.fragment_root_container);
	}

	@Override protected void setupViews(ViewGroup container) {
	}

	@Override protected void configureToolbar() {
		getToolbarController().setVisible(false);
	}

	@Override public boolean isDismissible() {
		return false;
	}

	@Override public void onContinue() {
		getCoordinator().next();
		getCoordinator().runWhenReady(this::onNavigated);
	}

	private void onNavigated() {
	}

	@Override public void onSignUpComplete() {
		getCoordinator().finishSignUp();
	}

	@Override public void onDestroyView() {
		super.onDestroyView();
	}

	@Override public void onHostReady() {
		getCoordinator().notifyStepReady();
	}

	@Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The child is looked up by tag first, so after recreation the restored instance is reused
		// instead of adding a second one. The three settings below are applied in both cases.
		FragmentLoginMain fragmentLoginMain = (FragmentLoginMain)getChildFragmentManager().findFragmentByTag(
				FragmentLoginMain.class.getSimpleName());
		if(fragmentLoginMain == null) {
			fragmentLoginMain = new FragmentLoginMain();
			FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
			transaction.replace(R.id.container, fragmentLoginMain, FragmentLoginMain.class.getSimpleName());
			transaction.commit();
		}

		fragmentLoginMain.setShowToolbar(false);
		fragmentLoginMain.setEmbedded(true);
		fragmentLoginMain.setLoginListener(this);
	}
}
