/*
 * Application-wide service locator created once in SelmeNixApp.onCreate and reachable through
 * Dependencies.instance. It lazily builds the Retrofit API client, whose OkHttp stack runs
 * langInterceptor and then the logging interceptor. On each request the language interceptor reads
 * the stored language from preferenceStore, appends it as a lang parameter and resolves "a|b|c"
 * parameter names through translateQueryParams. locationsStore is built on the same API, and the
 * two RxJava schedulers supply the thread pair for network work and UI delivery.
 */
package com.selmenix.android.core

import android.preference.PreferenceManager
import com.selmenix.android.R
import com.selmenix.android.api.SelmeNixApi
import com.selmenix.android.modules.locations.LocationsStore
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.NumberFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.min
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

class Dependencies constructor(val application: SelmeNixApp){
    companion object {
        /**
         * Set by create(); reading it before SelmeNixApp.onCreate has run throws.
         */
        lateinit var instance: Dependencies

        fun create(application: SelmeNixApp): Dependencies {
            instance = Dependencies(application)
            return instance
        }
    }

    /**
     * Moshi reads Date fields as RFC 3339 strings and allows nulls; connections time out after 3 s
     * and reads after 10 s.
     */
    val selmeNixApi: SelmeNixApi by lazy {
        Retrofit.Builder()
                .baseUrl(application.getString(R.string.base_url))
                .addConverterFactory(MoshiConverterFactory.create(
                        Moshi.Builder()
                                .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
                                .add(KotlinJsonAdapterFactory())
                                .build())
                )
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpClient.Builder()
                        .connectTimeout(3, TimeUnit.SECONDS)
                        .readTimeout(10, TimeUnit.SECONDS)
                        .addInterceptor(langInterceptor)
                        .addInterceptor(loggingInterceptor)
                        .build())
                .build()
                .create(SelmeNixApi::class.java)
    }

    val locationsStore: LocationsStore by lazy { LocationsStore(selmeNixApi) }

    val preferenceStore: PreferenceStore by lazy {
        PreferenceStore(PreferenceManager.getDefaultSharedPreferences(application)) }

    /**
     * BASIC logs only request and response lines, not headers or bodies.
     */
    private val loggingInterceptor: HttpLoggingInterceptor =
        HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC)

    /**
     * Property initializers run in declaration order, so this works because selmeNixApi is lazy
     * and reads it only after construction has finished.
     */
    private val langInterceptor: Interceptor =
        Interceptor { chain ->
            val lang = preferenceStore.getLanguage()

            // Each request gets lang set to the ordinal, e.g. lang=0 for CZECH, before any name
            // translation.
            val newUrl = chain.request()
                    .url()
                    .newBuilder()
                    .addQueryParameter("lang", lang.asQueryParam())
                    .let { translateQueryParams(it, lang) }
                    .build()

            // Keeps the method, headers and body of the original request and swaps only the URL.
            val newRequest = chain.request().newBuilder().url(newUrl).build()
            chain.proceed(newRequest)
        }

    /**
     * Calling Observable.subscribe() on this scheduler should schedule network operations
     */
    val schedulerIO: Scheduler = Schedulers.io()

    /**
     * Calling Observable.observeOn() on this scheduler should schedule UI thread operations
     */
    val schedulerUI: Scheduler = AndroidSchedulers.mainThread()

    /**
     * Format for distances
     */
    val distanceFormat: NumberFormat by lazy {
        // Uses the default locale's separators; in English 2.46 formats as 2.5.
        NumberFormat.getInstance().apply {
            maximumFractionDigits = 1
        }
    }
}

// Replaces "name1|name2|..." query parameter names with the variant for the given language
internal fun translateQueryParams(builder: HttpUrl.Builder,
                                  lang: DBLanguage): HttpUrl.Builder {
    // Snapshot to read names and values from while the builder itself is being edited.
    val url = builder.build()
    url.queryParameterNames().forEach { paramName ->
        if (paramName.contains('|')) {
            // Only the first value is kept, so repeated occurrences of the same name collapse into
            // one.
            val paramValue = url.queryParameter(paramName)
            builder.removeAllQueryParameters(paramName)

            val paramNames = paramName.split('|')
            // Falls back to the last name when too few are given: "title_cs|title_en" with FRENCH
            // (ordinal 2) picks index min(2, 1) = 1, so title_en.
            builder.addQueryParameter(paramNames[min(lang.ordinal, paramNames.size - 1)], paramValue)
        }
    }
    // Returns the same builder it was given, now edited in place.
    return builder
}
