/*
 * Checks the language setting end to end. Choosing Czech from the language menu must save it in
 * the preference store and reload the map markers with Czech titles. API calls must then return
 * Czech data. It also tests translateQueryParams, which picks a query parameter name by language
 * from a |-separated name list, and the preference store's defaults and round trips.
 */
package com.selmenix.android.core

import android.app.AlertDialog
import com.selmenix.android.AppTest
import com.selmenix.android.R
import com.selmenix.android.map
import com.selmenix.android.moveToOldTown
import okhttp3.HttpUrl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

class LanguageTest : AppTest() {

    @Test
    fun theChosenLanguageIsSavedAndTheMapReloadsInIt() {
        val activity = startMain()
        val map = activity.map()
        // Brings Charles Bridge and Old Town Square into the loaded area, so the Czech check below
        // expects exactly those two markers.
        map.moveToOldTown()
        waitUntil("English markers") { map.markers.any { it.title == "Charles Bridge" } }

        shadowOf(activity).clickMenuItem(R.id.menu_db_language)
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // The dialog lists three languages, and item 0 is the one saved as CZECH.
        assertEquals(3, dialog.listView.adapter.count)
        shadowOf(dialog).clickOnItem(0)
        assertEquals(DBLanguage.CZECH, Dependencies.instance.preferenceStore.getLanguage())

        // Titles are sorted so the check does not depend on marker order.
        waitUntil("Czech markers") { map.markers.map { it.title }.sorted() == listOf("Karlův most", "Staroměstské náměstí") }
        // the count goes as "pocet" in Czech, and the stand-in answers in Czech
        val film = Dependencies.instance.selmeNixApi.getMovieDetail(10, 101, 2).blockingGet()
        assertEquals(listOf("Schůzka na náměstí", "Honička na mostě"), film.snapshots?.map { it.name })
    }

    @Test
    fun queryParamNamesAreChosenByLanguage() {
        // The parameter named pocet|count (%7C is |) is renamed by language and moved to the end,
        // as the expected URLs show: Czech takes pocet, English takes count.
        fun translate(lang: DBLanguage) = translateQueryParams(
                HttpUrl.get("http://h/film?id=1&pocet%7Ccount=5&plain=2").newBuilder(), lang).build().toString()
        assertEquals("http://h/film?id=1&plain=2&pocet=5", translate(DBLanguage.CZECH))
        assertEquals("http://h/film?id=1&plain=2&count=5", translate(DBLanguage.ENGLISH))
        // a language past the names given takes the last name
        assertEquals("http://h/film?id=1&plain=2&count=5", translate(DBLanguage.FRENCH))
    }

    @Test
    fun preferenceStoreKeepsLocationAndLanguage() {
        // Robolectric gives each test a fresh application and preferences, so the defaults below
        // hold even though another test saves Czech.
        val store = Dependencies.instance.preferenceStore
        assertEquals(SavedLocation.EmptyLocation::class, store.loadLocation()::class)
        assertEquals(DBLanguage.ENGLISH, store.getLanguage())
        store.saveLocation(SavedLocation.MapLocation(50f, 14f, 12f))
        assertEquals(SavedLocation.MapLocation(50f, 14f, 12f), store.loadLocation())
        store.saveLanguage(DBLanguage.FRENCH)
        assertEquals(DBLanguage.FRENCH, store.getLanguage())
    }
}
