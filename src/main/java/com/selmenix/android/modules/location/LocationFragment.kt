/*
 * Shows a LocationDetailView for one location id. create stores the id and decor in the arguments
 * bundle, and onCreateInnerView reads the id back and passes it to the view.
 */
package com.selmenix.android.modules.location

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.selmenix.android.core.AppFragment
import com.selmenix.android.core.Decor

class LocationFragment : AppFragment() {

    override fun onCreateInnerView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = LocationDetailView(inflater.context)
        // Missing arguments, or a missing key, yield 0.
        view.locationChange(arguments?.getLong(KEY_INFO_DATA_ID) ?: 0)
        return view
    }

    companion object {

        private const val KEY_INFO_DATA_ID = "id"

        /**
         * Putting the id into arguments, not a field, keeps it across fragment recreation.
         */
        fun create(id: Long, decor: Decor): LocationFragment {
            val fragment = LocationFragment()
            val bundle = Bundle()
            bundle.putLong(KEY_INFO_DATA_ID, id)
            bundle.putSerializable(AppFragment.DECOR, decor)
            fragment.arguments = bundle
            return fragment
        }
    }
}
