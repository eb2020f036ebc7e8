package com.selmenix.android

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.selmenix.stubs.StubServers
import com.squareup.picasso.PicassoProvider
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the app in Robolectric against the stand-ins in stubs/. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    @Before
    fun startHost() {
        // Runs before every test and before any activity is built, so the first requests find the
        // servers up.
        StubServers.start()
        // Robolectric does not start the manifest's providers; Picasso needs its own.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    /**
     * Runs the main looper until the condition holds, while Rx and Picasso work on their threads;
     * the looper clock goes along with real time, so delayed messages (Picasso's batches) arrive.
     */
    fun waitUntil(what: String, condition: () -> Boolean) {
        // The ten-second limit is in wall time, not looper time, because the results come from
        // real background threads.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // idleFor moves the looper clock 20 ms forward and runs whatever is due by then.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            // The condition is checked before the deadline, so a result that lands on the last
            // pass still counts.
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            // The sleep lets background threads post their results before the next pass of the
            // looper.
            Thread.sleep(20)
        }
    }

    /** Starts the main screen and waits for the markers of the map's first view. */
    fun startMain(): MainActivity =
            Robolectric.buildActivity(MainActivity::class.java).setup().get().also { activity ->
                val map = activity.map()
                // startMain returns only once markers are shown, so every test begins after the
                // first load.
                waitUntil("the first markers") { map.markers.isNotEmpty() }
            }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()
}

/** The map that the activity's map fragment hands out. */
fun MainActivity.map(): GoogleMap {
    var map: GoogleMap? = null
    (supportFragmentManager.findFragmentById(R.id.mapView) as SupportMapFragment).getMapAsync { map = it }
    // getMapAsync delivers its callback through the main looper; idling runs it, and !! fails if
    // it never came.
    shadowOf(Looper.getMainLooper()).idle()
    return map!!
}

fun GoogleMap.moveTo(lat: Double, lng: Double, zoom: Float) =
        moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(lat, lng), zoom))

/**
 * A view where Charles Bridge and Old Town Square are in the loaded area and Prague Castle is not;
 * at zoom 15 the two are in view as well.
 */
fun GoogleMap.moveToOldTown(zoom: Float = 16f) = moveTo(50.0870, 14.4164, zoom)

/** A fix from the device's GPS, as the platform hands it to the app. */
fun MainActivity.locationFix(lat: Double, lng: Double) =
        shadowOf(getSystemService(Context.LOCATION_SERVICE) as LocationManager)
                .simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                    latitude = lat
                    longitude = lng
                    time = System.currentTimeMillis()
                })
