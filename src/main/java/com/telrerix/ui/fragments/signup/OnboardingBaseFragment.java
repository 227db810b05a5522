package com.telrerix.ui.fragments.signup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A page of the login host: inflates its layout, binds its views and reaches the host through
 * {@link #settings}.
 */
public abstract class OnboardingBaseFragment extends Fragment {
    protected FragmentLoginMain settings;
    private int layoutResource;
    private ViewGroup rootView;
    private Unbinder unbinder;

    protected void setLayoutResource(int layoutResource) {
        this.layoutResource = layoutResource;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(layoutResource, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        onViewCreated(rootView);
        return rootView;
    }

    protected void onViewCreated(ViewGroup rootView) {
    }

    public ViewGroup getRootView() {
        return rootView;
    }

    /** Whether the page handled the back key itself. */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        rootView = null;
    }
}
