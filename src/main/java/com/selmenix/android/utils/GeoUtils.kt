/*
 * Computes the great-circle distance in kilometres between two latitude/longitude points given in
 * degrees, using the haversine formula on a spherical earth.
 */
package com.selmenix.android.utils

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

fun haversineDistance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
    val R = 6371 // Radius of the earth in km
    val dLat = Math.toRadians(lat2 - lat1)
    val dLon = Math.toRadians(lon2 - lon1)
    val a =
            sin(dLat / 2) * sin(dLat / 2) +
                    cos(Math.toRadians(lat1)) *
                            cos(Math.toRadians(lat2)) *
                            sin(dLon / 2) *
                            sin(dLon / 2)
    // This is the central angle in radians; for example, points one degree of latitude apart give
    // about 111 km.
    val c = 2 * atan2(sqrt(a), sqrt(1 - a))
    return R * c // Distance in km
}
