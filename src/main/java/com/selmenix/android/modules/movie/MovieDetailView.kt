/*
 * Custom view that shows a movie's detail list and acts as the view side of MovieDetailViewModel.
 * Requests come in through movieChange and go into a BehaviorRelay, which replays the latest
 * request to any new subscriber, so a request sent before attach, as the fragment does, is not
 * lost. Joining a window calls attach and leaving it calls detach. In between, the view model
 * calls render with loading, error or data states, and reads the tap callbacks and the last known
 * location from this view. A data state replaces the adapter's rows.
 */
package com.selmenix.android.modules.movie

import android.content.Context
import android.location.Location
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.gms.maps.model.LatLng
import com.jakewharton.rxrelay2.BehaviorRelay
import com.selmenix.android.MainActivity
import com.selmenix.android.databinding.ViewMovieDetailBinding
import com.selmenix.android.modules.map.MapViewModel
import com.selmenix.android.modules.navigator.MainNavigation
import com.selmenix.android.modules.navigator.NavigatorViewModel
import com.selmenix.android.utils.getActivity

import io.reactivex.Observable

import timber.log.Timber

class MovieDetailView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                defStyleAttr: Int = 0) : FrameLayout(context,
        attrs, defStyleAttr), MovieDetailViewModel.ViewContract {

    /**
     * The context must be an AppCompatActivity. These view models are scoped to the activity, so
     * they outlive this view and are shared with other views of the same activity.
     */
    private val viewModel = ViewModelProvider(context as AppCompatActivity).get(
            MovieDetailViewModel::class.java)
    private val mapViewModel = ViewModelProvider(context as AppCompatActivity).get(
            MapViewModel::class.java)

    private val navigatorViewModel = ViewModelProvider(context as ViewModelStoreOwner)[NavigatorViewModel::class.java]

    private val movieRelay = BehaviorRelay.create<OpenMovieIntent>()

    /**
     * Passing true for attachToParent adds the inflated layout as this FrameLayout's child.
     */
    private val binding : ViewMovieDetailBinding = ViewMovieDetailBinding.inflate(LayoutInflater.from(context), this,true)

    private lateinit var adapter: MovieAdapter

    init {

        configRecyclerView()

    }

    private fun configRecyclerView() {

        adapter = MovieAdapter(context)

        binding.recyclerView.adapter = adapter

        binding.recyclerView.layoutManager = LinearLayoutManager(context)

    }

    fun movieChange(movieIntent: OpenMovieIntent) {
        movieRelay.accept(movieIntent)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewModel.attach(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewModel.detach()
    }

    /**
     * Returns a callback that navigates to the map screen with the given coordinates.
     */
    override fun positionAction(): (LatLng) -> Unit {

        return {
            navigatorViewModel.navigateTo(MainNavigation.Map(it))
        }

    }

    /**
     * Example: "img-miniature.jpg" becomes "img.jpg". replace changes every occurrence, and the
     * cast requires the hosting activity to be a MainActivity.
     */
    override fun imageAction(): (String) -> Unit {

        // Shows the full-size image instead of the miniature
        return { imageUrl ->
            (context.getActivity() as MainActivity).showImage(
                    imageUrl.replace("-miniature.", "."))
        }

    }

    override fun movieChangeIntent(): Observable<OpenMovieIntent> = movieRelay

    /**
     * Returns null while the map view model holds no location.
     */
    override fun getLocation(): Location? = mapViewModel.locationIntent.value

    override fun render(state: MovieScreenState) {
        when {
            state is MovieScreenState.Loading -> {
                binding.recyclerView.visibility = View.GONE
                binding.progress.visibility = View.VISIBLE
            }
            // Errors are only logged, and the visibility of the list and the progress bar is left
            // as it was, so a spinner shown by Loading stays visible.
            state is MovieScreenState.Error -> Timber.w(state.error, "Error")
            state is MovieScreenState.Data -> {
                binding.recyclerView.visibility = View.VISIBLE
                binding.progress.visibility = View.GONE
                adapter.setItems(state.data)
            }
        }
    }

}
