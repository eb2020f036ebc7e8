/*
 * Persists the last map position and the chosen database language in SharedPreferences. Writes use
 * commit, which blocks until the data is written.
 */
package com.selmenix.android.core

import android.content.SharedPreferences
import java.util.Locale

class PreferenceStore (val pref: SharedPreferences) {
    private val PREF_LAT = "lat"
    private val PREF_LNG = "lng"
    private val PREF_ZOOM = "zoom"
    private val PREF_DB_LANGUAGE = "db_language"

    fun saveLocation(location: SavedLocation.MapLocation) {
        pref.edit()
                .putFloat(PREF_LAT, location.lat)
                .putFloat(PREF_LNG, location.lng)
                .putFloat(PREF_ZOOM, location.zoom)
                .commit()
    }

    fun loadLocation(): SavedLocation {
        // -1000 lies outside the latitude range and marks "never saved"; the latitude is then read
        // again below.
        val lat = pref.getFloat(PREF_LAT, -1000f)
        if (lat == -1000f) {
            return SavedLocation.EmptyLocation()
        } else {
            return SavedLocation.MapLocation(pref.getFloat(PREF_LAT, 0f),
                    pref.getFloat(PREF_LNG, 0f),
                    pref.getFloat(PREF_ZOOM, 0f))
        }
    }

    fun getLanguage(): DBLanguage {
        // With no saved choice the device locale decides, and Slovak also maps to Czech: "sk"
        // gives ordinal 0, any unlisted language gives ENGLISH.
        val defaultLang = (when(Locale.getDefault().language) {
            "cs" -> DBLanguage.CZECH
            "sk" -> DBLanguage.CZECH
            "fr" -> DBLanguage.FRENCH
            else -> DBLanguage.ENGLISH
        }).ordinal

        // Stored as an ordinal, so reordering DBLanguage changes the meaning of saved values.
        return DBLanguage.values()[pref.getInt(PREF_DB_LANGUAGE, defaultLang)]
    }

    fun saveLanguage(language: DBLanguage) {
        pref.edit()
                .putInt(PREF_DB_LANGUAGE, language.ordinal)
                .commit()
    }
}
