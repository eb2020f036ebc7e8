/*
 * Drives the map screen by merging three sources into one state relay on the UI scheduler. The
 * sources are refresh events from the view, a location restored from preferences, and the first
 * device location. A MapPosition refresh event is saved, Bounds fetches markers for a widened
 * area, and Reload fetches the last widened area again. attach links a view to the relays, detach
 * unlinks it while the pipeline keeps running, and onCleared ends the pipeline.
 */
package com.selmenix.android.modules.map

import android.location.Location

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel

import com.google.android.gms.maps.model.LatLng
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.selmenix.android.core.Dependencies
import com.selmenix.android.core.SavedLocation
import com.selmenix.android.modules.locations.RefreshEvent

import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

import timber.log.Timber

class MapViewModel : ViewModel(), LifecycleObserver {

    companion object {

        /**
         * Each side is pushed out by the full span, giving three times the width and height around
         * the same centre: swLat 10 and neLat 12 give a span of 2, so the result runs from 8 to
         * 14.
         */
        fun createWideBounds(bounds: RefreshEvent.Bounds): RefreshEvent.Bounds =
            RefreshEvent.Bounds(
                swLat = (bounds.swLat - (bounds.neLat - bounds.swLat)),
                swLng = (bounds.swLng - (bounds.neLng - bounds.swLng)),
                neLat = (bounds.neLat + (bounds.neLat - bounds.swLat)),
                neLng = (bounds.neLng + (bounds.neLng - bounds.swLng)),
                zoom = bounds.zoom
            )
    }

    interface ViewContract {

        fun render(state: MapState)

        fun refreshObservable(): Observable<RefreshEvent>
    }

    /**
     * Lives as long as the view model and holds the merged state pipeline.
     */
    private val onClearDisposable = CompositeDisposable()
    /**
     * Holds only the subscriptions made in attach, so a view can be detached without stopping
     * loading.
     */
    private val onDetachDisposable = CompositeDisposable()

    val locationIntent: BehaviorRelay<Location> = BehaviorRelay.create()
    private val refreshIntent: PublishRelay<RefreshEvent> = PublishRelay.create()
    /**
     * A BehaviorRelay, so a newly attached view immediately receives the latest state.
     */
    private val renderRelay: BehaviorRelay<MapState> = BehaviorRelay.create()

    private val dependencies = Dependencies.instance

    // forwards the visible map bounds to refreshProvider() subscribers
    private val refreshProvider: PublishRelay<RefreshEvent> = PublishRelay.create()
    /**
     * Holds the widened form of the last Bounds event, which Reload requests again. It is written
     * on the IO scheduler.
     */
    private lateinit var lastBounds: RefreshEvent.Bounds

    init {
        val refreshIntent = refreshIntent(dependencies)
        val loadLocationUpdate = loadLastLocation(dependencies)
        // take(1) means only the first device location moves the camera, at zoom 12. Later
        // locations are ignored.
        val locationIntent = locationIntent.map {
            MapState.LocationUpdate(
                LatLng(it.latitude, it.longitude),
                12f
            )
        }.take(1)

        // An error from any source, such as a failed map data request, is logged and ends the
        // merged stream.
        onClearDisposable.add(
            Observable.merge(refreshIntent, loadLocationUpdate, locationIntent)
                .observeOn(dependencies.schedulerUI)
                .subscribe(
                    { renderRelay.accept(it) },
                    { Timber.e(it) }
                )
        )

        lastBounds = RefreshEvent.Bounds(0.0, 0.0, 0.0, 0.0, 0)
    }

    /**
     * Each call adds new subscriptions, so calling it again without detach makes the view receive
     * every state twice.
     */
    fun attach(view: ViewContract) {
        onDetachDisposable.add(
            view.refreshObservable()
                .subscribe { refreshIntent.accept(it) }
        )

        onDetachDisposable.add(
            renderRelay.subscribe { view.render(it) }
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun detach() {
        // clear() rather than dispose(), so the same container can take subscriptions from a later
        // attach.
        onDetachDisposable.clear()
    }

    /**
     * The preference is read once, when init builds this stream. Nothing is emitted unless the
     * saved value is a MapLocation.
     */
    private fun loadLastLocation(dependencies: Dependencies): Observable<MapState.LocationUpdate> =
        Observable.just(dependencies.preferenceStore.loadLocation())
            .filter { it is SavedLocation.MapLocation }
            .cast(SavedLocation.MapLocation::class.java)
            .map {
                MapState.LocationUpdate(
                    LatLng(it.lat.toDouble(), it.lng.toDouble()),
                    it.zoom
                )
            }

    /**
     * Events are handled on the IO scheduler. flatMap does not cancel earlier loads, so responses
     * can arrive out of order.
     */
    private fun refreshIntent(dependencies: Dependencies): Observable<MapState.Data> =
        refreshIntent
            .subscribeOn(dependencies.schedulerUI)
            .observeOn(dependencies.schedulerIO)
            .flatMap { refreshEvent ->
                when (refreshEvent) {
                    is RefreshEvent.MapPosition -> {
                        // A position change is only persisted. It yields no state for the view.
                        dependencies.preferenceStore.saveLocation(
                            SavedLocation.MapLocation(
                                refreshEvent.lat.toFloat(), refreshEvent.lng.toFloat(), refreshEvent.zoom
                            )
                        )
                        Observable.empty<MapState.Data>()
                    }
                    is RefreshEvent.Bounds -> {
                        // Subscribers receive the bounds as the view sent them, before widening.
                        refreshProvider.accept(refreshEvent)
                        lastBounds = createWideBounds(refreshEvent)
                        loadLocations(lastBounds)
                    }
                    is RefreshEvent.Reload -> {
                        loadLocations(lastBounds)
                    }
                }
            }


    /**
     * Latitude is passed as the Y arguments and longitude as the X arguments.
     */
    private fun loadLocations(wide: RefreshEvent.Bounds): Observable<MapState.Data> =
        dependencies.selmeNixApi.getMapData(
            swY = wide.swLat, swX = wide.swLng, neY = wide.neLat, neX = wide.neLng,
            zoom = wide.zoom
        ).map {
            MapState.Data(it)
        }.toObservable()


    /**
     * Exposes the relay as an Observable so callers can read events but cannot push them.
     */
    fun refreshProvider(): Observable<RefreshEvent> =
        refreshProvider.toFlowable(BackpressureStrategy.LATEST).toObservable()

    override fun onCleared() {
        super.onCleared()
        // Ends the pipeline built in init. View subscriptions are cleared separately by detach.
        onClearDisposable.clear()
    }

    fun onLocationChanged(location: Location?) {
        // A null location is ignored.
        location?.let { locationIntent.accept(it) }
    }
}
