@file:JvmName("SlideyImageViewKt")

package com.selmenix.android.modules.movie

import android.graphics.drawable.Drawable

/**
 * Get a value representing the height to width ratio of the image given to it.
 */
fun Drawable.getAspectRatio() = intrinsicHeight.toFloat() / intrinsicWidth
