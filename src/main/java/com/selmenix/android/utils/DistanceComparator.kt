/*
 * Orders items by ascending ShotData distance when used with sorting.
 */
package com.selmenix.android.utils

import com.selmenix.android.api.remote.ShotData
import java.util.Comparator

class DistanceComparator<T : Any> : Comparator<T> {
    override fun compare(shotData: T, shotData2: T): Int {
        // Items that are not both ShotData compare as equal (0); for example, distances 2.5 and
        // 1.0 return 1, so the nearer item sorts first.
        if (shotData is ShotData && shotData2 is ShotData) {
            when {
                shotData.distance > shotData2.distance -> {
                    return 1
                }
                shotData.distance < shotData2.distance -> {
                    return -1
                }
            }
        }
        return 0
    }
}
