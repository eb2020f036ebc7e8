/*
 * Closed set of main screens, each carrying what it needs: an optional map position, a shot, or a
 * movie with an optional snapshot id.
 */
package com.selmenix.android.modules.navigator

import com.google.android.gms.maps.model.LatLng
import com.selmenix.android.api.remote.MovieData
import com.selmenix.android.api.remote.ShotData

sealed class MainNavigation {
  class Map(val latLng: LatLng? = null) : MainNavigation()
  class Movies : MainNavigation()
  class Locations : MainNavigation()
  data class Location(val shotData: ShotData) : MainNavigation()
  data class Movie(val movieData: MovieData, val snapshotId: Long?) : MainNavigation()
}
