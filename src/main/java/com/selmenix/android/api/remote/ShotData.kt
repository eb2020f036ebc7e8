/*
 * One shot location with coordinates, text, picture and movies. The JSON key long maps to lng, and
 * only distance is mutable.
 */
package com.selmenix.android.api.remote

import com.squareup.moshi.Json

import java.util.ArrayList

data class ShotData(
        val id: Long = 0,
        val lat: Double = 0.0,
        @Json(name = "long")
        val lng: Double = 0.0,
        val text: String = "",
        val picture: String = "",
        val list: MutableList<MovieData> = ArrayList(),
        var distance: Double = 0.0) {

    override fun toString() = text
}
