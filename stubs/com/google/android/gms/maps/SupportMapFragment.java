/*
 * Stand-in for the Google Maps SDK's SupportMapFragment (the SDK needs Google Play services, which
 * no machine here has, so its map never becomes ready). The fragment shows a plain map-coloured
 * view and owns one stand-in GoogleMap. getMapAsync hands that map to each callback on the main
 * thread, later, never from inside the call: once the fragment's view exists, is attached and has
 * been laid out, so that the map has a size when the app moves the camera.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private static final int MAP_BACKGROUND = 0xFFE8E6DF;

    private final List<OnMapReadyCallback> pendingCallbacks = new ArrayList<>();
    private final GoogleMap map = new GoogleMap();
    private View mapView;
    private boolean deliveryPosted;
    private float lastTouchX = Float.NaN;
    private float lastTouchY = Float.NaN;

    public SupportMapFragment() {
    }

    /** Calls back on the main thread with the map once the map view is laid out. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("getMapAsync() must be called on the main thread");
        }
        if (callback == null) {
            throw new NullPointerException("callback must not be null.");
        }
        pendingCallbacks.add(callback);
        postDelivery();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setBackgroundColor(MAP_BACKGROUND);
        view.setClickable(true);
        view.setOnTouchListener(this::rememberTouch);
        view.setOnClickListener(v -> map.onTap(lastTouchX, lastTouchY));
        mapView = view;
        map.setView(view);
        postDelivery();
        return view;
    }

    @Override
    public void onDestroyView() {
        map.setView(null);
        mapView = null;
        deliveryPosted = false;
        super.onDestroyView();
    }

    private boolean rememberTouch(View v, MotionEvent event) {
        if (map.onTouch(event.getActionMasked(), event.getX(), event.getY())) {
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastTouchX = event.getX();
            lastTouchY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            lastTouchX = Float.NaN;
            lastTouchY = Float.NaN;
        }
        return false;
    }

    private void postDelivery() {
        // View.post on a detached view waits until it is attached, then runs after the first
        // layout pass; on an attached view it runs after the pending layout.
        if (mapView != null && !deliveryPosted && !pendingCallbacks.isEmpty()) {
            deliveryPosted = true;
            View view = mapView;
            view.post(() -> deliver(view));
        }
    }

    private void deliver(View postedFrom) {
        if (postedFrom != mapView) {
            return;
        }
        deliveryPosted = false;
        List<OnMapReadyCallback> callbacks = new ArrayList<>(pendingCallbacks);
        pendingCallbacks.clear();
        for (OnMapReadyCallback callback : callbacks) {
            callback.onMapReady(map);
        }
    }
}
