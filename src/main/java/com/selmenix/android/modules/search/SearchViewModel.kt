/*
 * Turns typed queries into search screen states, querying movies and the geocoder in parallel and
 * merging both into one list.
 */
package com.selmenix.android.modules.search

import androidx.lifecycle.ViewModel
import com.jakewharton.rxrelay2.PublishRelay
import com.selmenix.android.api.remote.SearchResult
import com.selmenix.android.core.Dependencies
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.util.concurrent.TimeUnit

class SearchViewModel : ViewModel() {

  val queryChangeIntent: PublishRelay<String> = PublishRelay.create()

  /**
   * Only text held steady for 500 ms passes; switchMap drops an older search when a newer query
   * arrives, so stale results never render. A query under three characters gives Empty with no
   * request.
   */
  val render: Observable<SearchState> = queryChangeIntent
        .debounce(500L, TimeUnit.MILLISECONDS)
        .switchMap { query ->
          if (query.length < 3) return@switchMap Observable.just(SearchState.Empty())

          // Loading comes first; combineLatest of two Singles emits once, when both succeed. A
          // movie search error ends this query with Empty, while geocoder errors have already
          // become an empty list.
          Observable.just<SearchState>(SearchState.Loading())
          .concatWith(
            Observable.combineLatest(
              queryMovies(query).toObservable(),
              queryGeocoder(query).toObservable(),
              BiFunction<List<SearchResult>, List<SearchResult>, List<SearchResult>> { movies, locations ->
                val combined = mutableListOf<SearchResult>()
                // Movies come before addresses in the merged list.
                combined.addAll(movies)
                combined.addAll(locations)
                return@BiFunction combined
              }
            ).map<SearchState> { list -> SearchState.Results(list) }
          )
          .onErrorReturn { SearchState.Empty() }
        }

  private fun queryMovies(query: String): Single<List<SearchResult>> {
    return Dependencies.instance.selmeNixApi.search(query)
  }

  /**
   * Maps each geocoder hit to an address SearchResult; null results or any request error yield an
   * empty list instead of failing.
   */
  private fun queryGeocoder(query: String): Single<List<SearchResult>> {
    return Dependencies.instance.selmeNixApi.geocoder(query).map { result ->
      result.results?.let { geocoderResults ->
        val list = ArrayList<SearchResult>()
        for (geocoderResult in geocoderResults) {
          // Addresses keep the geocoder's order, most relevant first
          list.add(SearchResult(
            type = SearchResult.TYPE_ADDRESS,
            name = geocoderResult.formattedAddress,
            geocoderResult = geocoderResult
          ))
        }
        return@map list
      } ?: return@map emptyList<SearchResult>()
    }.onErrorReturnItem(listOf())
  }
}
