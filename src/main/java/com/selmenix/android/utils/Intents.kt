/*
 * Opens a geo: URI in whichever app handles map viewing, starting either from numeric coordinates
 * or from a "lat,lng" string parsed into a LatLng. The string overload quietly does nothing when
 * parsing fails.
 */
package com.selmenix.android.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.android.gms.maps.model.LatLng
import timber.log.Timber

fun startNavigation(context: Context, lat: Double, lng: Double) {
    // Makes sure the decimal separator is a dot, so the URI's comma only separates latitude from
    // longitude.
    val latStr = lat.toString().replace(',', '.')
    val lngStr = lng.toString().replace(',', '.')
    val geoUriString = "geo:$latStr,$lngStr?q=$latStr,$lngStr"
    Timber.i("Location tag: $geoUriString")
    val geoUri: Uri = Uri.parse(geoUriString)
    val mapIntent = Intent(Intent.ACTION_VIEW, geoUri)
    // Launch failures, such as no app handling the intent, are logged and not thrown.
    try {
        context.startActivity(mapIntent)
    } catch (e: java.lang.Exception) {
        Timber.d(e, "Failed to start Map Intent")
    }
}

fun startNavigation(context: Context, gps: String?) {
    gps?.toLatLng()?.let { location ->
        startNavigation(context, location.latitude, location.longitude)
    }
}

fun String.toLatLng(): LatLng? {
    // Only the first two comma-separated parts are read: "48.85,2.35" gives LatLng(48.85, 2.35),
    // while "abc" or a missing second part gives null.
    val coordinates = split(",")
    val lat = coordinates[0].toDoubleOrNull()
    val lng = coordinates.getOrNull(1)?.toDoubleOrNull()
    return if (lat != null && lng != null) {
        LatLng(lat, lng)
    } else null
}
