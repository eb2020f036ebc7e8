/*
 * Request to open a movie by id, optionally putting one snapshot id first.
 */
package com.selmenix.android.modules.movie

data class OpenMovieIntent(val movie: Long, val snapshot: Long? = null)
