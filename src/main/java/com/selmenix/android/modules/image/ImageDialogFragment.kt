/*
 * Shows a single image from a URL in a frameless dialog with a transparent window, and a progress
 * indicator while the image loads. create puts the URL into the arguments bundle, and onCreateView
 * reads it back and hands it to Picasso. The load callback hides the progress on success or
 * failure. On failure it also shows a long network-error toast.
 */
package com.selmenix.android.modules.image

import android.app.Application
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.selmenix.android.R
import com.selmenix.android.databinding.RlImageBinding
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

class ImageDialogFragment : DialogFragment() {

    /**
     * Captured in onCreateView and read by the error callback for its toast, rather than looking
     * up the activity again when the load finishes.
     */
    private var app: Application? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NO_FRAME, R.style.AppTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.apply {
            // The window is asserted non-null. Making its background transparent leaves only the
            // inflated layout visible around the frameless dialog.
            window!!.setBackgroundDrawableResource(android.R.color.transparent)
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: RlImageBinding = RlImageBinding.inflate(inflater, container, false)

        app = activity?.application
        // Progress starts visible and is hidden by whichever callback Picasso calls.
        binding.progress.visibility = View.VISIBLE

        Picasso.get()
            .load(arguments?.getString(KEY_URL))
            .into(binding.image, object : Callback {
                override fun onSuccess() {
                    binding.progress.visibility = View.GONE
                }

                override fun onError(e: Exception?) {
                    binding.progress.visibility = View.GONE
                    Toast.makeText(app, R.string.err_network, Toast.LENGTH_LONG).show()
                }
            })

        return binding.root
    }

    companion object {
        private const val KEY_URL = "url"

        /**
         * The URL is the only argument. Because it lives in the arguments bundle, it is still
         * available when the fragment is recreated.
         */
        fun create(url: String): ImageDialogFragment {
            return ImageDialogFragment().apply {
                arguments = Bundle().also {
                    it.putString(KEY_URL, url)
                }
            }
        }
    }
}
