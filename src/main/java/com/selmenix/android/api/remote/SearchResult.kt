/*
 * One search suggestion, tagged by type as either a movie or an address, which may carry a
 * geocoder result.
 */
package com.selmenix.android.api.remote

data class SearchResult(
        val id: Long = 0,
        val name: String? = null,
        val url: String? = null,
        val label: String? = null,
        val value: String? = null,
        val type: Int = TYPE_MOVIE,
        val geocoderResult: GeocoderResult? = null) {

    /**
     * Shows label, or an empty string when label is null.
     */
    override fun toString(): String =  label ?: ""

    companion object {

        val TYPE_MOVIE = 0

        val TYPE_ADDRESS = 1
    }
}
