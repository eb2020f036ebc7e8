@file:JvmName("DependenciesKt")

package com.selmenix.android.core

import kotlin.math.min
import okhttp3.HttpUrl

// Replaces "name1|name2|..." query parameter names with the variant for the given language
internal fun translateQueryParams(builder: HttpUrl.Builder,
                                  lang: DBLanguage): HttpUrl.Builder {
    // Names are read from a built snapshot, so editing the builder while looping does not disturb
    // the loop.
    val url = builder.build()
    url.queryParameterNames().forEach { paramName ->
        if (paramName.contains('|')) {
            // Only the first value is kept; if there were repeated values, the others are lost.
            val paramValue = url.queryParameter(paramName)
            builder.removeAllQueryParameters(paramName)

            val paramNames = paramName.split('|')
            builder.addQueryParameter(paramNames[min(lang.ordinal, paramNames.size - 1)], paramValue)
        }
    }
    return builder
}
