/*
 * Binds one shot to a list row: its title, its distance, and two click targets that send
 * navigation requests through NavigatorViewModel.
 */
package com.selmenix.android.modules.locations

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.maps.model.LatLng
import com.selmenix.android.api.remote.ShotData
import com.selmenix.android.databinding.ItMovieBinding
import com.selmenix.android.modules.navigator.MainNavigation
import com.selmenix.android.modules.navigator.NavigatorViewModel
import com.selmenix.android.utils.Format

class LocationViewHolder(private val binding: ItMovieBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(data: ShotData, viewModel: NavigatorViewModel) {
        // Uses formatted coordinates when the shot has no text; formatLocation takes longitude
        // before latitude.
        binding.tvTitle.text = if (data.text.isNotEmpty()) data.text else Format.formatLocation(data.lng, data.lat)
        binding.rlPosition.visibility = View.VISIBLE
        binding.rlPosition.tag = data

        // The position area opens the map centered on this shot, separate from the row-wide click
        // below that navigates with the shot itself.
        binding.rlPosition.setOnClickListener { _ ->
            viewModel.navigateTo(MainNavigation.Map(LatLng(data.lat, data.lng)))
        }

        binding.tvDistance.text = Format.distance(data.distance)

        itemView.setOnClickListener {
            viewModel.navigateTo(data)
        }
    }
}
