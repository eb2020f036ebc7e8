/*
 * Hosts the movie detail screen. create packs the movie id, an optional snapshot id and the decor
 * into the fragment arguments, and onCreateInnerView reads them back and sends them as an
 * OpenMovieIntent to a new MovieDetailView.
 */
package com.selmenix.android.modules.movie

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.selmenix.android.core.AppFragment
import com.selmenix.android.core.Decor

class MovieDetailFragment : AppFragment() {

    companion object {
        fun create(movieId: Long, snapshotId: Long?, decor: Decor): MovieDetailFragment {
            val fragment = MovieDetailFragment()
            val args = Bundle()
            args.putLong(KEY_MOVIE_ID, movieId)
            // The snapshot key is written only when an id is given, so the reader can tell no
            // snapshot apart from an id of 0.
            snapshotId?.let { args.putLong(KEY_SNAPSHOT_ID, snapshotId) }
            args.putSerializable(AppFragment.DECOR, decor)
            fragment.arguments = args
            return fragment
        }

        private const val KEY_MOVIE_ID = "movie_id"
        private const val KEY_SNAPSHOT_ID = "snapshot_id"
    }

    override fun onCreateInnerView(inflater: LayoutInflater, container: ViewGroup?): View {
        val movieDetailView = MovieDetailView(inflater.context)
        // Missing arguments give a movie id of 0.
        val movieId = arguments?.getLong(KEY_MOVIE_ID) ?: 0L
        // An absent key means no snapshot; getLong alone would read it as 0.
        val snapshot = arguments?.takeIf { it.containsKey(KEY_SNAPSHOT_ID) }?.getLong(KEY_SNAPSHOT_ID)
        movieDetailView.movieChange(OpenMovieIntent(movieId, snapshot))
        return movieDetailView
    }

}
