/*
 * Holds one movie's details as read from JSON. Moshi's @Json maps the two cover URLs from
 * snake_case keys, every property has a default, and snapshots nests Snapshot records.
 */
package com.selmenix.android.api.remote

import com.squareup.moshi.Json

/**
 * Only the two id fields are non-null, defaulting to 0.
 */
data class MovieDetail(

        val actors: List<String>? = null,

        val countries: List<String>? = null,

        val directors: List<String>? = null,

        val genres: List<String>? = null,

        @Json(name = "cover_small_url")
        val coverSmallUrl: String? = null,

        @Json(name = "cover_url")
        val coverUrl: String? = null,

        val heading: String? = null,

        val id: Long = 0,

        val parentId: Long = 0,

        val parentName: String? = null,

        val length: String? = null,

        val original: String? = null,

        val year: String? = null,

        val snapshots: List<Snapshot>? = null

)
