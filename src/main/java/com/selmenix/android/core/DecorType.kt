/*
 * Ways AppFragment wraps content: bare, as a dialog, or under a toolbar.
 */
package com.selmenix.android.core

enum class DecorType {
    NONE, DIALOG, TOOLBAR
}
