/*
 * Turns refresh events into list screen states and keeps the latest one for observers. Events are
 * dropped while a request runs and debounced by one second. Only Bounds events reach the API, and
 * the resulting Loading, Data or Error states go into a relay that starts at Initial.
 */
package com.selmenix.android.modules.locations

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.selmenix.android.api.SelmeNixApi

import io.reactivex.Observable

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import timber.log.Timber

class LocationsStore(val api: SelmeNixApi) {
    private val shotListRelay = BehaviorRelay.createDefault<ListScreenState>(ListScreenState.Initial())
    /**
     * Set when a request's Loading state is emitted and cleared on completion, so events arriving
     * mid-request are filtered out rather than queued.
     */
    private val processing = AtomicBoolean()
    private val refreshRelay = PublishRelay.create<RefreshEvent>()

    init {
        refreshRelay
                .filter { !processing.get() }
                .debounce(1, TimeUnit.SECONDS)
                .flatMap {
                    when (it) {
                        is RefreshEvent.MapPosition -> Observable.empty()
                        is RefreshEvent.Bounds -> {
                            // Converts the event through LocationsViewModel.createSafeBounds; its
                            // south-west and north-east corners become the query.
                            val safeBounds = LocationsViewModel.createSafeBounds(it)

                            // Emits Loading first, then Data from the API; a failure becomes an
                            // Error state, so the inner stream still completes and clears the
                            // processing flag.
                            Observable
                                    .just<ListScreenState>(ListScreenState.Loading())
                                    .doOnNext { processing.set(true) }
                                    .concatWith(
                                            api.getShotList(
                                                    safeBounds.swLat,
                                                    safeBounds.swLng,
                                                    safeBounds.neLat,
                                                    safeBounds.neLng
                                            ).toObservable().map { ListScreenState.Data(it) }
                                    )
                                    .onErrorReturn { ListScreenState.Error(error = it) }
                                    .doOnComplete { processing.set(false) }
                        }
                        is RefreshEvent.Reload -> Observable.empty()
                    }
                }
                .subscribe(
                        {
                            shotListRelay.accept(it)
                        },
                        {
                            Timber.e(it)
                        }
                )
    }

    fun observeShotList(): BehaviorRelay<ListScreenState> {
        return shotListRelay
    }

    fun refresh(refreshEvent: RefreshEvent) {
        refreshRelay.accept(refreshEvent)
    }
}
