/*
 * Turns the view's movie-open intents into screen states for the view to render. For each intent
 * that differs from the one before, attach emits Loading and fetches the movie detail on the IO
 * scheduler. generateItems turns the detail into a header plus sorted snapshot items, which are
 * delivered as Data on the UI scheduler. A failed fetch becomes an Error state rather than ending
 * the stream. detach clears the subscription that attach makes, so the two can be called again in
 * turn as the view comes and goes.
 */
package com.selmenix.android.modules.movie

import android.location.Location
import androidx.lifecycle.ViewModel
import com.google.android.gms.maps.model.LatLng
import com.selmenix.android.api.remote.MovieDetail
import com.selmenix.android.core.Dependencies
import com.selmenix.android.utils.haversineDistance
import com.selmenix.android.utils.toLatLng
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

class MovieDetailViewModel : ViewModel() {

    /**
     * Implemented by the screen: it supplies intents, the current location and click callbacks,
     * and receives states through render.
     */
    interface ViewContract {
        fun movieChangeIntent(): Observable<OpenMovieIntent>

        fun render(state: MovieScreenState)

        fun positionAction(): (LatLng) -> Unit

        fun imageAction(): (String) -> Unit

        fun getLocation(): Location?
    }

    /**
     * Holds the subscription made by attach and is emptied by detach.
     */
    private val onDetachDisposable = CompositeDisposable()

    private val onClearDisposable = CompositeDisposable()

    fun attach(view: ViewContract) {
        val dependencies = Dependencies.instance
        val api = dependencies.selmeNixApi

        // distinctUntilChanged compares whole OpenMovieIntent values, so reopening the same movie
        // with the same snapshot is ignored. onErrorReturn sits inside flatMap, so a failed
        // request emits Error for that intent while later intents are still handled.
        onDetachDisposable.add(view.movieChangeIntent()
            .distinctUntilChanged()
            .subscribeOn(dependencies.schedulerUI)
            .observeOn(dependencies.schedulerIO)
            .flatMap { openMovieIntent ->
                Observable.just<MovieScreenState>(MovieScreenState.Loading())
                    .concatWith(
                        api.getMovieDetail(openMovieIntent.movie, openMovieIntent.snapshot, 100)
                            .toObservable()
                            .map { MovieScreenState.Data(generateItems(view, it, openMovieIntent.snapshot)) }
                    )
                    .onErrorReturn { MovieScreenState.Error(error = it) }
            }
            .observeOn(dependencies.schedulerUI)
            .subscribe({
                view.render(it)
            }, {
                // Only errors from outside the per-intent stream arrive here, and they end the
                // subscription.
                Timber.e(it)
            }))
    }

    fun detach() {
        onDetachDisposable.clear()
    }

    /**
     * Builds the header followed by one item per snapshot with its distance from the view's
     * location, sorted by movieSnapshotComparator and numbered from 1 after sorting; for three
     * snapshots pos becomes 1, 2, 3 and max is 3.
     */
    fun generateItems(
        view: ViewContract,
        movieDetail: MovieDetail,
        selectedSnapshot: Long?
    ): List<MovieDetailItemViewModel> {
        val result = mutableListOf<MovieDetailItemViewModel>()

        result.add(MovieDetailItemViewModel.HeaderViewModel(movieDetail))

        val location = view.getLocation()

        // Without snapshots the list holds only the header.
        if (movieDetail.snapshots != null) {
            result.addAll(movieDetail.snapshots
                .map {
                    val untransformedPosition = it.gps?.toLatLng()

                    // Distance stays null if either the device location or the snapshot's GPS is
                    // missing, and such items sort last.
                    val distance = if (location != null && untransformedPosition != null) {
                        haversineDistance(
                            untransformedPosition.latitude,
                            untransformedPosition.longitude,
                            location.latitude,
                            location.longitude
                        )
                    } else {
                        null
                    }

                    // max is the full list size, so each item can show its position out
                    // of the total.
                    MovieDetailItemViewModel.SnapshotViewModel(
                        SnapshotData(
                            it,
                            distance,
                            pos = 0,
                            max = movieDetail.snapshots.size
                        ),
                        view.positionAction(),
                        view.imageAction()
                    )
                }
                .sortedWith(movieSnapshotComparator(selectedSnapshot))
                .mapIndexed { i, item ->
                    item.copy(
                        data = item.data.copy(
                            pos = i + 1
                        )
                    )
                }
            )
        }

        return result
    }

    override fun onCleared() {
        super.onCleared()
        onClearDisposable.clear()
    }
}

/**
 * Items without distance go after all others; among items with distance the selected snapshot
 * comes first, then ascending distance. For example, A=5, B=2 and C=null with A selected sort as
 * A, B, C, while a selected snapshot with no distance still goes last.
 */
fun movieSnapshotComparator(selectedSnapshot: Long?): Comparator<MovieDetailItemViewModel.SnapshotViewModel> =
    Comparator { firstItem, secondItem ->
        if (firstItem.data.distance == null && secondItem.data.distance == null) {
            0
        } else if (firstItem.data.distance == null) {
            1
        } else if (secondItem.data.distance == null) {
            -1
        }
        // specifically selected snapshot goes first
        else if (selectedSnapshot != null
            && firstItem.data.snapshot.id == selectedSnapshot
        ) {
            -1
        } else if (selectedSnapshot != null
            && secondItem.data.snapshot.id == selectedSnapshot
        ) {
            1
        }
        // then sort just by distance
        else if (firstItem.data.distance!! < secondItem.data.distance!!) {
            -1
        } else if (firstItem.data.distance!! > secondItem.data.distance!!) {
            1
        } else {
            0
        }
    }
