/*
 * Defines the two kinds of rows on the movie detail screen. Each row carries the layout resource
 * that MovieAdapter uses both as its view type and to choose the view holder.
 */
package com.selmenix.android.modules.movie

import com.google.android.gms.maps.model.LatLng
import com.selmenix.android.R
import com.selmenix.android.api.remote.MovieDetail

sealed class MovieDetailItemViewModel(val layout: Int) {

    data class HeaderViewModel(val data: MovieDetail) : MovieDetailItemViewModel(
            R.layout.item_movie_detail_header
    )

    data class SnapshotViewModel(val data: SnapshotData, val positionAction: (LatLng) -> Unit,
                                 val imageAction: (String) -> Unit) : MovieDetailItemViewModel(
            R.layout.view_snapshot_slidey
    )

}
