/*
 * Declares one shared top-level float constant, 17, for location zoom.
 */
package com.selmenix.android.utils

val LOCATION_ZOOM = 17f
