/*
 * Walks a Context's chain of theme wrappers down to the AppCompatActivity underneath, recursing
 * through each wrapper's base context.
 */
package com.selmenix.android.utils

import android.content.Context
import android.view.ContextThemeWrapper
import androidx.appcompat.app.AppCompatActivity

fun Context.getActivity(): AppCompatActivity {
    // Any context that is neither an activity nor a known wrapper throws instead of returning
    // null.
    return when (this) {
        is AppCompatActivity -> this
        is ContextThemeWrapper -> baseContext.getActivity()
        is androidx.appcompat.view.ContextThemeWrapper -> baseContext.getActivity()
        else -> throw IllegalArgumentException("Not supported class to get activity")
    }
}
