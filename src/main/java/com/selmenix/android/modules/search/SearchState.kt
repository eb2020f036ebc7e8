/*
 * What search shows: nothing, a pending search, or the merged results.
 */
package com.selmenix.android.modules.search

import com.selmenix.android.api.remote.SearchResult

sealed class SearchState {
  class Empty: SearchState()
  class Loading: SearchState()
  class Results(val list: List<SearchResult>): SearchState()
}
