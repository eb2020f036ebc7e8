/*
 * Wraps the list of matches returned by the geocoder call.
 */
package com.selmenix.android.api.remote

data class GeocoderResults (
    val results: List<GeocoderResult>? = null
)
