/*
 * Lists the states the location detail view renders: loading, loaded info-box data, or an error
 * carrying its cause.
 */
package com.selmenix.android.modules.location

import com.selmenix.android.api.remote.InfoBoxData

sealed class DetailScreenState {
    class Loading : DetailScreenState()
    data class Data(val data: InfoBoxData) : DetailScreenState()
    data class Error(val message: String = "", val error: Throwable) : DetailScreenState()
}
