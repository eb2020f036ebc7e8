/*
 * One geocoder match, with formatted_address mapped to formattedAddress.
 */
package com.selmenix.android.api.remote

import com.squareup.moshi.Json

data class GeocoderResult (
    @Json(name = "formatted_address")
    val formattedAddress: String? = null,
    val geometry: Geometry? = null
)
