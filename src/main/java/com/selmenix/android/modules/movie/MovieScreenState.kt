/*
 * States the view renders: Loading before each fetch, Data with the item list, or Error holding
 * the failure.
 */
package com.selmenix.android.modules.movie

sealed class MovieScreenState {
    data class Data(val data: List<MovieDetailItemViewModel>) : MovieScreenState()
    class Loading : MovieScreenState()
    data class Error(val message: String = "", val error: Throwable) : MovieScreenState()
}
