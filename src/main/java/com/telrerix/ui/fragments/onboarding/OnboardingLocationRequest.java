/*
 * Onboarding step that asks for location access, with the app name filled into its header and
 * subtitle. Both buttons mark the coordinator's preferences completed and finish the step; the
 * allow button first starts the permission request. isSkippable returns false, and continuing
 * moves the coordinator to the next step.
 */
package com.telrerix.ui.fragments.onboarding;

import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrerix.R;
import com.telrerix.internals.tools.LocationUtils;

public class OnboardingLocationRequest extends BaseOnboardingFragment {
	@BindView(R.id.content) protected RelativeLayout contentLayout;

	@BindView(R.id.header) protected TextView headerTextView;
	@BindView(R.id.subtitle) protected TextView subtitleTextView;

	public OnboardingLocationRequest() {
		setLayoutResource(R.layout.fragment_onboarding_location);
	}

	@Override protected void setupViews(ViewGroup container) {
		super.setupViews(container);
		headerTextView.setText(getString(R.string.allow_this_app_to_access_your_location, getString(R.string.app_name)));
		AccessibilityUtils.setHeading(getContext(), headerTextView);
		// The subtitle format takes the app name in two places, so it is passed twice.
		subtitleTextView.setText(getString(R.string.allow_this_app_to_access_your_location_info,
				getString(R.string.app_name), getString(R.string.app_name)));
	}

	@Override public boolean isSkippable() {
		return false;
	}

	@Override public void onContinue() {
		getCoordinator().next();
	}

	@OnClick(R.id.allowButton) public void onAllowClick() {
		LocationUtils.requestPermission(getActivity());
		getCoordinator().getPreferences().setCompleted();
		getCoordinator().finishStep();
	}

	@OnClick(R.id.closeButton) public void onCloseClick() {
		getCoordinator().getPreferences().setCompleted();
		getCoordinator().finishStep();
	}
}
