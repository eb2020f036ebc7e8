/*
 * One snapshot as nested in MovieDetail.snapshots. Four properties map from snake_case JSON keys
 * via @Json, and all but id are nullable. As a plain class, it has no generated equals.
 */
package com.selmenix.android.api.remote

import com.squareup.moshi.Json

class Snapshot(
        val id: Long = 0,
        val countId: String? = null,
        val gps: String? = null,
        @Json(name = "text_gps")
        val textGps: String? = null,
        val name: String? = null,
        @Json(name = "photo_url")
        val photoUrl: String? = null,
        @Json(name = "snapshot_url")
        val snapshotUrl: String? = null,
        val text: String? = null,
        @Json(name = "text_real_photo_description")
        val textRealPhotoDescription: String? = null,
        val time: String? = null
)
