/*
 * Stand-in for the Google Maps SDK, which no registry reachable here serves: only the members
 * this app calls. The map is a renderer and is not rebuilt: nothing is drawn.
 */
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a plain placeholder where the map would be, and hands its GoogleMap to the getMapAsync
 * callbacks on the main thread once its view exists.
 */
public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();
    private final List<OnMapReadyCallback> callbacks = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean shown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike the real fragment, nothing is drawn: only a plain coloured view.
        View placeholder = new View(inflater.getContext());
        placeholder.setBackgroundColor(Color.rgb(200, 230, 201));
        return placeholder;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        handler.post(this::deliver);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        callbacks.add(callback);
        if (getView() != null) {
            handler.post(this::deliver);
        }
    }

    private void deliver() {
        List<OnMapReadyCallback> ready = new ArrayList<>(callbacks);
        callbacks.clear();
        for (OnMapReadyCallback callback : ready) {
            callback.onMapReady(map);
        }
        if (!shown && !ready.isEmpty()) {
            // the map first shows after it is handed out
            shown = true;
            handler.post(map::cameraIdle);
        }
    }
}
