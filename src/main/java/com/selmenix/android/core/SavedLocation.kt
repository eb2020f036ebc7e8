/*
 * A saved map location is either coordinates with zoom, or explicitly empty.
 */
package com.selmenix.android.core

sealed class SavedLocation {
    data class MapLocation(
        val lat: Float,
        val lng: Float,
        val zoom: Float
    ) : SavedLocation()

    class EmptyLocation : SavedLocation()
}
