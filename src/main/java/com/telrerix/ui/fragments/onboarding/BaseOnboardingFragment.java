package com.telrerix.ui.fragments.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import unnamed.OnboardingFragment;

/**
 * One onboarding step: inflates its layout, binds its views, and reaches the flow through
 * {@link #getCoordinator()}, the OnboardingFragment that hosts it.
 */
public abstract class BaseOnboardingFragment extends Fragment {
    private int layoutResource;
    private View contentView;
    private Unbinder unbinder;

    protected void setLayoutResource(int layoutResource) {
        this.layoutResource = layoutResource;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(layoutResource, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        setupViews((ViewGroup) contentView);
        configureToolbar();
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        contentView = null;
    }

    protected void setupViews(ViewGroup container) {
    }

    public boolean isSkippable() {
        return true;
    }

    /** Whether Next leaves the step; a step that is not dismissible is left through onContinue. */
    public boolean isDismissible() {
        return true;
    }

    protected void configureToolbar() {
        getToolbarController().setVisible(true);
    }

    protected OnboardingFragment.ToolbarController getToolbarController() {
        return getCoordinator().getToolbarController();
    }

    public abstract void onContinue();

    public View getContentView() {
        return contentView;
    }

    public OnboardingFragment getCoordinator() {
        return (OnboardingFragment) getParentFragment();
    }
}
