/*
 * Checks the toolbar search. A query is typed into the expanded SearchView without being
 * submitted, and suggestions arrive as a cursor in the activity's suggestionsAdapter. A film row
 * opens the film screen, an address row moves the map, each row keeps the icon of its type when
 * rows are reused, and short queries clear the list.
 */
package com.selmenix.android.modules.search

import android.database.Cursor
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import com.selmenix.android.AppTest
import com.selmenix.android.MainActivity
import com.selmenix.android.R
import com.selmenix.android.map
import com.selmenix.android.modules.movie.MovieDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Test

class SearchTest : AppTest() {

    private fun MainActivity.search(query: String): SearchView {
        val item = findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.menu_search)
        // The menu item is expanded first so its action view is in place before the query is set.
        item.expandActionView()
        // false sets the text without submitting, so only suggestions are asked for.
        return (item.actionView as SearchView).apply { setQuery(query, false) }
    }

    /**
     * Walks every row, reading column 1 as the label and column 2 as the type; this moves the
     * cursor's position.
     */
    private fun Cursor.rows() = (0 until count).map { moveToPosition(it); getString(1) + ":" + getInt(2) }

    /**
     * Calls the drop-down's item listener directly with only a position, leaving the drop-down's
     * own UI out of the tap.
     */
    private fun SearchView.clickSuggestion(position: Int) =
            findViewById<SearchView.SearchAutoComplete>(androidx.appcompat.R.id.search_src_text)
                    .onItemClickListener.onItemClick(null, null, position, 0)

    @Test
    fun aFilmsNameSuggestsTheFilmAndOpensIt() {
        val activity = startMain()
        val searchView = activity.search("missi")
        waitUntil("suggestions") { activity.suggestionsAdapter.cursor?.count == 1 }
        // Type 0 marks a film suggestion.
        assertEquals(listOf("Mission: Impossible:0"), activity.suggestionsAdapter.cursor.rows())

        searchView.clickSuggestion(0)
        idle()
        val movie = activity.supportFragmentManager.fragments.filterIsInstance<MovieDetailFragment>().single()
        assertEquals(10L, movie.requireArguments().getLong("movie_id"))
    }

    @Test
    fun anAddressSuggestsThePlaceAndMovesTheMap() {
        val activity = startMain()
        val map = activity.map()
        val searchView = activity.search("rue lepic")
        waitUntil("suggestions") { activity.suggestionsAdapter.cursor?.count == 1 }
        // Type 1 marks an address suggestion.
        assertEquals(listOf("15 Rue Lepic, 75018 Paris, France:1"), activity.suggestionsAdapter.cursor.rows())

        searchView.clickSuggestion(0)
        idle()
        assertEquals(48.8849, map.cameraPosition.target.latitude, 1e-4)
        assertEquals(2.3336, map.cameraPosition.target.longitude, 1e-4)
        // Picking an address centres the map on it at zoom 16.
        assertEquals(16f, map.cameraPosition.zoom)
    }

    @Test
    fun suggestionRowsKeepTheLayoutOfTheirType() {
        val activity = startMain()
        // as the suggestions' drop-down list recycles its rows
        val list = ListView(activity).apply { adapter = activity.suggestionsAdapter }
        fun firstRowIcon(): Int {
            // Measure and layout make the detached list build its rows so the first one can be
            // read.
            list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 400, 800)
            return ((list.getChildAt(0) as TextView).compoundDrawablesRelative[0] as GradientDrawable).shape
        }
        val searchView = activity.search("missi")
        waitUntil("a film") { activity.suggestionsAdapter.cursor?.count == 1 }
        assertEquals(GradientDrawable.RING, firstRowIcon())
        searchView.setQuery("rue lepic", false)
        waitUntil("an address") { activity.suggestionsAdapter.cursor?.rows() == listOf("15 Rue Lepic, 75018 Paris, France:1") }
        // The same row position now holds an address, so its icon must turn from the film's ring
        // into an oval.
        assertEquals(GradientDrawable.OVAL, firstRowIcon())
    }

    @Test
    fun aQueryUnderThreeCharactersSuggestsNothing() {
        val activity = startMain()
        val searchView = activity.search("praha")
        // praha matches three rows; cutting the query to two characters empties the cursor rather
        // than keeping the old rows.
        waitUntil("suggestions") { activity.suggestionsAdapter.cursor?.count == 3 }
        searchView.setQuery("pr", false)
        waitUntil("no suggestions") { activity.suggestionsAdapter.cursor?.count == 0 }
    }
}
