/*
 * Feeds a RecyclerView from a list of movie detail item view models, using each item's layout
 * resource id as its view type. getItemViewType returns that id, onCreateViewHolder inflates the
 * same id and wraps it in the matching holder, and onBindViewHolder passes the item at that
 * position to the holder's bind. setItems swaps in the whole list at once.
 */
package com.selmenix.android.modules.movie

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.selmenix.android.R
import com.selmenix.android.databinding.ItemMovieDetailHeaderBinding
import com.selmenix.android.databinding.ViewSnapshotSlideyBinding
import com.selmenix.android.modules.movie.viewholder.MovieHeaderViewHolder
import com.selmenix.android.modules.movie.viewholder.SnapshotViewHolder

class MovieAdapter(val context: Context) :
        RecyclerView.Adapter<Bindable<in MovieDetailItemViewModel>>() {

    var data: List<MovieDetailItemViewModel> = emptyList()

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Bindable<MovieDetailItemViewModel> {

        val view = LayoutInflater.from(parent.context).inflate(
                viewType,
                parent,
                false
        )

        // Any layout id other than these two throws IllegalArgumentException, so a new item kind
        // needs its own branch here.
        return when (viewType) {
            R.layout.item_movie_detail_header -> {
                MovieHeaderViewHolder(ItemMovieDetailHeaderBinding.bind(view)) as Bindable<MovieDetailItemViewModel>
            }
            R.layout.view_snapshot_slidey -> {
                SnapshotViewHolder(ViewSnapshotSlideyBinding.bind(view)) as Bindable<MovieDetailItemViewModel>
            }
            else -> throw IllegalArgumentException("Wrong view type")
        }
    }

    override fun onBindViewHolder(holder: Bindable<in MovieDetailItemViewModel>, position: Int) {
        holder.bind(data[position])
    }

    override fun getItemViewType(position: Int): Int {
        return data[position].layout
    }

    /**
     * notifyDataSetChanged rebinds every row, with no per-item change animations.
     */
    fun setItems(data: List<MovieDetailItemViewModel>) {
        this.data = data
        notifyDataSetChanged()
    }
}
