/*
 * Stand-in for the Google Maps SDK, which no registry reachable here serves: only the members
 * this app calls. The map is a renderer and is not rebuilt: nothing is drawn.
 */
package com.google.android.gms.maps.model;

/** A box given by its south-west and north-east corners. */
public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    /**
     * No check here, unlike the SDK, which throws if southwest lies north of northeast.
     */
    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }
}
