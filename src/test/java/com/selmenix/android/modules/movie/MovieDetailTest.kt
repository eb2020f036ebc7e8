/*
 * Checks the film detail screen, opened through NavigatorViewModel.navigateTo with a film and an
 * optional selected snapshot id. The adapter lists a header item first, then the snapshot items,
 * ordered by movieSnapshotComparator: the selected one first, then the nearest to the last fix,
 * then those without a distance. Other cases cover the image dialog's load and failure toast,
 * movieSnapshotId reading the film url's query, and String.toLatLng.
 */
package com.selmenix.android.modules.movie

import android.Manifest
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selmenix.android.AppTest
import com.selmenix.android.MainActivity
import com.selmenix.android.R
import com.selmenix.android.api.remote.MovieData
import com.selmenix.android.api.remote.Snapshot
import com.selmenix.android.locationFix
import com.selmenix.android.map
import com.selmenix.android.modules.image.ImageDialogFragment
import com.selmenix.android.modules.location.movieSnapshotId
import com.selmenix.android.modules.navigator.NavigatorViewModel
import com.selmenix.android.utils.toLatLng
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** A tall screen, so the header and the first snapshots are laid out together. */
@Config(qualifiers = "w400dp-h1200dp")
class MovieDetailTest : AppTest() {

    @Test
    fun showsTheFilmAndItsSnapshotsSelectedFirstThenNearest() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = startMain()
        val map = activity.map()
        // This fix is the point from which every snapshot distance is measured.
        activity.locationFix(50.0903, 14.4003)
        waitUntil("the location fix") { map.cameraPosition.zoom == 12f }

        // as the location detail's film row opens it
        ViewModelProvider(activity)[NavigatorViewModel::class.java]
                .navigateTo(MovieData(10, "Mission: Impossible"), 100L)
        // Lets the navigation transaction commit so the film fragment exists.
        idle()
        val recycler = activity.supportFragmentManager.fragments.filterIsInstance<MovieDetailFragment>().single()
                .requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // More than one child means the header and at least one snapshot row are laid out.
        waitUntil("the film") { recycler.childCount > 1 }
        val header = recycler.getChildAt(0)
        assertEquals("Mission: Impossible", header.findViewById<TextView>(R.id.tvHeading).text.toString())
        assertEquals("1996", header.findViewById<TextView>(R.id.tvYear).text.toString())

        // drop(1) skips the header item, which always holds position 0.
        val snapshots = (recycler.adapter as MovieAdapter).data.drop(1)
                .map { (it as MovieDetailItemViewModel.SnapshotViewModel).data.snapshot.id }
        // Snapshot 100 was passed as selected, so it leads; 102 and 101 then follow by distance
        // from the fix.
        assertEquals(listOf(100L, 102L, 101L), snapshots)
        val first = recycler.getChildAt(1)
        assertEquals("1/3 Chase on the bridge", first.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("Karlův most, 110 00 Praha 1, Czechia", first.findViewById<TextView>(R.id.tvAddress).text.toString())
        // Karlův most at 50.0865,14.4114 is about 423 m south and 792 m east of the fix, which
        // gives 898 m.
        assertEquals("898 m", first.findViewById<TextView>(R.id.tvDistance).text.toString())

        first.findViewById<View>(R.id.ibLarger).performClick()
        idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("image_dialog") as ImageDialogFragment
        assertEquals("http://localhost:8089/img/photo.png", dialog.requireArguments().getString("url"))
        dialog.dismiss()
        idle()

        // Tapping the position moves the camera to the snapshot and closes the film screen.
        first.findViewById<View>(R.id.rlPosition).performClick()
        idle()
        assertEquals(LatLng(50.0865, 14.4114), map.cameraPosition.target)
        assertEquals(0, activity.supportFragmentManager.fragments.filterIsInstance<MovieDetailFragment>().size)

        // a film opened without a snapshot asks for none
        ViewModelProvider(activity)[NavigatorViewModel::class.java].navigateTo(MovieData(10, "Mission: Impossible"), null)
        idle()
        val view = activity.supportFragmentManager.fragments.filterIsInstance<MovieDetailFragment>().single()
                .requireView().findViewById<View>(R.id.recyclerView).parent.parent as MovieDetailView
        // blockingFirst waits for the view's first intent, which carries a null snapshot id.
        assertEquals(OpenMovieIntent(10, null), view.movieChangeIntent().blockingFirst())
    }

    @Test
    fun imageDialogLoadsAPictureOrToastsTheFailure() {
        val activity = startMain()
        activity.showImage("http://localhost:8089/img/frame.png")
        idle()
        val progress = (activity.supportFragmentManager.findFragmentByTag("image_dialog") as ImageDialogFragment)
                .requireView().findViewById<View>(R.id.progress)
        // The progress view hides once the picture has loaded; no toast means nothing failed.
        waitUntil("the picture") { progress.visibility == View.GONE }
        assertNull(ShadowToast.getLatestToast())

        // A picture that cannot be loaded ends in the network error toast.
        activity.showImage("http://localhost:8089/img/missing.png")
        waitUntil("the toast") { ShadowToast.getLatestToast() != null }
        assertEquals(activity.getString(R.string.err_network), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun comparatorPutsTheSelectedFirstThenNearestThenThoseWithoutDistance() {
        // Builds a snapshot item with only an id and a distance; both click handlers do nothing.
        fun item(id: Long, distance: Double?) = MovieDetailItemViewModel.SnapshotViewModel(
                SnapshotData(Snapshot(id = id), distance, 0, 4), {}, {})
        val items = listOf(item(1, null), item(2, 5.0), item(3, 9.0), item(4, 1.0))
        // With 3 selected, item 3 leads despite its 9.0 distance. Then come 4 (1.0) and 2 (5.0),
        // and 1 with no distance comes last.
        assertEquals(listOf(3L, 4L, 2L, 1L), items.sortedWith(movieSnapshotComparator(3)).map { it.data.snapshot.id })
        // With nothing selected the order is nearest first, and the null distance still comes
        // last.
        assertEquals(listOf(4L, 2L, 3L, 1L), items.sortedWith(movieSnapshotComparator(null)).map { it.data.snapshot.id })
    }

    @Test
    fun snapshotIdComesFromTheFilmsUrl() {
        assertEquals(42L, MovieData(url = "http://x/film/1?zaber=42&b=1").movieSnapshotId)
        assertEquals(7L, MovieData(url = "http://x/film/1?snapshot=7").movieSnapshotId)
        // With both keys present, this url yields the zaber value 8.
        assertEquals(8L, MovieData(url = "http://x/film/1?snapshot=7&zaber=8").movieSnapshotId)
        assertNull(MovieData(url = "http://x/film/1").movieSnapshotId)
        // A value that is not a number gives null rather than an error.
        assertNull(MovieData(url = "http://x/film/1?zaber=abc").movieSnapshotId)
        assertNull(MovieData().movieSnapshotId)
    }

    @Test
    fun gpsTextBecomesAPoint() {
        assertEquals(LatLng(50.5, 14.25), "50.5,14.25".toLatLng())
        // A third comma part is ignored; only the first two parts become latitude and longitude.
        assertEquals(LatLng(50.5, 14.25), "50.5,14.25,3".toLatLng())
        assertNull("50.5".toLatLng())
        // Fewer than two parts, or a part that is not a number, gives null.
        assertNull("north,14.25".toLatLng())
    }
}
