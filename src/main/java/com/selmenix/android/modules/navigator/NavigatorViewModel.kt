/*
 * Keeps the current main screen in a BehaviorRelay seeded with the map, so any new subscriber at
 * once receives the latest screen. The generic navigateTo only emits; the shot and movie overloads
 * first save the current screen in previous, then emit the wrapped data.
 */
package com.selmenix.android.modules.navigator

import androidx.lifecycle.ViewModel
import com.jakewharton.rxrelay2.BehaviorRelay
import com.selmenix.android.api.remote.MovieData
import com.selmenix.android.api.remote.ShotData

class NavigatorViewModel : ViewModel() {

  val state: BehaviorRelay<MainNavigation> = BehaviorRelay.create()

  private var previous: MainNavigation = MainNavigation.Map()

  init {
    state.accept(MainNavigation.Map())
  }

  fun navigateTo(navigation: MainNavigation) {
    state.accept(navigation)
  }

  fun navigateTo(data: ShotData) {
    previous = state.value ?: return
    state.accept(MainNavigation.Location(data))
  }

  fun navigateTo(movieData: MovieData, snapshotId: Long? = null) {
    previous = state.value ?: return
    state.accept(MainNavigation.Movie(movieData, snapshotId))
  }

  fun goBack(): Boolean {
    // Always false, so callers handle back themselves.
    return false
  }

}
