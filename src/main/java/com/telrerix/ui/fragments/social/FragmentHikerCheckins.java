/*
 * Lists one hiker's check-ins, loaded from the server when the views are set up and again whenever
 * the refresh button is pressed; each load replaces the whole list in the adapter.
 */
package com.telrerix.ui.fragments.social;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrerix.R;
import com.telrerix.di.ComponentHolder;
import com.telrerix.internals.model.UserProfile;
import com.telrerix.ui.base.BaseTitledFragment;

import unnamed.CheckinsAdapter;

/** A hiker's check-ins, newest first, each as a preview card whose coordinates can be copied. */
public class FragmentHikerCheckins extends BaseTitledFragment {
    /**
     * Created with the fragment, so it outlives a rebuilt view and is attached to the new list.
     */
    private final CheckinsAdapter adapter = new CheckinsAdapter();

    public FragmentHikerCheckins() {
        setLayoutResource(R.layout.fragment_hiker_checkins);
    }

    public static FragmentHikerCheckins newInstance(UserProfile user) {
        FragmentHikerCheckins fragment = new FragmentHikerCheckins();
        fragment.setArguments(user.toArguments());
        return fragment;
    }

    @Override
    protected void configureToolbar() {
        setTitle(R.string.checkins);
    }

    @Override
    protected void setupViews(ViewGroup container) {
        RecyclerView list = container.findViewById(R.id.checkinList);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        container.findViewById(R.id.refreshButton).setOnClickListener(new HikerCheckinsClickListener(this));
        // Runs each time the views are set up.
        load();
    }

    /** The refresh button loads the check-ins again. */
    public void onRefreshClick(View view) {
        load();
    }

    private void load() {
        showLoading();
        // The hiker's id is read from the arguments that newInstance set from the profile.
        ComponentHolder.get().getSocialService().loadUserCheckins(requireArguments().getString("userId"))
                .observe(this, loaded -> {
                    hideLoading();
                    // Replaces the items as a whole, and notifyDataSetChanged redraws every row.
                    adapter.items = loaded;
                    adapter.notifyDataSetChanged();
                });
    }
}
