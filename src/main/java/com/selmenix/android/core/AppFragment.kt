/*
 * Base fragment that wraps a subclass's content view in an optional decoration chosen by the Decor
 * stored in its arguments under DECOR. onCreateView reads that Decor and does one of three things:
 * it returns the inner view bare, centers it in a dialog-style container whose background clicks
 * call outerClick, or places it under a toolbar whose back button pops the back stack and tells
 * the activity's NavigatorViewModel to go back. Subclasses supply only onCreateInnerView, and both
 * onAttach overloads store the application as app before any view is built.
 */
package com.selmenix.android.core

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selmenix.android.R
import com.selmenix.android.databinding.DecorDialogBinding
import com.selmenix.android.databinding.DecorToolbarBinding
import com.selmenix.android.modules.navigator.NavigatorViewModel

abstract class AppFragment : Fragment() {

    companion object {
        val DECOR = "decor"
    }

    open fun outerClick() {
        activity?.onBackPressed()
    }

    /**
     * Scoped to the host activity, so every fragment in that activity shares one
     * NavigatorViewModel; the context must be an AppCompatActivity.
     */
    protected val navigatorViewModel: NavigatorViewModel by lazy {
        ViewModelProvider(context as AppCompatActivity).get(NavigatorViewModel::class.java)
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // The application object must be a SelmeNixApp, or this cast throws.
        app = activity.application as SelmeNixApp
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        app = context.applicationContext as SelmeNixApp
    }

    protected lateinit var app: SelmeNixApp

    override fun onCreateView(inflater: LayoutInflater,
                              parent: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // The arguments must carry a Decor under DECOR; a missing bundle or value makes this cast
        // throw.
        val decor: Decor = arguments?.getSerializable(DECOR) as Decor
        return when (decor.type) {
            DecorType.NONE -> onCreateInnerView(inflater, parent)
            DecorType.DIALOG -> {
                val binding = DecorDialogBinding.inflate(inflater, parent, false)
                // make clicks outside the dialog "close" the dialog
                binding.container.setOnClickListener { outerClick() }
                // build our inner view
                val view = onCreateInnerView(inflater, binding.container)
                // Full width, height fitted to content and centered, so the area around the view
                // is the container that receives the outer clicks.
                view.layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER)
                binding.container.addView(view)
                binding.root
            }
            DecorType.TOOLBAR -> {
                val binding = DecorToolbarBinding.inflate(inflater, parent, false)
                val toolbar = binding.toolbar
                setupToolbar(toolbar, decor.title)

                val view = onCreateInnerView(inflater, binding.container)
                binding.container.addView(view)
                binding.root
            }
        }
    }

    private fun setupToolbar(toolbar: Toolbar, title: String) {
        with(toolbar) {
            setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
            // Each tap pops this fragment manager's back stack and then informs the shared
            // navigator.
            setNavigationOnClickListener {
                fragmentManager?.popBackStack()
                navigatorViewModel.goBack()
            }

            // Removes the extra gap between the navigation icon and the title.
            setContentInsetStartWithNavigation(0)

            this.title = title
        }
    }

    /**
     * Must return a view that is not yet attached, because DIALOG and TOOLBAR add it to their
     * container themselves; for NONE the container is the original parent.
     */
    abstract fun onCreateInnerView(inflater: LayoutInflater,
                                   container: ViewGroup?): View
}
