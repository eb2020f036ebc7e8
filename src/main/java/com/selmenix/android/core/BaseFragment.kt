/*
 * Minimal fragment base that stores the application as app on attach and holds a helper that sizes
 * a dialog window to 95 percent of the screen.
 */
package com.selmenix.android.core

import android.app.Activity
import android.app.Dialog
import androidx.fragment.app.Fragment

open class BaseFragment: Fragment() {

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        app = activity.application as SelmeNixApp
    }

    protected lateinit var app: SelmeNixApp

    private fun recomputeLayout(dialog: Dialog) {
        val width = resources.displayMetrics.widthPixels
        val height = resources.displayMetrics.heightPixels
        // Integer math: a 1080-pixel width gives 1080 * 95 / 100 = 1026.
        val smallerWidth = width * 95 / 100
        val smallerHeight = height * 95 / 100

        dialog.window?.setLayout(smallerWidth, smallerHeight)

        view?.requestLayout()
    }
}
