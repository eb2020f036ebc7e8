/*
 * Stand-in for the Google Maps SDK, which no registry reachable here serves: only the members
 * this app calls. The map is a renderer and is not rebuilt: nothing is drawn.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/** A camera move, made by CameraUpdateFactory. */
public final class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
