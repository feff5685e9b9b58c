/*
 * Builds the home screen as a vertical list of station rows: recently played, favourites, a row
 * for the device's country, a popular row and one row per known genre tag. onCreate builds the
 * section list once, fills rows from a JSON cache in the app cache directory, and fetches stale or
 * missing rows through RadioSiteRetrofitHandler with SectionLoadCallback. onCreateView puts a one-item card
 * for the latest played station ahead of the rows in a ConcatAdapter. updateRows rebuilds the
 * visible rows and diffs them into the adapter, while a default-network callback is registered
 * only between onStart and onStop.
 */
package fm.radio.sanity.radiofm.fragments

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.logo.LogoStyler
import app.media.PicassoProvider
import app.realm.FavouritesRepository
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.squareup.picasso.Callback
import fm.radio.sanity.radiofm.R
import fm.radio.sanity.radiofm.activities.MainActivity
import fm.radio.sanity.radiofm.apis.RadioSiteRetrofitHandler
import fm.radio.sanity.radiofm.apis.models.Playlist
import fm.radio.sanity.radiofm.apis.models.RadioData
import lists.Playlists
import media.ImageCache
import java.io.File
import java.util.Collections
import java.util.Locale
import java.util.concurrent.Executors

class HomeFragment : Fragment() {

    /**
     * One saved row from home_rows.json; time is compared with System.currentTimeMillis, so it is
     * epoch milliseconds, and stations are passed through mapStations before they are shown.
     */
    data class CachedRow(
        val time: Long,
        val stations: List<RadioData>
    )

    companion object {
        /**
         * onCreate walks this list in order, so it sets the order of the genre rows; a tag missing
         * from the category tag array gets no row.
         */
        val genreTags =
            listOf("news", "pop", "rock", "dance", "hiphop", "talk", "jazz", "classical", "sport", "oldies", "chillout")

        @JvmField
        val genreTagsAlt =
            listOf("pop", "rock", "news", "jazz", "dance", "hiphop", "chillout", "classical", "oldies", "talk", "sport")

        /**
         * Gson needs this TypeToken to keep the generic map type at runtime, so that map values
         * are parsed as CachedRow.
         */
        val cachedRowsType =
            object : TypeToken<HashMap<String, CachedRow>>() {}.type

        // Tags whose search is narrowed to the device language
        val languageTags = Collections.singleton("news")

        @JvmField
        val executor = Executors.newSingleThreadExecutor()

        /**
         * Names the default locale's language in English and lower-cases it with the root locale,
         * so the result does not depend on the device's casing rules; a German locale gives
         * "german". fetchSection and openSearchTag both use it, so a row and its search use the
         * same language string.
         */
        fun englishLanguageName(): String {
            val locale = Locale.getDefault()
            val english = Locale.ENGLISH
            return locale.getDisplayLanguage(english).lowercase(Locale.ROOT)
        }

        /**
         * Replaces a row's stations and always marks the row exhausted. The saved layout state is
         * cleared and page is bumped only when the id sequence differs, order included: ids [a, b]
         * becoming [b, a] bumps page, while an identical list changes neither.
         */
        @JvmStatic
        fun updateSection(
            section: SectionModel,
            stations: List<RadioData>
        ) {
            val newIds = stations.map { it.id }
            val oldIds = (section.items as List<RadioData>).map { it.id }
            // A different station set invalidates the saved scroll position
            if (newIds != oldIds) {
                section.savedLayoutState = null
                section.page++
            }
            section.items = stations
            section.exhausted = true
        }
    }

    /**
     * These view references are cleared in onDestroyView, so every method that touches them checks
     * for null first and does nothing while no view exists.
     */
    var sectionList: RecyclerView? = null
    var sectionAdapter: HomeAdapter? = null
    var loadingProgress: ProgressBar? = null
    var errorView: View? = null
    var errorText: TextView? = null
    @JvmField
    var requestCount = 0

    /**
     * Filled only once, in onCreate while empty; the same SectionModel objects are then updated by
     * fetches and read by updateRows across view re-creation.
     */
    val sections = ArrayList<SectionModel>()
    lateinit var recentSection: SectionModel
    lateinit var favouritesSection: SectionModel

    /**
     * Holds a single item, the latest station of the played playlist, set by refreshSections.
     */
    val recentAdapter = HomeAdapter(this, 0)
    @JvmField
    val loadedCard = RecyclerView.RecycledViewPool()
    var localStore: FavouritesRepository? = null

    /**
     * Keyed by tag, a bar and the locale language tag, for example "rock|en-US".
     */
    @JvmField
    var cachedRows: HashMap<String, CachedRow> = HashMap()
    @JvmField
    val mainHandler = android.os.Handler(android.os.Looper.getMainLooper())

    var networkCallback: NetworkStateCallback? = null

    /**
     * A null or empty URL shows the placeholder and makes no request. Otherwise the image is
     * resized to a square of LogoStyler's size; a view tagged transparent is cleared and loads
     * without a placeholder, any other shows the skeleton background while loading, and failures
     * show the placeholder.
     */
    fun loadLogo(imageView: ImageView, logoUrl: String?) {
        LogoStyler.bindLogo(imageView, logoUrl)
        if (logoUrl.isNullOrEmpty()) {
            imageView.setImageResource(R.drawable.placeholder)
            return
        }
        val targetSize = LogoStyler.getLogoSize(imageView)
        val target = PicassoProvider.getPicasso(imageView.context).load(logoUrl)
        target.resize(targetSize, targetSize)
        target.centerInside()
        target.onlyScaleDown()
        val isTransparent = imageView.getTag(R.id.logoStylerTransparent) == true
        if (isTransparent) {
            imageView.setImageDrawable(null)
            target.noPlaceholder()
        } else {
            val placeholder = imageView.context.getDrawable(R.drawable.home_skeleton_bg)!!
            target.placeholder(placeholder)
        }
        target.error(R.drawable.placeholder)
        // A loaded logo is styled from its own pixels.
        target.into(imageView, object : Callback {
            override fun onSuccess() {
                LogoStyler.styleFromImage(imageView, logoUrl)
            }

            override fun onError(e: Exception?) {
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Closed in onDestroy.
        localStore = FavouritesRepository(requireContext())
        if (sections.isEmpty()) {
            // Looks up the host MainActivity, or null.
            val sectionAction = { activity as? MainActivity }
            recentSection = SectionModel(getString(R.string.home_recent), "", SectionAction(sectionAction, 0))
            favouritesSection = SectionModel(getString(R.string.home_favourites), "", SectionAction(sectionAction, 1))
            sections.add(recentSection)
            sections.add(favouritesSection)

            // A locale with no country gives an empty display country, and then no local row is
            // added.
            val displayCountry = Locale.getDefault().getDisplayCountry(Locale.ENGLISH)
            if (displayCountry.isNotEmpty()) {
                sections.add(
                    SectionModel(getString(R.string.home_local), "#local", { sectionAction()?.showLanguageFragment("TYPE_COUNTRY", displayCountry, "") })
                )
            }
            sections.add(SectionModel(getString(R.string.home_popular), "#popular", SectionAction(sectionAction, 2)))

            val categoryNames = resources.getStringArray(R.array.onboarding_categories_array)
            val categoryTags = resources.getStringArray(R.array.onboarding_categories_tag_array)
            // The name and tag arrays are separate resources, so the index is checked against the
            // names array before use.
            for (tag in genreTags) {
                val index = categoryTags.indexOf(tag)
                if (index >= 0 && index < categoryNames.size) {
                    val title = resources.getString(R.string.home_genre, categoryNames[index])
                    sections.add(SectionModel(title, tag, { openSearchTag(tag) }))
                }
            }

            val cacheContext = requireContext()
            // A missing file, a read or parse failure, or a JSON null all give an empty map, so
            // every tagged row is then fetched.
            cachedRows = try {
                val file = File(cacheContext.cacheDir, "home_rows.json")
                if (file.exists()) {
                    Gson().fromJson<HashMap<String, CachedRow>>(file.readText(), cachedRowsType) ?: HashMap()
                } else {
                    HashMap()
                }
            } catch (e: Exception) {
                HashMap()
            }

            val currentTimeMillis = System.currentTimeMillis()
            val contentLoader = RadioSiteRetrofitHandler()
            // Recent and favourites have an empty tag and are filled from the library in
            // refreshSections. Cached stations are shown even when stale; a row saved seven hours
            // ago is shown and fetched again, one saved two hours ago is only shown.
            for (section in sections) {
                if (section.tag.isEmpty()) {
                    continue
                }
                // The language tag in the key means a locale change misses the cache and
                // refetches.
                val row = cachedRows[section.tag + "|" + Locale.getDefault().toLanguageTag()]
                if (row != null && row.stations.isNotEmpty()) {
                    updateSection(section, mapStations(row.stations))
                }
                // Cached rows younger than six hours are not fetched again
                if (row != null && currentTimeMillis - row.time < 21600000L) {
                    continue
                }
                fetchSection(contentLoader, section)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.home_fragment, container, false)
        val progressBar = rootView.findViewById<ProgressBar>(R.id.homeProgress)
        loadingProgress = progressBar
        val sectionsView = rootView.findViewById<RecyclerView>(R.id.homeSections)
        val layoutManager = LinearLayoutManager(requireContext())
        sectionsView.layoutManager = layoutManager
        val animator = sectionsView.itemAnimator
        (animator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        sectionsView.setItemViewCacheSize(4)
        sectionAdapter = HomeAdapter(this, 1)
        sectionsView.adapter = ConcatAdapter(recentAdapter, sectionAdapter!!)
        sectionList = sectionsView
        val errorLayout = rootView.findViewById<View>(R.id.homeError)
        errorView = errorLayout
        val errorLabel = rootView.findViewById<TextView>(R.id.homeErrorText)
        errorText = errorLabel

        rootView.findViewById<View>(R.id.homeRetry).setOnClickListener { loadPendingSections() }

        // Sections may already hold data from onCreate or from an earlier view, so the new view is
        // filled at once.
        refreshSections()
        updateRows()
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the store makes refreshSections return early and mapStations return stations
        // unchanged afterwards.
        localStore?.closeRealm()
        localStore = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        sectionList = null
        sectionAdapter = null
        loadingProgress = null
        errorView = null
        errorText = null
    }

    override fun onResume() {
        super.onResume()
        refreshSections()
        updateRows()
    }

    override fun onStart() {
        super.onStart()
        // Without the system service nothing is registered, and onStop then has nothing to
        // unregister.
        val connectivityManager = connectivityManager ?: return
        val networkCallback = NetworkStateCallback(this)
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
        this.networkCallback = networkCallback
    }

    override fun onStop() {
        super.onStop()
        // The field is cleared so a later onStop does not unregister the same callback twice.
        val networkCallback = networkCallback ?: return
        connectivityManager?.unregisterNetworkCallback(networkCallback)
        this.networkCallback = null
    }

    /**
     * Null while the fragment is detached from a context.
     */
    val connectivityManager: ConnectivityManager?
        get() = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    /**
     * Marking the section loading and clearing failed before the request keeps loadPendingSections
     * from starting it again while it is in flight. The tag picks the request: "#local" loads by
     * the English country name, "#popular" loads popular stations, a language tag such as "news"
     * under a French locale loads "news" in "french", and any other tag loads plainly.
     */
    fun fetchSection(
        contentLoader: RadioSiteRetrofitHandler,
        section: SectionModel
    ) {
        section.loading = true
        section.failed = false
        requestCount++

        val callback = SectionLoadCallback(section, this)
        val tag = section.tag
        if (tag == "#local") {
            val countryName = Locale.getDefault().getDisplayCountry(Locale.ENGLISH)
            contentLoader.getRadioListByCountry(0, countryName, callback)
            return
        }

        if (tag == "#popular") {
            contentLoader.getRadioListByPopularity(0, callback)
            return
        }

        val isLanguageTag = languageTags.contains(tag)
        if (isLanguageTag) {
            val languageName = englishLanguageName()
            contentLoader.getRadioListByTagAndLanguage(0, tag, languageName, callback)
            return
        }

        contentLoader.getRadioListByTag(0, tag, callback)
    }

    /**
     * Returns until the store is ready. Both rows take the first 20 stations of their lists, the
     * played list newest first (the store appends each played station). The card item is notified
     * only when its id changes, so null to a station notifies while null to null does not.
     */
    fun refreshSections() {
        val store = localStore ?: return
        if (!store.isRealmOpen()) {
            return
        }

        val favourites = store.copyList(store.getFavourites()) as List<RadioData>
        val recents = (store.copyList(store.getOrCreatePlaylist("PLAYLIST_PLAYED").radioDataList) as List<RadioData>).asReversed()

        updateSection(recentSection, recents.take(20))
        updateSection(favouritesSection, favourites.take(20))

        val currentStation = recents.firstOrNull() as RadioData?
        val adapter = recentAdapter
        val isSameStation = currentStation?.id == (adapter.items as RadioData?)?.id
        adapter.items = currentStation

        if (!isSameStation) {
            adapter.notifyItemChanged(0)
        }
    }

    /**
     * Does nothing unless attached to MainActivity; language tags open the language search type
     * with the English language name, other tags pass an empty language.
     */
    fun openSearchTag(tag: String) {
        val mainActivity = activity as? MainActivity
        if (mainActivity != null) {
            if (languageTags.contains(tag)) {
                val languageName = englishLanguageName()
                mainActivity.showLanguageFragment("TYPE_SEARCH_TAG_LANGUAGE", tag, languageName)
                return
            }

            mainActivity.showLanguageFragment("TYPE_SEARCH_TAG", tag, "")
        }
    }

    /**
     * index must be valid for radioDataList, or the lookup throws. The playlist starts at the
     * tapped station's position in the window from Playlists.startingAt, or at 0 when the station is
     * not in it.
     */
    fun openPlayer(
        index: Int,
        radioDataList: List<RadioData>
    ) {
        val context = activity ?: return
        val station = radioDataList[index]
        val visibleStations = Playlists.startingAt(index, radioDataList) as List<RadioData>
        val playlist = Playlist(visibleStations, maxOf(0, visibleStations.indexOf(station)))
        ImageCache.openPlaylist(context, playlist)
    }

    /**
     * A section is shown when it has stations, or when it has a tag and is not yet exhausted, so
     * an empty recent or favourites row is hidden. previousItems is read before the items are
     * replaced so the diff runs from the old list to the new one, and pairing each section with
     * its page gives an unequal pair whenever updateSection bumps the page.
     */
    fun updateRows() {
        val adapter = sectionAdapter ?: return
        val previousItems = adapter.items as List<*>
        val radioDataPairs = sections
            .filter { it.items.isNotEmpty() || (!it.exhausted && it.tag.isNotEmpty()) }
            .map { it to it.page }
        adapter.items = radioDataPairs

        val diffHelper = DiffHelper(radioDataPairs, previousItems)
        DiffUtil.calculateDiff(diffHelper).dispatchUpdatesTo(adapter)

        val progressView = loadingProgress
        if (progressView != null) {
            // The spinner shows only while no row is visible and some section is still
            // unexhausted.
            val showProgress = radioDataPairs.isEmpty() && sections.isNotEmpty() && sections.any { !it.exhausted }
            progressView.visibility = if (showProgress) View.VISIBLE else View.GONE
        }

        updateErrorState()
    }

    /**
     * Retries only failed sections that are not loading. An empty section is reset to unexhausted
     * so updateRows shows it as pending; a section that keeps cached stations stays exhausted.
     */
    fun loadPendingSections() {
        val failedSections = sections.filter { it.failed && !it.loading }
        if (failedSections.isEmpty()) {
            return
        }

        val contentLoader = RadioSiteRetrofitHandler()
        for (section in failedSections) {
            if (section.items.isEmpty()) {
                section.exhausted = false
            }
            fetchSection(contentLoader, section)
        }
        updateRows()
    }

    /**
     * The error view shows only when a failed section has nothing to display; a failure behind
     * cached stations stays hidden. With no ConnectivityManager the network counts as present, so
     * the load-failed text is used.
     */
    fun updateErrorState() {
        val views = errorView ?: return
        val recyclerView = sectionList ?: return

        val hasError = sections.any { it.failed && it.items.isEmpty() }
        val hasNetwork = connectivityManager?.let {
            it.getNetworkCapabilities(it.activeNetwork)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        } ?: true

        views.visibility = if (hasError) View.VISIBLE else View.GONE

        // The dp value is scaled by screen density, so at density 3 the bottom padding is 264 px
        // with an error or 48 px without, leaving room under the last row.
        val extraPadding = if (hasError) 88f else 16f
        val bottomPadding = (extraPadding * recyclerView.resources.displayMetrics.density).toInt()
        recyclerView.setPadding(
            recyclerView.paddingLeft,
            recyclerView.paddingTop,
            recyclerView.paddingRight,
            bottomPadding
        )

        if (!hasError) {
            return
        }

        val errorTextView = errorText
        if (errorTextView != null) {
            errorTextView.setText(if (hasNetwork) R.string.home_load_failed else R.string.home_offline)
        }

        val params = views.layoutParams as FrameLayout.LayoutParams
        // Centred while no rows are shown, otherwise pinned to the bottom
        val hasStations = !(sectionAdapter?.items as Collection<*>?).isNullOrEmpty()
        val gravity = if (!hasStations) Gravity.CENTER_VERTICAL else Gravity.BOTTOM
        if (params.gravity != gravity) {
            params.gravity = gravity
            views.layoutParams = params
        }
    }

    /**
     * Returns the input as is when there is no ready store; otherwise each station is replaced by
     * its resolved local copy when findStation and resolveStation both return one, keeping order
     * and length.
     */
    fun mapStations(stations: List<RadioData>): List<RadioData> {
        val store = localStore
        if (store == null || !store.isRealmOpen()) {
            return stations
        }

        // Prefer the locally stored copy of a station when there is one
        val mapped = stations.map { station ->
            val uuid = station.id
            val localStation = store.getRadioDataById(uuid)
            if (localStation == null) station else (store.getUnmanagedCopy(localStation) as RadioData?) ?: station
        }
        return mapped
    }
}
