/*
 * Stand-in for the Google Maps SDK, which no registry reachable here serves: only the members
 * this app calls. The map is a renderer and is not rebuilt: nothing is drawn.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
