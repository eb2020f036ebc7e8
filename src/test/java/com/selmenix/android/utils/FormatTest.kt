/*
 * Checks Format. distance takes kilometres: 1.0 gives 1000 m, 2.46 gives 2.5 km, and 500 is capped
 * at 99 km. formatLocation takes the longitude first but prints the latitude first, with
 * hemisphere letters.
 */
package com.selmenix.android.utils

import com.selmenix.android.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test

class FormatTest : AppTest() {

    @Test
    fun distancesUseMetresKilometresAndACap() {
        assertEquals("", Format.distance(null))
        assertEquals("250 m", Format.distance(0.25))
        assertEquals("1000 m", Format.distance(1.0))
        assertEquals("2.5 km", Format.distance(2.46))
        assertEquals("42 km", Format.distance(42.4))
        assertEquals("99 km", Format.distance(500.0))
    }

    @Test
    fun locationsGetHemisphereLetters() {
        assertEquals("N50.087 E014.416", Format.formatLocation(14.4164, 50.0871))
        assertEquals("S33.869 W0151.209", Format.formatLocation(-151.2093, -33.8688))
    }
}
