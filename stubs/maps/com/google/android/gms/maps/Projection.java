/*
 * Stand-in for the Google Maps SDK, which no registry reachable here serves: only the members
 * this app calls. The map is a renderer and is not rebuilt: nothing is drawn.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/** The visible area, derived from the camera: the span halves with each zoom level. */
public final class Projection {
    private final CameraPosition camera;

    Projection(CameraPosition camera) {
        this.camera = camera;
    }

    public VisibleRegion getVisibleRegion() {
        // Unlike the real projection, the view's size plays no part.
        double lngSpan = 360 / Math.pow(2, camera.zoom);
        double latSpan = lngSpan / 2;
        LatLng target = camera.target;
        return new VisibleRegion(new LatLngBounds(
                new LatLng(target.latitude - latSpan / 2, target.longitude - lngSpan / 2),
                new LatLng(target.latitude + latSpan / 2, target.longitude + lngSpan / 2)));
    }
}
