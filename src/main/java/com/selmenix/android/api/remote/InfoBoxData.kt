/*
 * Details for one location: coordinates, country, address, picture, count and the movies listed
 * there. They come from the location detail call or are built from a ShotData.
 */
package com.selmenix.android.api.remote

import com.squareup.moshi.Json

data class InfoBoxData(
        val id: Long = 0,
        val lat: Double = 0.0,
        @Json(name = "long") val lng: Double = 0.0,
        val country: String?,
        @Json(name = "adresa") val address: String?,
        val picture: String?,
        val count: Int = 0,
        val list: List<MovieData>? = null,
        val isNotLoaded: Boolean = false
) {
        companion object {
                /**
                 * Copies id, coordinates, picture and list, uses the shot's text as the address
                 * and sets country to an empty string, while count stays 0 and isNotLoaded stays
                 * false.
                 */
                fun fromShotData(shotData: ShotData) = InfoBoxData(
                        id = shotData.id,
                        lat = shotData.lat,
                        lng = shotData.lng,
                        country = "",
                        picture = shotData.picture,
                        address = shotData.text,
                        list = shotData.list)
        }
}
