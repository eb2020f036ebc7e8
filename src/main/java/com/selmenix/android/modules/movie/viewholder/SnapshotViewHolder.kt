package com.selmenix.android.modules.movie.viewholder

import com.selmenix.android.databinding.ViewSnapshotSlideyBinding
import com.selmenix.android.modules.movie.Bindable
import com.selmenix.android.modules.movie.MovieDetailItemViewModel
import com.selmenix.android.utils.Format
import com.selmenix.android.utils.toLatLng

/**
 * One snapshot: the film's frame against today's photo of the place, its index out of the count,
 * its place and its distance from the user.
 */
class SnapshotViewHolder(private val binding: ViewSnapshotSlideyBinding) :
        Bindable<MovieDetailItemViewModel.SnapshotViewModel>(binding.root) {

    override fun bind(viewModel: MovieDetailItemViewModel.SnapshotViewModel) {
        val snapshot = viewModel.data.snapshot
        with(binding) {
            // For example, pos 2, max 5 and a null name give "2/5 " with a trailing space.
            tvTitle.text = "${viewModel.data.pos}/${viewModel.data.max} ${snapshot.name.orEmpty()}"
            tvAddress.text = snapshot.textGps
            tvDistance.text = Format.distance(viewModel.data.distance)

            imPhoto.setImages(snapshot.snapshotUrl, snapshot.photoUrl)
            imPhoto.setImageAction(viewModel.imageAction)
            // Opens whichever image imPhoto shows at the time of the tap; with none, the tap does
            // nothing.
            ibLarger.setOnClickListener { imPhoto.getCurrentImage()?.let(viewModel.imageAction) }

            rlPosition.setOnClickListener {
                // When gps is null, or toLatLng gives null, the tap is ignored.
                snapshot.gps?.toLatLng()?.let(viewModel.positionAction)
            }
        }
    }
}
