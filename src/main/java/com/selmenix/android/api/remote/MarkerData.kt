/*
 * A map marker with position, label, icon type and count. Equality and hashing use only id and
 * count, so two markers with equal id and count match even when their position or text differ.
 */
package com.selmenix.android.api.remote

import com.squareup.moshi.Json

class MarkerData(
        val id: Long = 0,
        val lat: Double = 0.0,
        @Json(name = "long") val lng: Double = 0.0,
        val text: String = "",
        @Json(name = "icon_type") val iconType: String = "ALL",
        val count: Int = 0
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact-class check makes a subclass instance unequal.
        if (other?.javaClass != javaClass) return false

        other as MarkerData

        if (id != other.id) return false
        if (count != other.count) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + count
        return result
    }
}
