/*
 * A custom view that shows one location's details: position, address, country, the movies linked
 * to it, and a picture. Callers pick a location by id through locationChange, which feeds a
 * replaying relay exposed as locationChangeIntent. The view hands itself to an activity-scoped
 * view model while attached to a window and releases it on detach. render receives
 * DetailScreenState values: Data fills the views, while Loading and Error are only logged.
 */
package com.selmenix.android.modules.location

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import com.jakewharton.rxrelay2.BehaviorRelay
import com.selmenix.android.MainActivity
import com.selmenix.android.R
import com.selmenix.android.api.remote.InfoBoxData
import com.selmenix.android.databinding.ItMovieBinding
import com.selmenix.android.databinding.ViewLocationDetailBinding
import com.selmenix.android.modules.navigator.NavigatorViewModel
import com.selmenix.android.utils.Format
import com.selmenix.android.utils.getActivity
import com.selmenix.android.utils.startNavigation
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import io.reactivex.Observable
import timber.log.Timber

class LocationDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), LocationDetailViewModel.ViewContract {

    /**
     * Both view models are obtained from the host activity, so they are shared with anything else
     * in that activity and outlive this view. getActivity must find an activity in the context.
     */
    private val viewModel: LocationDetailViewModel =
        ViewModelProvider(context.getActivity()).get(LocationDetailViewModel::class.java)

    private val navigatorViewModel =
        ViewModelProvider(context.getActivity()).get(NavigatorViewModel::class.java)

    private val binding: ViewLocationDetailBinding

    /**
     * A BehaviorRelay replays its latest id to new subscribers, so an id accepted before anyone
     * subscribes is still delivered later.
     */
    private val locationRelay: BehaviorRelay<Long> = BehaviorRelay.create()

    override fun locationChangeIntent(): Observable<Long> = locationRelay

    fun locationChange(id: Long) = locationRelay.accept(id)

    init {
        binding = ViewLocationDetailBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Attach and detach follow window attachment, so the view model only holds this view while it
     * is attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        viewModel.attach(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        viewModel.detach()
    }

    override fun render(state: DetailScreenState) {
        when (state) {
            is DetailScreenState.Loading -> Timber.d("Loading")
            is DetailScreenState.Error -> Timber.w(state.error, "Error")
            is DetailScreenState.Data -> fillData(state.data)
        }
    }

    /**
     * Every field is rewritten for the new location, and the movie section is rebuilt from scratch
     * each time.
     */
    private fun fillData(data: InfoBoxData) {

        binding.apply {
            // Longitude is passed before latitude here.
            tvPosition.text = Format.formatLocation(data.lng, data.lat)

            // A clickable position is only offered when at least one coordinate is not zero;
            // otherwise any earlier listener is cleared because views are reused across locations.
            if (data.lat != 0.0 || data.lng != 0.0) {
                tvPosition.setOnClickListener {
                    startNavigation(context, data.lat, data.lng)
                }

            } else {
                tvPosition.setOnClickListener(null)
            }

            tvAddress.text = data.address

            tvCountry.text = data.country

            // Both the picture and the larger button open the same image with "-miniature." turned
            // into ".", e.g. x-miniature.jpg becomes x.jpg. A null picture passes null to
            // showImage, and the cast requires the host activity to be MainActivity.
            imPlace.setOnClickListener {
                val activity = context.getActivity() as MainActivity
                activity.showImage(data.picture?.replace("-miniature.", "."))
            }

            ibLarger.setOnClickListener {
                val activity = context.getActivity() as MainActivity
                activity.showImage(data.picture?.replace("-miniature.", "."))
            }

            val inflater = LayoutInflater.from(context)

            if (!data.list.isNullOrEmpty()) {
                llMoviesWt.visibility = View.VISIBLE
                // Old rows are removed first, otherwise rows from a previously shown location
                // would pile up. A null or empty list hides the whole section instead.
                llMovies.removeAllViews()

                data.list.forEach { movie ->
                    ItMovieBinding.inflate(inflater, llMovies, false).apply {
                        tvTitle.text = movie.movie
                        root.apply {
                            isClickable = true
                            setBackgroundResource(R.drawable.selectable_background_movie_loci)
                            setOnClickListener {
                                // Clicks hand the movie to the view model along with the
                                // activity-scoped navigator view model.
                                viewModel.openMovie(navigatorViewModel, movie)
                            }
                        }

                        llMovies.addView(root)

                        // Every movie row, including the last, is followed by a 1 px grey divider.
                        View(inflater.context).apply {
                            setBackgroundColor(Color.rgb(160, 160, 160))
                            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)

                            llMovies.addView(this)
                        }
                    }
                }
            } else {
                llMoviesWt.visibility = View.GONE
            }

            loadImage(data.picture)
        }
    }

    /**
     * Kept in a field because Picasso holds Targets only weakly, so a local object could be
     * collected before the bitmap arrives.
     */
    private val imPlaceTarget = object : Target {
        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {

            // A null bitmap leaves the container hidden, as loadImage set it.
            if (bitmap != null) {
                with(binding) {
                    containerImage.visibility = View.VISIBLE

                    // The image is scaled to the width of the table above it (its own container
                    // was gone, so never measured) keeping its aspect ratio, e.g. a 400×300
                    // bitmap in a 800 px table becomes 800×600.
                    val width = tbl.measuredWidth

                    val ratio = width.toFloat() / bitmap.width.toFloat()
                    val newHeight = bitmap.height.toFloat() * ratio

                    imPlace.layoutParams.width = width
                    imPlace.layoutParams.height = newHeight.toInt()

                    imPlace.setImageBitmap(bitmap)
                    // The larger-image button only becomes visible once a bitmap has been placed.
                    ibLarger.visibility = View.VISIBLE

                    imPlace.requestLayout()
                }
            }
        }

        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
            binding.containerImage.visibility = View.GONE
        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
    }

    private fun loadImage(picture: String?) {
        with(binding) {
            // Hidden first, so the previous location's picture does not show while loading or when
            // there is no picture.
            containerImage.visibility = View.GONE

            picture?.let {
                // Clearing the old drawable stops a stale picture from reappearing if the
                // container is shown before the new bitmap is set. Here "-miniature" is removed
                // without the dot, e.g. x-miniature.jpg loads x.jpg.
                imPlace.setImageDrawable(null)

                // Load the full-size picture instead of the thumbnail
                Picasso.get().load(picture.replace("-miniature", "")).into(imPlaceTarget)
            }
        }
    }
}
