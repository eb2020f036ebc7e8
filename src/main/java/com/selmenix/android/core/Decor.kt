/*
 * Serializable fragment decoration settings, passed through argument bundles.
 */
package com.selmenix.android.core

import java.io.Serializable

data class Decor(val title: String, val type: DecorType): Serializable
