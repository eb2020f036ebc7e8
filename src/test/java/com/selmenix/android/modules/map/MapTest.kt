/*
 * Checks the map screen. Here GoogleMap's moveCamera posts a camera-idle callback to the main
 * looper, getMarkers lists the pins in the order they were added, and tapMarker calls the app's
 * marker listener directly. The cases cover the markers loaded after a camera move, the layer and
 * compass buttons, the camera saved to default preferences and restored on the next start, the
 * location permission flow where only the first fix moves the camera, and createWideBounds.
 */
package com.selmenix.android.modules.map

import android.Manifest
import android.content.pm.PackageManager
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.selmenix.android.AppTest
import com.selmenix.android.MainActivity
import com.selmenix.android.R
import com.selmenix.android.locationFix
import com.selmenix.android.map
import com.selmenix.android.moveTo
import com.selmenix.android.moveToOldTown
import com.selmenix.android.modules.location.LocationFragment
import com.selmenix.android.modules.locations.RefreshEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class MapTest : AppTest() {

    @Test
    fun cameraMoveLoadsMarkersOfTheWideAreaAndTapOpensThePlace() {
        val activity = startMain()
        val map = activity.map()
        map.moveToOldTown()
        // Markers appear only after the posted camera-idle callback and the load finish. The
        // titles are sorted because the order in which markers are added is not checked.
        waitUntil("markers") {
            map.markers.map { it.title }.sorted() == listOf("Charles Bridge", "Old Town Square")
        }

        // Tapping a marker goes through the listener the app set, as a user's tap would.
        map.tapMarker(map.markers.first { it.title == "Charles Bridge" })
        idle()
        val detail = activity.supportFragmentManager.fragments.filterIsInstance<LocationFragment>().single()
        waitUntil("the place's detail") {
            detail.requireView().findViewById<TextView>(R.id.tvAddress).text.startsWith("Karlův most")
        }
    }

    @Test
    fun controlsSwitchMapTypeAndCompass() {
        val activity = startMain()
        val map = activity.map()
        activity.findViewById<android.view.View>(R.id.ibLayers).performClick()
        // Each layers click flips between satellite and normal, starting from normal.
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.mapType)
        activity.findViewById<android.view.View>(R.id.ibLayers).performClick()
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.mapType)

        activity.findViewById<android.view.View>(R.id.ibCompass).performClick()
        // Each compass click flips the compass setting, starting from off.
        assertTrue(map.uiSettings.isCompassEnabled)
        activity.findViewById<android.view.View>(R.id.ibCompass).performClick()
        assertFalse(map.uiSettings.isCompassEnabled)
    }

    @Test
    fun savedCameraIsRestoredOnTheNextStart() {
        val first = startMain()
        first.map().moveTo(48.8849, 2.3336, 13f)
        val prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(first)
        // The camera is written to the default SharedPreferences; waiting until the zoom is stored
        // keeps the second start from reading an empty value.
        waitUntil("the camera saved") { prefs.getFloat("zoom", 0f) == 13f }

        val map = startMain().map()
        // The second activity reads the saved camera and moves the map back to it.
        waitUntil("the camera restored") { map.cameraPosition.zoom == 13f }
        assertEquals(48.8849, map.cameraPosition.target.latitude, 1e-4)
        assertEquals(2.3336, map.cameraPosition.target.longitude, 1e-4)
    }

    @Test
    fun firstLocationFixAfterThePermissionMovesTheCamera() {
        val activity = startMain()
        val map = activity.map()
        // At start the activity asks for fine location, and my-location stays off until the
        // permission is granted.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).lastRequestedPermission.requestedPermissions[0])
        assertFalse(map.isMyLocationEnabled)

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The test hands over the grant with the activity's request code, in place of the system
        // callback.
        activity.onRequestPermissionsResult(MainActivity.REQ_LOCATION_PERMISSION,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(map.isMyLocationEnabled)

        activity.locationFix(50.0865, 14.4114)
        // The first fix centres the camera on it at zoom 12.
        waitUntil("the camera at the fix") { map.cameraPosition.target.latitude == 50.0865 && map.cameraPosition.zoom == 12f }

        // only the first fix moves the camera
        activity.locationFix(48.8849, 2.3336)
        idle()
        assertEquals(50.0865, map.cameraPosition.target.latitude, 1e-9)
    }

    @Test
    fun wideBoundsTripleTheBoxAroundItself() {
        val wide = MapViewModel.createWideBounds(RefreshEvent.Bounds(swLng = 20.0, swLat = 10.0, neLng = 21.0, neLat = 12.0, zoom = 7))
        // A 1° by 2° box gains one box size on every side: longitude 20 to 21 becomes 19 to 22,
        // and latitude 10 to 12 becomes 8 to 14. The zoom is kept.
        assertEquals(RefreshEvent.Bounds(swLng = 19.0, swLat = 8.0, neLng = 22.0, neLat = 14.0, zoom = 7), wide)
    }
}
