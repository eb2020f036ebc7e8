/*
 * Checks the main screen's navigation through the UI and NavigatorViewModel. The About menu item
 * must open one AboutFragment with its toolbar and text, and the toolbar's arrow must remove it.
 * The bottom bar must show one or none of the Locations and Movies views. A detail opened through
 * the view model must close on back. Each fragment change is followed by idle(), so posted
 * transactions run before the checks.
 */
package com.selmenix.android

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.selmenix.android.api.remote.ShotData
import com.selmenix.android.modules.about.AboutFragment
import com.selmenix.android.modules.location.LocationFragment
import com.selmenix.android.modules.navigator.NavigatorViewModel
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class NavigationTest : AppTest() {

    @Test
    fun aboutShowsItsTextUnderItsToolbarAndTheArrowClosesIt() {
        val activity = startMain()
        // clickMenuItem goes through the activity's options menu handling; idle() then runs the
        // posted fragment transaction before the view is looked up.
        shadowOf(activity).clickMenuItem(R.id.menu_about)
        idle()
        val about = activity.supportFragmentManager.fragments.filterIsInstance<AboutFragment>().single().requireView()
        val toolbar = about.findViewById<Toolbar>(R.id.toolbar)
        assertEquals("About", toolbar.title)
        assertTrue(about.findViewById<TextView>(R.id.tv_about_text).text.startsWith("SelmeNix finds the places"))

        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<ImageButton>().single().performClick()
        // single() above fails the test unless the toolbar holds exactly one ImageButton. idle
        // runs the removal the click posted before the fragment list is checked.
        idle()
        assertTrue(activity.supportFragmentManager.fragments.filterIsInstance<AboutFragment>().isEmpty())
    }

    @Test
    fun bottomBarSwitchesViewsAndBackClosesADetail() {
        val activity = startMain()
        val bar = activity.findViewById<BottomNavigationView>(R.id.navigation)
        val locations = activity.findViewById<View>(R.id.locationsView)
        val movies = activity.findViewById<View>(R.id.moviesView)

        // Setting selectedItemId acts like a tap: the bar's listener runs and changes visibility
        // at once, so no idle is needed before each check.
        bar.selectedItemId = R.id.navigation_movies
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(locations.visibility, movies.visibility))
        bar.selectedItemId = R.id.navigation_locations
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(locations.visibility, movies.visibility))
        // The map item hides both overlay views, leaving the map beneath them showing.
        bar.selectedItemId = R.id.navigation_map
        assertEquals(listOf(View.GONE, View.GONE), listOf(locations.visibility, movies.visibility))

        // Opens a detail without going through the UI; the ShotData carries only id and text, and
        // its other fields keep their defaults.
        ViewModelProvider(activity)[NavigatorViewModel::class.java].navigateTo(ShotData(id = 1, text = "Charles Bridge"))
        idle()
        assertEquals(1, activity.supportFragmentManager.fragments.filterIsInstance<LocationFragment>().size)
        // Back must remove the LocationFragment that the view model added.
        activity.onBackPressed()
        idle()
        assertTrue(activity.supportFragmentManager.fragments.filterIsInstance<LocationFragment>().isEmpty())
    }
}
