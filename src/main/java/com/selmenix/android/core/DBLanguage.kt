/*
 * Content languages whose ordinals are the server query values, so order matters.
 */
package com.selmenix.android.core

enum class DBLanguage {
    CZECH,
    ENGLISH,
    FRENCH;

    fun asQueryParam(): String = ordinal.toString()
}
