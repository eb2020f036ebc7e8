/*
 * Geometry of a match, holding its bounds as LatLngBounds and its point location.
 */
package com.selmenix.android.api.remote

import com.google.android.gms.maps.model.LatLngBounds

data class Geometry (
    val bounds: LatLngBounds? = null,
    val location: GeocoderLatLng? = null
)
