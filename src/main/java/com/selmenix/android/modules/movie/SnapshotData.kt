/*
 * Holds a snapshot together with an optional distance and two integers, pos and max.
 */
package com.selmenix.android.modules.movie

import com.selmenix.android.api.remote.Snapshot

data class SnapshotData(val snapshot: Snapshot, val distance: Double?, val pos: Int, val max: Int)
