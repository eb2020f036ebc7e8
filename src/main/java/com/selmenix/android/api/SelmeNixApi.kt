/*
 * Retrofit interface whose calls each return an RxJava Single. It covers an address geocoder,
 * marker and shot queries bounded by a south-west/north-east box, location and movie details by
 * id, and a term search.
 */
package com.selmenix.android.api

import com.selmenix.android.api.remote.GeocoderResults
import com.selmenix.android.api.remote.InfoBoxData
import com.selmenix.android.api.remote.MarkerData
import com.selmenix.android.api.remote.MovieDetail
import com.selmenix.android.api.remote.SearchResult
import com.selmenix.android.api.remote.ShotData

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Query

interface SelmeNixApi {
    /**
     * The absolute URL overrides the base URL, and the address parameter is appended after the
     * query already in the string.
     */
    @GET("https://maps.google.com/maps/api/geocode/json?ka&sensor=false")
    fun geocoder(@Query("address") query: String): Single<GeocoderResults>

    /**
     * Markers also take the map zoom, while shot lists (below) take only the box corners.
     */
    @GET("lokalita/mistajson")
    fun getMapData(
            @Query("swY") swY: Double,
            @Query("swX") swX: Double,
            @Query("neY") neY: Double,
            @Query("neX") neX: Double,
            @Query("zoom") zoom: Int
    ): Single<List<MarkerData>>

    @GET("lokalita/zaberyjson")
    fun getShotList(
            @Query("swY") swY: Double,
            @Query("swX") swX: Double,
            @Query("neY") neY: Double,
            @Query("neX") neX: Double
    ): Single<List<ShotData>>

    @GET("lokalita/zobrazjson")
    fun getLocationDetail(@Query("id") id: Long): Single<InfoBoxData>

    /**
     * Retrofit leaves out null query values, so null snapshot or count sends only the id.
     */
    @GET("film/zobrazjson")
    fun getMovieDetail(@Query("id") id: Long, @Query("snapshot") snapshot: Long?, @Query("pocet|count|pocet") count: Int?): Single<MovieDetail>

    @GET("film/zobrazjson")
    fun getMovieDetail(@Query("id") id: Long): Single<MovieDetail>

    /**
     * The leading slash resolves the path from the host root and drops any path in the base URL.
     */
    @GET("/dilo/zobrazjson")
    fun search(@Query("term") query: String): Single<List<SearchResult>>
}
