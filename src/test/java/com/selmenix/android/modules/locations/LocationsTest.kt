/*
 * Checks the places list tab. After a location fix and a camera move over the old town, the
 * RecyclerView shows each place with its distance from the fix, nearest first. A row tap opens
 * LocationFragment, and a tap on the row's position hides the list and zooms the map onto that
 * place. An area without places swaps the list for the empty text. Two pure checks cover
 * createSafeBounds and the haversine distance with DistanceComparator.
 */
package com.selmenix.android.modules.locations

import android.Manifest
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.selmenix.android.AppTest
import com.selmenix.android.R
import com.selmenix.android.api.remote.ShotData
import com.selmenix.android.locationFix
import com.selmenix.android.map
import com.selmenix.android.moveTo
import com.selmenix.android.moveToOldTown
import com.selmenix.android.modules.location.LocationFragment
import com.selmenix.android.utils.DistanceComparator
import com.selmenix.android.utils.haversineDistance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class LocationsTest : AppTest() {

    @Test
    fun listsThePlacesInViewNearestFirstAndOpensThem() {
        // The permission is granted before startMain, so the activity already has it when it
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = startMain()
        val map = activity.map()
        activity.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_locations
        val list = activity.findViewById<View>(R.id.locationsView)
        assertEquals(View.VISIBLE, list.visibility)

        activity.locationFix(50.0860, 14.4130)
        // The first fix moves the camera to zoom 12; waiting for that move keeps it from
        // overriding the old-town move that follows.
        waitUntil("the camera at the user") { map.cameraPosition.zoom == 12f }
        map.moveToOldTown(15f)

        val recycler = list.findViewById<RecyclerView>(R.id.recyclerView)
        // Joins title and distance text per laid-out row, so order and formatting are checked in
        // one comparison.
        fun rows() = (0 until recycler.childCount).map { i ->
            recycler.getChildAt(i).let {
                it.findViewById<TextView>(R.id.tvTitle).text.toString() + " " + it.findViewById<TextView>(R.id.tvDistance).text
            }
        }
        waitUntil("the rows") { recycler.visibility == View.VISIBLE && rows().size == 2 }
        // Charles Bridge at 50.0865,14.4114 lies about 56 m north and 114 m east of the fix, which
        // gives 127 m. That makes it the first row.
        assertEquals(listOf("Charles Bridge 127 m", "Old Town Square 615 m"), rows())

        // The second row is Old Town Square, so its detail address starts with Staroměstské
        // náměstí.
        recycler.getChildAt(1).performClick()
        idle()
        val detail = activity.supportFragmentManager.fragments.filterIsInstance<LocationFragment>().single()
        waitUntil("the place's detail") {
            detail.requireView().findViewById<TextView>(R.id.tvAddress).text.startsWith("Staroměstské náměstí")
        }
        // Pops the detail screen so the list rows can be reached again.
        activity.onBackPressed()
        idle()

        recycler.getChildAt(0).findViewById<View>(R.id.rlPosition).performClick()
        idle()
        // Tapping a position hides the list and zooms the map to 17 on the place.
        assertEquals(View.GONE, list.visibility)
        assertEquals(50.0865, map.cameraPosition.target.latitude, 1e-9)
        assertEquals(17f, map.cameraPosition.zoom)
    }

    @Test
    fun anAreaWithoutPlacesShowsTheEmptyText() {
        val activity = startMain()
        val map = activity.map()
        activity.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_locations
        map.moveToOldTown(15f)
        val recycler = activity.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("the rows") { recycler.visibility == View.VISIBLE }

        // An area at 0,0 with zoom 16 has no places, so the list gives way to tvEmpty.
        map.moveTo(0.0, 0.0, 16f)
        waitUntil("the empty text") { activity.findViewById<View>(R.id.tvEmpty).visibility == View.VISIBLE }
        assertEquals(View.GONE, recycler.visibility)
    }

    @Test
    fun safeBoundsKeepTheCentreAndAtMostHalfADegreeEachWay() {
        // The 6° by 4° box is centred on 23,12, so it shrinks to half a degree each way: 22.5 to
        // 23.5 and 11.5 to 12.5. The zoom is kept.
        val safe = LocationsViewModel.createSafeBounds(RefreshEvent.Bounds(swLng = 20.0, swLat = 10.0, neLng = 26.0, neLat = 14.0, zoom = 5))
        assertEquals(RefreshEvent.Bounds(swLng = 22.5, swLat = 11.5, neLng = 23.5, neLat = 12.5, zoom = 5), safe)
        val small = LocationsViewModel.createSafeBounds(RefreshEvent.Bounds(swLng = 20.0, swLat = 10.0, neLng = 20.2, neLat = 10.1, zoom = 12))
        // a box under a degree stays as it is
        assertEquals(20.0, small.swLng, 1e-9)
        assertEquals(10.1, small.neLat, 1e-9)
    }

    @Test
    fun distanceComparatorOrdersByHaversineDistance() {
        // Prague to Paris comes out as about 882.8, so the distance is in kilometres. This matches
        // Format.distance, which takes kilometres.
        assertEquals(882.8, haversineDistance(50.0755, 14.4378, 48.8566, 2.3522), 0.1)
        val near = ShotData(id = 1, distance = 0.5)
        val far = ShotData(id = 2, distance = 882.8)
        // Sorting goes by each ShotData's distance, so the 0.5 entry comes before the 882.8 one.
        assertEquals(listOf(near, far), listOf(far, near).sortedWith(DistanceComparator()))
        // Values that are not ShotData compare as equal.
        assertEquals(0, DistanceComparator<Any>().compare("a", "b"))
    }
}
