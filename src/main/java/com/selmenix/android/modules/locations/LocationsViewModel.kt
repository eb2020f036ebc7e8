/*
 * Passes refresh requests from an attached view to the locations store and sends the store's list
 * states back, sorting data states by distance from the last known user location. The store stream
 * is subscribed once in init and feeds a replaying relay, so a view that attaches later gets the
 * latest state at once. View-bound subscriptions end on detach, while store subscriptions last
 * until onCleared.
 */
package com.selmenix.android.modules.locations

import android.location.Location
import androidx.lifecycle.ViewModel
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.selmenix.android.api.remote.ShotData
import com.selmenix.android.core.Dependencies
import com.selmenix.android.utils.DistanceComparator
import com.selmenix.android.utils.haversineDistance
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import java.util.Collections
import kotlin.math.min

class LocationsViewModel : ViewModel() {
    private val onClearDisposable = CompositeDisposable()
    private val onDetachDisposable = CompositeDisposable()

    private val refreshIntent: PublishRelay<RefreshEvent> = PublishRelay.create()
    private val locationIntent: BehaviorRelay<Location> = BehaviorRelay.create()
    /**
     * Replays the latest state to each new subscriber, so a reattached view renders without
     * waiting for another store emission.
     */
    private val renderRelay: BehaviorRelay<ListScreenState> = BehaviorRelay.create()


    init {
        val dependencies = Dependencies.instance
        val locationsStore = dependencies.locationsStore

        onClearDisposable.add(
            refreshIntent.subscribe(
                { locationsStore.refresh(it) },
                { Timber.e(it) }
            )
        )

        onClearDisposable.add(
            locationsStore.observeShotList()
                .map {
                    if (it is ListScreenState.Data) {
                        // Uses whatever location was last accepted; with none yet, the list keeps
                        // store order. Sorting a copied list leaves the store's list order alone,
                        // though distances are written onto the same item objects.
                        it.copy(data = sortItems(locationIntent.value, it.data.toMutableList()))
                    } else it
                }
                .observeOn(dependencies.schedulerUI)
                .subscribe(
                    {
                        renderRelay.accept(it)
                    },
                    { Timber.e(it) }
                )
        )
    }

    private fun sortItems(location: Location?, data: MutableList<ShotData>): MutableList<ShotData> {
        location?.let { userLocation ->
            data.forEach {
                it.distance = haversineDistance(userLocation.latitude, userLocation.longitude, it.lat, it.lng)
            }

            Collections.sort(data, DistanceComparator())
        }

        return data
    }

    fun attach(view: ViewContract) {
        // The view's latest location fix goes along with each refresh, so the list it loads is
        // sorted by distance from the user.
        onDetachDisposable.add(view.refreshObservable().subscribe {
            // The location is stored before the refresh fires, so states produced by that refresh
            // are sorted with it; a null fix keeps the previous location.
            view.getLocation()?.let { location -> locationIntent.accept(location) }
            refreshIntent.accept(it)
        })
        onDetachDisposable.add(renderRelay.subscribe { view.render(it) })
    }

    fun detach() {
        // Clearing rather than disposing keeps the composite usable for the next attach.
        onDetachDisposable.clear()
    }

    override fun onCleared() {
        super.onCleared()
        onClearDisposable.clear()
    }

    interface ViewContract {
        fun refreshObservable(): Observable<RefreshEvent>
        fun render(state: ListScreenState)
        fun getLocation(): Location?
    }

    companion object {
        // Ensures that the search area around the center of the given bounds will not be too wide.
        fun createSafeBounds(bounds: RefreshEvent.Bounds): RefreshEvent.Bounds {
            val lat = bounds.swLat + (bounds.neLat - bounds.swLat)/2
            val lng = bounds.swLng + (bounds.neLng - bounds.swLng)/2
            // Each half-span is capped at 0.5 degrees: swLat 10 and neLat 13 give center 11.5 and
            // half 0.5, so the result spans 11 to 12.
            val halfLat = min(0.5, (bounds.neLat - bounds.swLat)/2)
            val halfLng = min(0.5, (bounds.neLng - bounds.swLng)/2)

            return RefreshEvent.Bounds(
                swLng = lng - halfLng,
                swLat = lat - halfLat,
                neLng = lng + halfLng,
                neLat = lat + halfLat,
                zoom = bounds.zoom
            )
        }
    }
}
