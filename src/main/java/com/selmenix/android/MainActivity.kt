/*
 * Runs the app's main screen: a map fragment, a bottom navigation bar, a toolbar search box with
 * suggestions, and a frame that stacks detail fragments. NavigatorViewModel state goes into
 * render(MainNavigation), and SearchViewModel state goes into render(SearchState). Bottom-bar taps
 * and suggestion clicks go back out through navigateTo or straight to the map. Suggestions are
 * MatrixCursor rows with the columns _id, title, type, lat, lng, and both the adapter and the
 * click handler read those columns by index. Subscriptions live in one CompositeDisposable until
 * onDestroy, and the GoogleMap reaches SelmeNixMap only later, through onMapReady.
 */
package com.selmenix.android

import android.app.AlertDialog
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.cursoradapter.widget.CursorAdapter
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.selmenix.android.api.remote.MovieData
import com.selmenix.android.api.remote.SearchResult
import com.selmenix.android.api.remote.ShotData
import com.selmenix.android.core.DBLanguage
import com.selmenix.android.core.Decor
import com.selmenix.android.core.DecorType
import com.selmenix.android.core.Dependencies
import com.selmenix.android.databinding.ActivityMainBinding
import com.selmenix.android.modules.about.AboutFragment
import com.selmenix.android.modules.image.ImageDialogFragment
import com.selmenix.android.modules.location.LocationFragment
import com.selmenix.android.modules.map.SelmeNixMap
import com.selmenix.android.modules.movie.MovieDetailFragment
import com.selmenix.android.modules.navigator.MainNavigation
import com.selmenix.android.modules.navigator.NavigatorViewModel
import com.selmenix.android.modules.search.SearchState
import com.selmenix.android.modules.search.SearchViewModel
import com.selmenix.android.utils.LOCATION_ZOOM
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * Registers itself as the map callback in onCreate, so the map is wired in onMapReady, some time
 * after creation.
 */
class MainActivity : AppCompatActivity(),
        OnMapReadyCallback {

    companion object {
        /**
         * No request code is checked in onRequestPermissionsResult below, so any permission result
         * triggers the location check.
         */
        val REQ_LOCATION_PERMISSION = 101
    }

    private lateinit var binding: ActivityMainBinding

    private lateinit var navigationViewModel: NavigatorViewModel
    private lateinit var searchViewModel: SearchViewModel

    /**
     * Holds the last cursor built from search results, and onSuggestionClick reads the clicked row
     * from it by position.
     */
    var suggestionsCursor: MatrixCursor? = null

    /**
     * Created with the activity; onCreate calls attach, and onMapReady later adds the GoogleMap
     * and the controls view.
     */
    private val selmeNixMap = SelmeNixMap()

    private val DIALOG_TAG = "dialog"
    /**
     * Gives showImage a tag to find and remove an image dialog that is already showing before it
     * adds a new one.
     */
    private val IMAGE_DIALOG_TAG = "image_dialog"

    /**
     * Collects both view-model subscriptions so onDestroy can drop them together.
     */
    private val onDestroyDisposable = CompositeDisposable()

    // suggestion type column: 0 is a movie, anything else a location
    val suggestionsAdapter = object : CursorAdapter(this, suggestionsCursor, false) {
        override fun newView(context: Context, cursor: Cursor?, parent: ViewGroup): View {
            // Column 2 is the result type; a null cursor or any non-movie type gets the location
            // layout.
            val layout = when (cursor?.getInt(2)) {
                SearchResult.TYPE_MOVIE -> R.layout.item_search_movie
                else -> R.layout.item_search_location
            }
            return LayoutInflater.from(context).inflate(layout, parent, false)
        }

        override fun bindView(view: View?, context: Context, cursor: Cursor?) {
            // Column 1 holds the title, which render(SearchState) sets to an empty string when the
            // name is null.
            view?.findViewById<TextView>(R.id.tvTitle)?.text = cursor?.getString(1)
        }

        // Movie and location rows have their own layouts, so each is recycled only as its own type.
        override fun getViewTypeCount(): Int = 2

        // Returns 0 for movie rows and 1 for all others, which stays below the count of 2 that the
        // adapter requires.
        override fun getItemViewType(position: Int): Int =
                if ((getItem(position) as Cursor).getInt(2) == SearchResult.TYPE_MOVIE) 0 else 1

    }

    /**
     * Returning true marks the tapped tab as selected; an unknown item returns false and leaves
     * the selection unchanged.
     */
    private val mOnNavigationItemSelectedListener = BottomNavigationView.OnNavigationItemSelectedListener { item ->
        when (item.itemId) {
            R.id.navigation_locations -> {
                navigationViewModel.navigateTo(MainNavigation.Locations())
                true
            }
            R.id.navigation_map -> {
                navigationViewModel.navigateTo(MainNavigation.Map())
                true
            }
            R.id.navigation_movies -> {
                navigationViewModel.navigateTo(MainNavigation.Movies())
                true
            }
            else -> false
        }
    }

    /**
     * Inflates the layout before looking up the map fragment and the navigation view, because both
     * come from that layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()

        (supportFragmentManager
                .findFragmentById(R.id.mapView) as SupportMapFragment)
                .getMapAsync(this)

        binding.navigation.setOnItemSelectedListener(mOnNavigationItemSelectedListener)

        val viewModelProvider = ViewModelProvider(this)

        navigationViewModel = viewModelProvider.get(NavigatorViewModel::class.java)

        // Has no schedulers, so render(MainNavigation) runs on whichever thread the navigation
        // state emits on.
        onDestroyDisposable.add(navigationViewModel.state
                .subscribe { render(it) })

        searchViewModel = viewModelProvider.get(SearchViewModel::class.java)

        // Builds suggestions on the main thread after work subscribed on io; an error is logged
        // and, by RxJava rules, ends this subscription.
        onDestroyDisposable.add(searchViewModel.render
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ render(it) }, { Timber.e(it) }))

        selmeNixMap.attach(this)
    }

    override fun onDestroy() {
        // Clearing disposes every subscription, so no render call reaches a destroyed activity.
        onDestroyDisposable.clear()
        super.onDestroy()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setLogo(R.drawable.ic_toolbar)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.base_menu, menu)
        // If the search item is missing or is not a SearchView, the search box gets no adapter or
        // listeners.
        menu?.findItem(R.id.menu_search)?.actionView?.let { searchView ->
            (searchView as? SearchView)
                    ?.apply {

                        setSuggestionsAdapter(suggestionsAdapter)

                        // Typing and submitting push the query the same way; returning true from
                        // submit keeps SearchView from running its own search.
                        setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                            override fun onQueryTextChange(query: String?): Boolean {
                                query?.let { searchViewModel.queryChangeIntent.accept(query) }
                                return true
                            }

                            override fun onQueryTextSubmit(query: String?): Boolean {
                                query?.let { searchViewModel.queryChangeIntent.accept(query) }
                                return true
                            }
                        })

                        // Collapses the search box once it loses focus.
                        setOnQueryTextFocusChangeListener { _, hasFocus ->
                            if (!hasFocus) {
                                onActionViewCollapsed()
                            }
                        }

                        setOnSuggestionListener(object : SearchView.OnSuggestionListener {
                            // Returning false leaves selection by keyboard or trackball to
                            // SearchView's default handling.
                            override fun onSuggestionSelect(position: Int): Boolean {
                                return false
                            }

                            override fun onSuggestionClick(position: Int): Boolean {
                                // Columns read here: 0 is the id, 2 the type, 3 the latitude and 4
                                // the longitude.
                                suggestionsCursor?.moveToPosition(position)
                                when (suggestionsCursor?.getInt(2)) {
                                    SearchResult.TYPE_MOVIE -> {
                                        // For a movie result, the row id is used as the movie id
                                        // for navigation.
                                        suggestionsCursor?.getLong(0)?.let {
                                            navigationViewModel.navigateTo(MovieData(it))
                                        }
                                    }
                                    // An address result moves the map to its coordinates at zoom
                                    // 16; other types skip both branches but still collapse the
                                    // search box.
                                    SearchResult.TYPE_ADDRESS -> {
                                        val lat = suggestionsCursor?.getFloat(3)
                                        val lng = suggestionsCursor?.getFloat(4)
                                        // The getters return null only when suggestionsCursor
                                        // itself is null; the method then returns false and
                                        // SearchView handles the click itself.
                                        if (lat == null || lng == null) return false
                                        selmeNixMap.animateTo(lat.toDouble(), lng.toDouble(), 16f)
                                    }
                                }
                                // Closes the search box after a handled click so the map or detail
                                // screen can be seen.
                                onActionViewCollapsed()
                                return true
                            }

                        })
                    }
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The menu items handled here still fall through to super, and its result is returned.
        when (item.itemId) {
            R.id.menu_db_language -> showLanguagePicker()
            R.id.menu_about -> showAbout()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun showLanguagePicker() {
        // The dialog rows follow the order of this array, and the click index selects the
        // DBLanguage by that same index.
        val languages = arrayOf(
                Language(getString(R.string.cz), getString(R.string.cz_descr), DBLanguage.CZECH),
                Language(getString(R.string.en), getString(R.string.en_descr), DBLanguage.ENGLISH),
                Language(getString(R.string.fr), getString(R.string.fr_descr), DBLanguage.FRENCH))

        // Converts the dimension to pixels, dropping the fraction, and uses it for all four sides
        // of each row.
        val padding = resources.getDimension(R.dimen.base_padding).toInt()

        AlertDialog.Builder(this).apply {
            setTitle(R.string.db_language)

            setAdapter(object : ArrayAdapter<Language>(this@MainActivity, android.R.layout.two_line_list_item) {
                override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                    // Reuses a recycled row if there is one, and otherwise inflates the platform
                    // two-line item.
                    return (convertView ?: LayoutInflater.from(parent.context).inflate(android.R.layout.two_line_list_item, parent, false))
                            .apply {
                                findViewById<TextView>(android.R.id.text1).text = languages[position].title
                                findViewById<TextView>(android.R.id.text2).text = languages[position].description
                                setPadding(padding, padding, padding, padding)
                            }
                }

                override fun getCount(): Int = languages.size

                override fun getItem(position: Int): Language = languages[position]

                // Uses the position as the item id, since the array never changes while the dialog
                // is open.
                override fun getItemId(position: Int): Long = position.toLong()
            }) { _, which ->
                Dependencies.instance.preferenceStore.saveLanguage(languages[which].language)
                // Refreshes the map after the new language is saved.
                selmeNixMap.refresh()
            }
        }.show()
    }

    /**
     * Runs for any request code or result, and leaves it to ensureLocationEnabled to check the
     * current permission state.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        selmeNixMap.ensureLocationEnabled(this)
    }

    override fun onMapReady(map: GoogleMap) {
        // Gives the map to the wrapper before setting its controls view.
        selmeNixMap.attachMap(map)
        selmeNixMap.setMapControls(binding.mapControlsView)
    }

    override fun onBackPressed() {
        // Uses the system back action, such as popping the back stack or finishing the activity,
        // only when goBack returns false.
        if (!navigationViewModel.goBack()) {
            super.onBackPressed()
        }
    }

    /**
     * Adds the location fragment on top of the frame and records it on the back stack, so back
     * removes it.
     */
    fun show(shotData: ShotData, decor: DecorType) {
        LocationFragment.create(shotData.id, Decor(shotData.text, decor)).also {
            supportFragmentManager
                    .beginTransaction()
                    .add(R.id.fragmentFrame, it)
                    .addToBackStack(null)
                    .commit()
        }
    }

    private fun show(movieData: MovieData, snapshotId: Long?, decor: DecorType) {
        // Uses an empty title when the movie name is null.
        MovieDetailFragment.create(movieData.id, snapshotId, Decor(movieData.movie ?: "", decor)).also {
            supportFragmentManager
                    .beginTransaction()
                    .add(R.id.fragmentFrame, it)
                    .addToBackStack(null)
                    .commit()
        }
    }

    private fun showAbout() {
        supportFragmentManager.beginTransaction()
                .addToBackStack(null)
                .add(R.id.fragmentFrame, AboutFragment.create(this))
                .commit()
    }

    /**
     * Does nothing for a null url; removing the old dialog in the same transaction keeps at most
     * one image dialog tagged.
     */
    fun showImage(url: String?) {
        url?.let {

            val ft = supportFragmentManager.beginTransaction()
            val prev = supportFragmentManager.findFragmentByTag(IMAGE_DIALOG_TAG)
            if (prev != null) {
                ft.remove(prev)
            }

            val fragment = ImageDialogFragment.create(url)
            fragment.show(ft, IMAGE_DIALOG_TAG)
        }
    }

    private fun render(navigation: MainNavigation) {
        if (navigation is MainNavigation.Map) {
            binding.locationsView.visibility = View.GONE
            binding.moviesView.visibility = View.GONE

            // Reads the count once, because every pop lowers backStackEntryCount; with two detail
            // screens stacked, both are popped at once before the map is shown.
            val count = supportFragmentManager.backStackEntryCount
            repeat(count) { supportFragmentManager.popBackStackImmediate() }

            // Moves the map to the target only when the navigation state carries one.
            navigation.latLng?.let { selmeNixMap.animateTo(it.latitude, it.longitude, LOCATION_ZOOM) }
        } else if (navigation is MainNavigation.Locations) {
            binding.locationsView.visibility = View.VISIBLE
            binding.moviesView.visibility = View.GONE
        } else if (navigation is MainNavigation.Movies) {
            binding.locationsView.visibility = View.GONE
            binding.moviesView.visibility = View.VISIBLE
        } else if (navigation is MainNavigation.Location) {
            // Location and Movie states stack a detail fragment over whatever tab is showing, with
            // toolbar decor.
            show(navigation.shotData, DecorType.TOOLBAR)
        } else if (navigation is MainNavigation.Movie) {
            show(navigation.movieData, navigation.snapshotId, DecorType.TOOLBAR)
        }
    }

    fun render(searchState: SearchState) {
        if (searchState is SearchState.Results) {
            // The adapter and the suggestion click handler depend on this column order.
            val cursor = MatrixCursor(arrayOf("_id", "title", "type", "lat", "lng"))

            searchState.list.forEach {
                val location = it.geocoderResult?.geometry?.location
                cursor.addRow(arrayOf<Any>(
                        it.id,
                        it.name.orEmpty(),
                        it.type,
                        location?.lat ?: 0f,
                        location?.lng ?: 0f
                ))
            }
            // Stores the cursor first, so later suggestion clicks read from the same rows the
            // adapter shows.
            suggestionsCursor = cursor
            suggestionsAdapter.swapCursor(cursor)
        } else if (searchState is SearchState.Empty) {
            // An empty cursor with no rows clears the suggestion list.
            suggestionsAdapter.swapCursor(MatrixCursor(arrayOf("_id", "title", "type")))
        } else if (searchState is SearchState.Loading) {
            // Loading changes no UI and is only logged.
            Timber.d("Loading...")
        }
    }

    /**
     * One row of the language picker: the text shown and the DBLanguage that gets saved.
     */
    data class Language(val title: String, val description: String, val language: DBLanguage)
}
