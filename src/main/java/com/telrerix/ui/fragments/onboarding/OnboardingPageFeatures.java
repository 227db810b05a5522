/*
 * Onboarding page that shows one image, title and subtitle, passed as resource ids through
 * newInstance. Once its views are filled it hides the keyboard and tells the coordinator the step
 * is ready. A click on the bottom panel spacer calls the coordinator's skip.
 */
package com.telrerix.ui.fragments.onboarding;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrerix.R;
import com.telrerix.utils.KeyboardUtils;

public class OnboardingPageFeatures extends BaseOnboardingFragment {
	@BindView(R.id.bottomPanelSpacer) protected View bottomPanelSpacer;

	@BindView(R.id.title) protected TextView titleTextView;
	@BindView(R.id.subtitle) protected TextView subtitleTextView;
	@BindView(R.id.image) protected ImageView imageView;

	public OnboardingPageFeatures() {
		setLayoutResource(R.layout.fragment_onboarding_features);
	}

	/**
	 * The three ids go into the arguments bundle so that a fragment restored by the system gets
	 * them back. setupViews reads these keys, so instances must come from this factory.
	 */
	public static OnboardingPageFeatures newInstance(@DrawableRes int imageRes, @StringRes int title,
                                                     @StringRes int subtitle) {
		OnboardingPageFeatures pageFeaturesFragment = new OnboardingPageFeatures();
		Bundle arguments = new Bundle();
		arguments.putInt("image_res", imageRes);
		arguments.putInt("title", title);
		arguments.putInt("subtitle", subtitle);
		pageFeaturesFragment.setArguments(arguments);
		return pageFeaturesFragment;
	}

	@Override
	protected void setupViews(ViewGroup container) {
		imageView.setImageResource(getArguments().getInt("image_res"));
		titleTextView.setText(getArguments().getInt("title"));
		subtitleTextView.setText(getArguments().getInt("subtitle"));
		// The page reports itself ready as soon as it is filled in, without waiting for any user
		// input.
		onContinue();
	}

	@Override
	public void onContinue() {
		KeyboardUtils.hideKeyboard(getContentView().getContext(), getContentView().getWindowToken());
		getCoordinator().notifyStepReady();
	}

	@OnClick public void onBottomPanelSpacerClick() {
		getCoordinator().skip();
	}
}
