/*
 * A FrameLayout that inflates the map control buttons into itself and lets a caller attach click
 * actions: the layers button runs a plain callback, and the compass button toggles its own
 * selected state and reports it.
 */
package com.selmenix.android.modules.map

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.selmenix.android.databinding.ViewMapControlsBinding

class MapControlsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ViewMapControlsBinding =
        ViewMapControlsBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Each call replaces the previous click listener on the layers button.
     */
    fun setOnMapTypeChangeAction(action: () -> Unit) {
        binding.ibLayers.setOnClickListener {
            action.invoke()
        }
    }

    fun setCompassChangeAction(action: (Boolean) -> Unit) {
        binding.ibCompass.setOnClickListener {
            // The flag is flipped before the action runs, so the callback receives the state after
            // this click.
            binding.ibCompass.isSelected = !binding.ibCompass.isSelected
            action.invoke(binding.ibCompass.isSelected)
        }
    }
}
