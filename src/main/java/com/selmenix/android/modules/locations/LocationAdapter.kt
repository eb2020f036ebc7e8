/*
 * Feeds a list of ShotData into a RecyclerView, inflating one ItMovieBinding row per item and
 * passing the shared NavigatorViewModel to each holder so rows can trigger navigation.
 */
package com.selmenix.android.modules.locations

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.selmenix.android.api.remote.ShotData
import com.selmenix.android.databinding.ItMovieBinding
import com.selmenix.android.modules.navigator.NavigatorViewModel

import java.util.LinkedList

class LocationAdapter(val viewModel: NavigatorViewModel) : RecyclerView.Adapter<LocationViewHolder>() {

    val data = LinkedList<ShotData>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationViewHolder {
        val binding = ItMovieBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LocationViewHolder(binding)
    }

    override fun onBindViewHolder(holder: LocationViewHolder, position: Int) = holder.bind(data[position], viewModel)

    /**
     * Replaces the whole list in place and redraws every row; an empty list leaves the adapter
     * with no items.
     */
    fun setData(data: List<ShotData>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = data.size
}
