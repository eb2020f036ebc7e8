/*
 * Builds the about screen, a fragment that inflates a fixed layout and passes its toolbar title
 * through the arguments bundle.
 */
package com.selmenix.android.modules.about

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.selmenix.android.R
import com.selmenix.android.core.AppFragment
import com.selmenix.android.core.Decor
import com.selmenix.android.core.DecorType

class AboutFragment : AppFragment() {

    companion object {

        /**
         * The Decor is stored under DECOR as a Serializable, so it must stay serializable. Its
         * title is resolved from the given context when the fragment is created.
         */
        fun create(context: Context): AboutFragment {
            val fragment = AboutFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(
                        DECOR,
                        Decor(
                            context.getString(R.string.about),
                            DecorType.TOOLBAR
                        )
                    )
                }
            }

            return fragment
        }
    }

    override fun onCreateInnerView(inflater: LayoutInflater, container: ViewGroup?): View {
        // Passing false returns the view without adding it to the container.
        return inflater.inflate(R.layout.view_about, container, false)

    }
}
