/*
 * Kinds of refresh request: a plain reload, a map center with zoom, or a bounding box with zoom.
 */
package com.selmenix.android.modules.locations

sealed class RefreshEvent {
    class Reload : RefreshEvent()
    data class MapPosition(val lat: Double, val lng: Double, val zoom: Float) : RefreshEvent()
    data class Bounds(val swLng: Double, val swLat: Double, val neLng: Double, val neLat: Double, val zoom: Int) : RefreshEvent()
}
