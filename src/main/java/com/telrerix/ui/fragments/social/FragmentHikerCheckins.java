package com.telrerix.ui.fragments.social;

import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrerix.R;
import com.telrerix.di.ComponentHolder;
import com.telrerix.internals.model.Checkin;
import com.telrerix.internals.model.UserProfile;
import com.telrerix.ui.base.BaseTitledFragment;
import com.telrerix.ui.fragments.social.checkins.CheckinPreviewView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** A hiker's check-ins, newest first, each as a preview card whose coordinates can be copied. */
public class FragmentHikerCheckins extends BaseTitledFragment {
    private final List<Checkin> checkins = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new CheckinPreviewView(parent.getContext(), null)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CheckinPreviewView view = (CheckinPreviewView) holder.itemView;
            Checkin checkin = checkins.get(position);
            view.binding.previewUserDisplayName.setText(checkin.userName);
            view.binding.previewUserName.setText("@" + checkin.userName);
            view.binding.previewDateTime.setText(DateFormat.getMediumDateFormat(view.getContext()).format(checkin.getDateCreated())
                    + " " + DateFormat.getTimeFormat(view.getContext()).format(checkin.getDateCreated()));
            view.binding.previewLatLng.setText(String.format(Locale.US, "%.5f, %.5f", checkin.latitude, checkin.longitude));
            view.setMessage("");
        }

        @Override
        public int getItemCount() {
            return checkins.size();
        }
    };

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
        load();
    }

    /** The refresh button loads the check-ins again. */
    public void onButtonClick(View view) {
        load();
    }

    private void load() {
        showLoading();
        ComponentHolder.get().getSocialService().loadUserCheckins(requireArguments().getString("userId"))
                .observe(this, loaded -> {
                    hideLoading();
                    checkins.clear();
                    checkins.addAll(loaded);
                    adapter.notifyDataSetChanged();
                });
    }
}
