/*
 * A sealed set of states the map view model renders: loading, a list of markers, or a camera
 * position with zoom.
 */
package com.selmenix.android.modules.map

import com.google.android.gms.maps.model.LatLng
import com.selmenix.android.api.remote.MarkerData

sealed class MapState {

    class Loading : MapState()

    data class Data(val data: List<MarkerData>) : MapState()

    data class LocationUpdate(val latLng: LatLng, val zoom: Float) : MapState()
}
