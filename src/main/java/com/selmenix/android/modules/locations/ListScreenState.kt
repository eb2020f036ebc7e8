/*
 * Four states the location list screen renders: initial, loading, loaded shots, or a failure with
 * its cause.
 */
package com.selmenix.android.modules.locations

import com.selmenix.android.api.remote.ShotData

sealed class ListScreenState {
    class Initial : ListScreenState()
    class Loading : ListScreenState()
    data class Data(val data: List<ShotData>) : ListScreenState()
    data class Error(val message: String = "", val error: Throwable) : ListScreenState()
}
