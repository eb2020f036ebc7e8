/*
 * Turns coordinates, distances and geocoder addresses into display strings through static
 * companion functions. Coordinates pass through a locale number format capped at three decimals,
 * then formatCoordinate replaces the minus sign with a hemisphere letter.
 */
package com.selmenix.android.utils

import android.location.Address
import com.selmenix.android.core.Dependencies
import java.text.NumberFormat

class Format {
    companion object {
        fun formatLocation(lng: Double, lat: Double): String {
            val formatNum = NumberFormat.getInstance()
            formatNum.maximumFractionDigits = 3
            val formatLat = formatNum.format(lat)
            // For example, latitude -33.86885 formats to "-33.869" and becomes "S33.869".
            val strLat = formatCoordinate(formatLat, true)
            val formatLng = formatNum.format(lng)
            val strLng = formatCoordinate(formatLng, false)
            return "$strLat $strLng"
        }

        /**
         * The sign is read from the formatted text, and longitudes get a "0" after the letter, so
         * 151.2 becomes "E0151.2".
         */
        private fun formatCoordinate(c: String, isLat: Boolean): String {
            val sb = StringBuilder()
            if (c.contains("-")) {
                if (isLat) {
                    sb.append("S")
                } else {
                    sb.append("W0")
                }
            } else {
                if (isLat) {
                    sb.append("N")
                } else {
                    sb.append("E0")
                }
            }
            sb.append(c.replace("-", ""))
            return sb.toString()
        }

        /**
         * The ranges share endpoints and the first match wins: 1.0 gives "1000 m" and 10.0 goes
         * through distanceFormat. Negative values, NaN and anything above 99, such as 99.5, fall
         * through to "99 km".
         */
        fun distance(distanceKm: Double?): CharSequence {
            return when {
                distanceKm == null -> ""
                (0.0..1.0).contains(distanceKm) -> "${Math.round(distanceKm * 1000)} m"
                (1.0..10.0).contains(distanceKm) -> "${Dependencies.instance.distanceFormat.format(distanceKm)} km"
                (10.0..99.0).contains(distanceKm) -> "${Math.round(distanceKm)} km"
                else -> "99 km"
            }
        }

        fun addressToLabel(address: Address): String {
            val sb = StringBuilder()
            // Address lines are joined with ", " and no separator after the last; when
            // maxAddressLineIndex is -1 the loop is empty and the label is "".
            for (i in 0..address.maxAddressLineIndex) {
                sb.append(address.getAddressLine(i))
                sb.append(if (i == address.maxAddressLineIndex) "" else ", ")
            }
            return sb.toString()
        }
    }
}
