/*
 * Connects a GoogleMap to MapViewModel in both directions. attach must run first: it obtains the
 * activity-scoped view model, registers it as a lifecycle observer and hands it this object as its
 * view. attachMap then wires the camera idle and marker click listeners, asks for location, and
 * replays any state that arrived before the map. After that, render draws view model states, while
 * camera moves and reload requests flow back through the relay that refreshObservable exposes.
 * Until attachMap runs, render keeps the latest state for later, and the map controls and
 * animateTo do nothing.
 */
package com.selmenix.android.modules.map

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationListener
import android.location.LocationManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.jakewharton.rxrelay2.PublishRelay
import com.selmenix.android.MainActivity
import com.selmenix.android.api.remote.MarkerData
import com.selmenix.android.api.remote.ShotData
import com.selmenix.android.core.DecorType
import com.selmenix.android.modules.locations.RefreshEvent
import io.reactivex.Observable

/**
 * Joins the map to MapViewModel: renders its states on the map and reports the camera and the
 * visible area back to it.
 */
class SelmeNixMap : MapViewModel.ViewContract {

    /**
     * Set only by attach; reading this or mapViewModel before attach throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: MainActivity
    private lateinit var mapViewModel: MapViewModel
    private var map: GoogleMap? = null

    /**
     * A state that came before the map was ready; rendered once it is.
     */
    private var pendingState: MapState? = null

    /**
     * Limits ensureLocationEnabled to asking for the permission at most once per instance, however
     * often it runs while the permission is missing.
     */
    private var permissionRequested = false

    /**
     * A PublishRelay passes on only events emitted after a subscriber arrives; earlier camera or
     * reload events are not replayed.
     */
    private val refreshRelay: PublishRelay<RefreshEvent> = PublishRelay.create()

    /**
     * The lambda reads mapViewModel only when a fix arrives, so building the listener before
     * attach does not touch the uninitialised field.
     */
    private val locationListener = LocationListener { mapViewModel.onLocationChanged(it) }

    fun attach(activity: MainActivity) {
        this.activity = activity
        // Scoped to the activity, so each call for the same activity returns the same
        // MapViewModel, including after a configuration change.
        mapViewModel = ViewModelProvider(activity).get(MapViewModel::class.java)
        activity.lifecycle.addObserver(mapViewModel)
        mapViewModel.attach(this)
    }

    fun attachMap(map: GoogleMap) {
        this.map = map
        // Fires after each camera move settles. It sends the centre and zoom first, then the
        // visible bounds with the zoom truncated to Int; for example, zoom 15.7 is sent as 15 with
        // the bounds.
        map.setOnCameraIdleListener {
            val camera = map.cameraPosition
            val bounds = map.projection.visibleRegion.latLngBounds
            refreshRelay.accept(RefreshEvent.MapPosition(camera.target.latitude, camera.target.longitude, camera.zoom))
            refreshRelay.accept(RefreshEvent.Bounds(
                swLng = bounds.southwest.longitude,
                swLat = bounds.southwest.latitude,
                neLng = bounds.northeast.longitude,
                neLat = bounds.northeast.latitude,
                zoom = camera.zoom.toInt()
            ))
        }
        // Only markers whose tag is MarkerData open a dialog. Returning true in every case
        // consumes the click, so the map's default of centring on the marker and opening its info
        // window never runs.
        map.setOnMarkerClickListener { marker ->
            (marker.tag as? MarkerData)?.let {
                activity.show(ShotData(it.id, it.lat, it.lng, it.text), DecorType.DIALOG)
            }
            true
        }
        // Run here because isMyLocationEnabled needs the map, which is set only at this point.
        ensureLocationEnabled(activity)
        // Replays the state render stored while map was null; map is now set, so render draws it
        // instead of storing it again.
        pendingState?.let { render(it) }
        pendingState = null
    }

    override fun render(state: MapState) {
        // Without a map, only the latest state is kept: a Data followed by a LocationUpdate before
        // attachMap leaves just the LocationUpdate.
        val map = map ?: return run { pendingState = state }
        when (state) {
            is MapState.Data -> {
                // Markers are replaced wholesale. Each marker gets its data item as tag, which the
                // click listener reads back when it is MarkerData.
                map.clear()
                state.data.forEach {
                    map.addMarker(MarkerOptions().position(LatLng(it.lat, it.lng)).title(it.text)).tag = it
                }
            }
            is MapState.LocationUpdate -> map.animateCamera(CameraUpdateFactory.newLatLngZoom(state.latLng, state.zoom))
            is MapState.Loading -> Unit
        }
    }

    override fun refreshObservable(): Observable<RefreshEvent> = refreshRelay

    /**
     * Emits a reload request with no camera or bounds change.
     */
    fun refresh() {
        refreshRelay.accept(RefreshEvent.Reload())
    }

    fun setMapControls(view: MapControlsView) {
        view.setOnMapTypeChangeAction {
            map?.let {
                // Toggles only between normal and satellite; any other type, such as terrain,
                // switches to normal.
                it.mapType = if (it.mapType == GoogleMap.MAP_TYPE_NORMAL) GoogleMap.MAP_TYPE_SATELLITE else GoogleMap.MAP_TYPE_NORMAL
            }
        }
        view.setCompassChangeAction { enabled -> map?.uiSettings?.isCompassEnabled = enabled }
    }

    fun animateTo(lat: Double, lng: Double, zoom: Float) {
        map?.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(lat, lng), zoom))
    }

    /**
     * Asks once for the location permission; with it, shows the user on the map and hands every
     * location fix to MapViewModel.
     */
    @SuppressLint("MissingPermission")
    fun ensureLocationEnabled(activity: Activity) {
        // Without the permission, the request is made at most once and the method returns without
        // touching location. Updates start only on a later call made after the permission is
        // granted.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            if (!permissionRequested) {
                permissionRequested = true
                ActivityCompat.requestPermissions(activity,
                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), MainActivity.REQ_LOCATION_PERMISSION)
            }
            return
        }
        // With the permission, the map shows the user's position, and GPS fixes are requested at
        // least 1000 ms and 10 m apart.
        map?.isMyLocationEnabled = true
        (activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
                .requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 10f, locationListener)
    }
}
