/*
 * Turns location ids from an attached view into screen states (Loading, then Data or Error)
 * fetched from the API, and passes each state on to whichever view is attached. The fetch pipeline
 * built in init runs until onCleared. The view subscriptions made in attach are dropped by detach,
 * so a view can detach and reattach without restarting a request. It also reads a snapshot id out
 * of a movie url for navigation.
 */
package com.selmenix.android.modules.location

import androidx.lifecycle.ViewModel
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.selmenix.android.api.remote.MovieData
import com.selmenix.android.core.Dependencies
import com.selmenix.android.modules.navigator.NavigatorViewModel
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

class LocationDetailViewModel: ViewModel() {

    /**
     * Owns the fetch pipeline, so it survives view detach and is cleared only when the ViewModel
     * is cleared.
     */
    private val onClearDisposable = CompositeDisposable()

    private val onDetachDisposable = CompositeDisposable()

    private val locationChangeIntent = PublishRelay.create<Long>()

    /**
     * BehaviorRelay replays the latest state, so a view attached after a fetch finished still gets
     * rendered at once.
     */
    private val renderRelay: BehaviorRelay<DetailScreenState> = BehaviorRelay.create()

    init {
        val dependencies = Dependencies.instance
        val selmeNixApi = dependencies.selmeNixApi

        // distinctUntilChanged skips a repeated id, so the same id twice in a row fetches once.
        // Because of flatMap, an earlier id's result can still arrive after a later id's Loading.
        // onErrorReturn sits inside each inner stream, so one failed request becomes an Error
        // state and the outer subscription keeps running.
        onClearDisposable.add(
            locationChangeIntent
                .distinctUntilChanged()
                .observeOn(dependencies.schedulerIO)
                .flatMap { locationChange ->
                    Observable.just<DetailScreenState>(DetailScreenState.Loading())
                        .concatWith(
                            selmeNixApi
                                .getLocationDetail(locationChange)
                                .toObservable()
                                .map { DetailScreenState.Data(it) }
                        )
                        .onErrorReturn { DetailScreenState.Error(error = it) }
                }
                .observeOn(dependencies.schedulerUI)
                .subscribe(
                    { renderRelay.accept(it) },
                    { Timber.e(it) }
                )
        )
    }

    /**
     * Each call adds two subscriptions, so attaching again without detach renders every state
     * twice.
     */
    fun attach(view: ViewContract) {
        onDetachDisposable.add(
            view.locationChangeIntent()
                .subscribe { locationChange ->
                    locationChangeIntent.accept(locationChange)
                }
        )
        onDetachDisposable.add(
            renderRelay.subscribe {
                view.render(it)
            }
        )
    }

    fun detach() {
        onDetachDisposable.clear()
    }

    override fun onCleared() {
        super.onCleared()
        onClearDisposable.clear()
    }

    fun openMovie(navigatorViewModel: NavigatorViewModel, movieData: MovieData) {
        navigatorViewModel.navigateTo(movieData, movieData.movieSnapshotId)
    }

    interface ViewContract {

        fun render(state: DetailScreenState)

        fun locationChangeIntent(): Observable<Long>
    }
}

/**
 * Snapshot id taken from the "zaber=" or "snapshot=" parameter of the movie url, or null if absent or not a number.
 */
val MovieData.movieSnapshotId: Long?
    get() {
        var snapshotId: Long? = null
        try {
            url?.let { url ->
                when {
                    // "zaber=" is checked first and wins when both keys appear; 6 is its length.
                    // For "x?zaber=42&y=1", start lands on "4", end on "&", giving 42. indexOf
                    // returns -1 when there is no "&", so the value then runs to the end of the
                    // url.
                    url.contains("zaber=") -> {
                        val start = url.indexOf("zaber=") + 6
                        val end = url.indexOf("&", start)
                        url.substring(start, if (end > 0) end else url.length)
                            .toLong()
                            .let { snapshotId = it }
                    }
                    url.contains("snapshot=") -> {
                        // 9 is the length of "snapshot=".
                        val start = url.indexOf("snapshot=") + 9
                        val end = url.indexOf("&", start)
                        url.substring(start, if (end > 0) end else url.length)
                            .toLong()
                            .let { snapshotId = it }
                    }
                }
            }
        } catch (e: NumberFormatException) {
            // An empty value or non-digits such as "snapshot=&a" throw here, so the getter logs
            // and returns null.
            Timber.e("NumberFormatException: ${e.message}")
        }
        return snapshotId
    }
