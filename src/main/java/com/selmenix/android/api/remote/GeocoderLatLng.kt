/*
 * Holds one geocoder coordinate, with both parts defaulting to 0.0.
 */
package com.selmenix.android.api.remote

data class GeocoderLatLng (
    val lng: Double = 0.0,
    val lat: Double = 0.0
)
