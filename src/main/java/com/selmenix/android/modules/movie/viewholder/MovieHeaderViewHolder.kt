/*
 * Fills the film header from a HeaderViewModel's data, setting every text field anew on each bind
 * so a reused holder shows only the current film's text. The cover goes through Picasso, which
 * loads it into ivCover asynchronously. coverUrl is preferred, and coverSmallUrl is used only when
 * coverUrl is null.
 */
package com.selmenix.android.modules.movie.viewholder

import com.selmenix.android.databinding.ItemMovieDetailHeaderBinding
import com.selmenix.android.modules.movie.Bindable
import com.selmenix.android.modules.movie.MovieDetailItemViewModel
import com.squareup.picasso.Picasso

/**
 * The film's own data above its snapshots; lists are joined with ", " and a missing value shows
 * as empty.
 */
class MovieHeaderViewHolder(private val binding: ItemMovieDetailHeaderBinding) :
        Bindable<MovieDetailItemViewModel.HeaderViewModel>(binding.root) {

    override fun bind(viewModel: MovieDetailItemViewModel.HeaderViewModel) {
        val movie = viewModel.data
        with(binding) {
            tvHeading.text = movie.heading
            tvOriginal.text = movie.original
            tvYear.text = movie.year
            tvLength.text = movie.length
            tvGenres.text = movie.genres?.joinToString(", ")
            tvCountries.text = movie.countries?.joinToString(", ")
            tvDirectors.text = movie.directors?.joinToString(", ")
            tvActors.text = movie.actors?.joinToString(", ")
            tvParent.text = movie.parentName

            (movie.coverUrl ?: movie.coverSmallUrl)?.let { Picasso.get().load(it).into(ivCover) }
        }
    }
}
