/*
 * A frame layout that shows the shot list and acts as the view contract for LocationsViewModel. It
 * takes its view models from the hosting activity. Attaching to a window registers it with
 * LocationsViewModel, and detaching unregisters it. It supplies refresh events and the current
 * location from MapViewModel, and it shows whichever list state it is asked to render.
 */
package com.selmenix.android.modules.locations

import android.content.Context
import android.location.Location
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.selmenix.android.databinding.ViewLocationsBinding
import com.selmenix.android.modules.map.MapViewModel
import com.selmenix.android.modules.navigator.NavigatorViewModel

import io.reactivex.Observable

class LocationsView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = 0
) : FrameLayout(context, attributeSet, style), LocationsViewModel.ViewContract {

    private val binding = ViewLocationsBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The cast fails unless the view is created with an AppCompatActivity context; view models
     * come from that activity's store, so other views of the same activity get the same instances.
     */
    private val provider = ViewModelProvider(context as AppCompatActivity)
    private val viewModel = provider[LocationsViewModel::class.java]
    private val mapViewModel = provider[MapViewModel::class.java]
    private val navigationViewModel = provider[NavigatorViewModel::class.java]
    private lateinit var adapter: LocationAdapter

    init {
        // Inflated in code, so the framework never calls this on its own
        onFinishInflate()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        configRecyclerView()
    }

    private fun configRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = LocationAdapter(navigationViewModel)
        binding.recyclerView.adapter = adapter
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewModel.attach(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewModel.detach()
    }

    override fun refreshObservable(): Observable<RefreshEvent> = mapViewModel.refreshProvider()

    /**
     * Returns null until MapViewModel's locationIntent holds a value.
     */
    override fun getLocation(): Location? = mapViewModel.locationIntent.value

    /**
     * Initial and Error share the empty-text layout, as does an empty Data list; only a non-empty
     * list updates the adapter, so earlier rows stay in it while hidden.
     */
    override fun render(state: ListScreenState) = when (state) {
        is ListScreenState.Initial, is ListScreenState.Error -> {
            binding.recyclerView.visibility = View.GONE
            binding.progress.visibility = View.GONE
            binding.tvEmpty.visibility = View.VISIBLE
        }
        is ListScreenState.Data -> {
            if (state.data.isEmpty()) {
                binding.recyclerView.visibility = View.GONE
                binding.progress.visibility = View.GONE
                binding.tvEmpty.visibility = View.VISIBLE
            } else {
                adapter.setData(state.data)
                binding.recyclerView.visibility = View.VISIBLE
                binding.progress.visibility = View.GONE
                binding.tvEmpty.visibility = View.GONE
            }
        }
        is ListScreenState.Loading -> {
            binding.recyclerView.visibility = View.GONE
            binding.progress.visibility = View.VISIBLE
            binding.tvEmpty.visibility = View.GONE
        }
    }
}
