/*
 * Checks the place detail screen through the main activity. Each case shows a ShotData as a dialog
 * and waits for the place's data to load. The first case then clicks the position, the picture and
 * the first film row, and checks the geo intent that is started, the image dialog's url argument
 * and the film screen's ids. The second case opens an id with no place behind it and checks that
 * the screen stays blank but still attached.
 */
package com.selmenix.android.modules.location

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.selmenix.android.AppTest
import com.selmenix.android.MainActivity
import com.selmenix.android.R
import com.selmenix.android.api.remote.ShotData
import com.selmenix.android.core.DecorType
import com.selmenix.android.modules.image.ImageDialogFragment
import com.selmenix.android.modules.movie.MovieDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class LocationDetailTest : AppTest() {

    /**
     * Returns the view of the newest LocationFragment, so a test that opens places twice gets the
     * latest one. last() throws if no LocationFragment was added.
     */
    private fun open(activity: MainActivity, id: Long): View {
        activity.show(ShotData(id = id, text = "place"), DecorType.DIALOG)
        // Lets the show transaction commit before the fragment list is read; without this step the
        // list can still lack the new fragment.
        idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<LocationFragment>().last().requireView()
    }

    @Test
    fun showsThePlaceAndOpensNavigationAndItsFilms() {
        val activity = startMain()
        val view = open(activity, 1)
        val address = view.findViewById<TextView>(R.id.tvAddress)
        // The address loads asynchronously, so empty text means the data has not arrived yet.
        waitUntil("the place") { address.text.isNotEmpty() }
        assertEquals("Karlův most, 110 00 Praha 1, Czechia", address.text.toString())
        assertEquals("Czechia", view.findViewById<TextView>(R.id.tvCountry).text.toString())
        val position = view.findViewById<TextView>(R.id.tvPosition)
        // Only a prefix of each coordinate is compared, so rounding 50.0865 to three decimals can
        // give either 50.086 or 50.087 and still pass.
        assertTrue(position.text.toString(), position.text.startsWith("N50.08") && position.text.contains(" E014.41"))

        position.performClick()
        val geo = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The query repeats the same latitude,longitude pair that follows geo:.
        assertEquals("geo:50.0865,14.4114?q=50.0865,14.4114", geo.dataString)

        val picture = view.findViewById<View>(R.id.imPlace)
        waitUntil("the picture") { picture.layoutParams.width > 0 }
        picture.performClick()
        idle()
        val image = activity.supportFragmentManager.findFragmentByTag("image_dialog") as ImageDialogFragment
        assertEquals("http://localhost:8089/img/place.png", image.requireArguments().getString("url"))
        // Closes the image dialog before the film row is clicked, so the film screen is opened
        // from the detail screen alone.
        image.dismiss()

        val films = view.findViewById<ViewGroup>(R.id.llMovies)
        // The films' wrapper is shown only when the place has films; the unknown place below
        // expects it GONE.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.llMoviesWt).visibility)
        assertEquals("Mission: Impossible", films.getChildAt(0).findViewById<TextView>(R.id.tvTitle).text.toString())
        films.getChildAt(0).performClick()
        idle()
        val movie = activity.supportFragmentManager.fragments.filterIsInstance<MovieDetailFragment>().single()
        assertEquals(10L, movie.requireArguments().getLong("movie_id"))
        // The film row passes both the film id and the snapshot id it was listed under.
        assertEquals(100L, movie.requireArguments().getLong("snapshot_id"))
    }

    @Test
    fun anUnknownPlaceLeavesTheScreenEmpty() {
        val activity = startMain()
        val view = open(activity, 999)
        val end = System.currentTimeMillis() + 1000
        // There is no change on screen to wait for, so the condition is only that one second has
        // passed while work keeps running.
        waitUntil("the answer") { System.currentTimeMillis() > end }
        assertEquals("", view.findViewById<TextView>(R.id.tvAddress).text.toString())
        assertEquals(View.GONE, view.findViewById<View>(R.id.llMoviesWt).visibility)
        assertTrue(view.isAttachedToWindow)
    }
}
