/*
 * Runs a three-screen onboarding flow: category chips, a list of suggested stations, and a premium
 * offer. Chosen tags feed loadStations, which either shows the built-in list when offline or sends
 * several station searches at once. When every search has answered, or after an 8-second timeout,
 * the results are merged, filtered for duplicates and sorted by name. Every step is redrawn
 * through showStep, and updateContinueButton reads currentStep, selectedTags and stationsLoading
 * to set the button. Both the Skip button and the end of the flow call completeOnboarding, which
 * clears the pending flag and opens MainActivity.
 */
package fm.radio.sanity.radiofm.onboarding

import premium.PremiumManager

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.adapter.OnboardingClickListener
import app.playback.detectCountry
import app.playback.themeColor
import app.ui.ThemedActivity

import com.google.firebase.analytics.FirebaseAnalytics

import app.realm.FavouritesRepository
import premium.PremiumPrefs

import fm.radio.sanity.radiofm.R
import fm.radio.sanity.radiofm.activities.MainActivity
import fm.radio.sanity.radiofm.apis.RadioSiteRetrofitHandler
import fm.radio.sanity.radiofm.apis.models.FilterRadioList
import fm.radio.sanity.radiofm.apis.models.RadioData
import fm.radio.sanity.radiofm.fragments.StationListAdapter

import java.util.Locale

/** Three-step onboarding: pick categories, pick suggested stations, premium offer. */
class OnboardingActivity : ThemedActivity() {

    lateinit var userDataManager: FavouritesRepository
    lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Index of the visible screen, 0 to 2. It also picks which dot is highlighted and how the
     * continue button behaves.
     */
    @JvmField var currentStep = 0
    lateinit var categoriesStep: View
    lateinit var suggestionsStep: View
    lateinit var premiumStep: View
    lateinit var continueButton: Button
    lateinit var skipButton: TextView
    lateinit var dots: Array<View>

    /**
     * Insertion order is kept, so tag searches go out in the order the chips were picked. The set
     * is saved across recreation as an ArrayList.
     */
    @JvmField val selectedTags = LinkedHashSet<String>()
    /**
     * Replaced every time showStations runs, so a reload drops any earlier picks. The same
     * instance is handed to the list adapter.
     */
    @JvmField val selectedStationUrls = HashSet<String>()
    @JvmField var networkMonitor: PremiumManager? = null

    lateinit var stationsList: RecyclerView
    lateinit var stationsProgress: ProgressBar
    lateinit var stationsEmpty: View
    @JvmField val stationsData = ArrayList<RadioData>()
    /**
     * Blocks loadStations from running twice and keeps the continue button disabled on step 1
     * until results arrive.
     */
    var stationsLoading = false

    // ════════════════════════════════════════════════════════════════
    //  Lifecycle
    // ════════════════════════════════════════════════════════════════

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // Back goes to the previous step; on the first step it leaves as usual.
            override fun handleOnBackPressed() {
                if (currentStep > 0) showStep(currentStep - 1)
                else { isEnabled = false; onBackPressedDispatcher.onBackPressed() }
            }
        })
        userDataManager = FavouritesRepository(this)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        categoriesStep = findViewById(R.id.stepCategories)
        suggestionsStep = findViewById(R.id.stepSuggestions)
        premiumStep = findViewById(R.id.stepPremium)
        continueButton = findViewById(R.id.btContinue)
        skipButton = findViewById(R.id.btSkip)
        dots = arrayOf<View>(findViewById(R.id.dot1), findViewById(R.id.dot2), findViewById(R.id.dot3))
        stationsList = findViewById(R.id.stationsList)
        stationsProgress = findViewById(R.id.stationsProgress)
        stationsEmpty = findViewById(R.id.stationsEmpty)
        stationsList.layoutManager = LinearLayoutManager(this)
        findViewById<View>(R.id.btRetry).setOnClickListener(OnboardingClickListener(this, 0))

        if (savedInstanceState != null) {
            // Tags are restored before buildCategoryChips runs, so the restored chips show as
            // selected. Loaded stations are not saved, so a restored step 1 fetches them again
            // through showStep.
            savedInstanceState.getStringArrayList("onboarding_tags")?.let { selectedTags.addAll(it) }
        }

        buildCategoryChips()

        // Continue runs the step's action: step 1 adds the picked stations to the favourites and
        // the premium step opens the purchase dialog.
        continueButton.setOnClickListener(OnboardingClickListener(this, 1))
        skipButton.setOnClickListener { completeOnboarding() }

        // The billing manager is only created for non-premium users; it connects and re-checks the
        // stored purchase.
        if (!PremiumPrefs.isPremium(this)) {
            networkMonitor = PremiumManager(this, callback).also {
                it.updatePremiumStatus()
            }
        }

        // Logged only on a fresh start, so a configuration change does not count as a second
        // onboarding start.
        if (savedInstanceState == null) {
            firebaseAnalytics.logEvent("onboarding_start", null)
        }
        showStep(savedInstanceState?.getInt("onboarding_step") ?: 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the pending 8-second delivery timeout, so it cannot touch views after the
        // activity is destroyed.
        mainHandler.removeCallbacksAndMessages(null)
        userDataManager.closeRealm()
    }

    /**
     * Property initializers run at construction, before onCreate. This means mainHandler and
     * callback are ready by the time onCreate uses them.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    val callback = object : PremiumManager.PurchaseListener {
        override fun onOpened() {
            firebaseAnalytics.logEvent("onboarding_premium_show", null)
            firebaseAnalytics.logEvent("premium_show", null)
        }

        override fun onPurchased(bundle: Bundle?) {
            firebaseAnalytics.logEvent("onboarding_premium_bought", bundle)
            firebaseAnalytics.logEvent("premium_bought", bundle)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("onboarding_step", currentStep)
        outState.putStringArrayList("onboarding_tags", ArrayList(selectedTags))
    }

    // ════════════════════════════════════════════════════════════════
    //  Steps
    // ════════════════════════════════════════════════════════════════

    // Step 2 (premium offer) is skipped outright for premium users.
    fun showStep(step: Int) {
        // A premium user moving to step 2 never sees the offer and goes straight to completion, so
        // currentStep is not updated.
        if (step == 2 && PremiumPrefs.isPremium(this)) {
            completeOnboarding()
            return
        }
        currentStep = step
        categoriesStep.visibility = if (step == 0) View.VISIBLE else View.GONE
        suggestionsStep.visibility = if (currentStep == 1) View.VISIBLE else View.GONE
        premiumStep.visibility = if (currentStep == 2) View.VISIBLE else View.GONE

        val accent = themeColor(androidx.appcompat.R.attr.colorAccent)
        // Inactive dots use the secondary text color with its alpha set to 0x40.
        val inactive = ColorUtils.setAlphaComponent(themeColor(android.R.attr.textColorSecondary), 0x40)
        dots.forEachIndexed { i, v ->
            v.backgroundTintList = ColorStateList.valueOf(if (i == currentStep) accent else inactive)
        }

        // Stations load the first time step 1 is shown. They load again only if the last result
        // was empty and no load is running.
        if (currentStep == 1 && stationsData.isEmpty() && !stationsLoading) loadStations()
        updateContinueButton()
    }

    /** Builds one chip per category, prefixed with its icon when one is known. */
    fun buildCategoryChips() {
        val flow = findViewById<FlowLayout>(R.id.categoriesFlow)
        val names = resources.getStringArray(R.array.onboarding_categories_array)
        val tags = resources.getStringArray(R.array.onboarding_categories_tag_array)

        val inflater = LayoutInflater.from(this)
        // Names and tags are paired by index, and the shorter array sets the count. For example,
        // 20 names and 18 tags give 18 chips.
        for (index in names.indices.take(tags.size)) {
            val tag = tags[index]
            val chip = inflater.inflate(R.layout.onboarding_category_chip, flow, false) as TextView
            val icon = categoryIcons[tag]
            // Tags with no entry in categoryIcons get a chip with the plain name.
            chip.text = if (icon != null) "$icon ${names[index]}" else names[index]
            chip.isSelected = tag in selectedTags
            chip.setOnClickListener {
                // Toggling changes the shared set and then refreshes the button, because step 0
                // only enables Continue when at least one tag is chosen.
                if (tag in selectedTags) selectedTags.remove(tag) else selectedTags.add(tag)
                chip.isSelected = tag in selectedTags
                updateContinueButton()
            }
            flow.addView(chip)
        }
    }


    fun loadStations() {
        // Guard against overlapping loads. The Retry button and showStep can both call this
        // method.
        if (stationsLoading) return
        stationsLoading = true
        stationsProgress.visibility = View.VISIBLE
        stationsList.visibility = View.GONE
        stationsEmpty.visibility = View.GONE
        // Shows the spinner and disables Continue before any network work starts.
        updateContinueButton()

        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val hasInternet = connectivityManager?.let {
            val network = it.activeNetwork
            val caps = it.getNetworkCapabilities(network)
            // A null capabilities object, which happens when there is no active network, counts as
            // offline.
            caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        } ?: true // without a ConnectivityManager the connection is assumed to be up

        if(!hasInternet) {
            stationsLoading = false
            // Offline: show the built-in stations
            showStations(fallbackStations)
            return
        }

        val contentLoader = RadioSiteRetrofitHandler()
        val countryStations = ArrayList<RadioData>()
        val tagStations = ArrayList<RadioData>()
        // One slot per featured name, filled by index, so the featured order holds however the
        // replies arrive.
        val featured = arrayOfNulls<RadioData>(featuredStationNames.size)
        val tags = selectedTags.toList()

        // Featured stations are looked up by name for Polish users only
        val featuredNames = if (Locale.getDefault().language.equals("pl", ignoreCase = true)) featuredStationNames else emptyList()

        // Total count of callbacks: featured names + 1 (country) + (1 if no tags else tags.size)
        var pendingCallbacks = featuredNames.size + 1 + (if (tags.isNotEmpty()) tags.size else 1)
        // Makes deliver run once, whichever comes first: the last callback or the timeout.
        var delivered = false

        val deliver: () -> Unit = {
            if (!delivered) {
                delivered = true
                val seenUrls = HashSet<String>()
                val seenNames = HashSet<String>()
                // Merge order is featured, then country, then tag results. The first station with
                // a given URL or name wins. Sorting afterwards only sets the display order.
                val uniqueStations = LinkedHashMap<String, RadioData>()
                for (station in featured) {
                    if (station != null) addFilteredStation(seenUrls, seenNames, uniqueStations, station)
                }
                for (station in countryStations) addFilteredStation(seenUrls, seenNames, uniqueStations, station)
                for (station in tagStations) addFilteredStation(seenUrls, seenNames, uniqueStations, station)
                // Cleared before showStations, so the updateContinueButton call inside it enables
                // Continue.
                stationsLoading = false
                showStations(sortStations(uniqueStations.values.toList()))
            }
        }

        val onLookupDone: () -> Unit = {
            pendingCallbacks--
            if (pendingCallbacks <= 0) deliver()
        }

        // Deliver whatever has arrived if the lookups take longer than 8 seconds
        mainHandler.postDelayed({ deliver() }, 8000L)

        val country = detectCountry                            // 2-letter code for the by-country search

        // Resolve the country code to an English country name for the search
        val countryName = Locale("", country)
            .getDisplayCountry(Locale.ENGLISH)
            .takeIf { it.isNotBlank() }
            ?: Locale.getDefault().getDisplayCountry(Locale.ENGLISH)

        contentLoader.getRadioListByCountry(0, countryName, RadioListCallback { result: List<RadioData>? ->
            result?.let { countryStations.addAll(it) }
            onLookupDone()
        })


        if (tags.isEmpty()) {
            // With no tags chosen, the top-stations search fills the slot the tag searches would
            // have used, which matches the count of 1 above.
            contentLoader.getRadioListByPopularity(0, RadioListCallback { result: List<RadioData>? ->
                result?.let { tagStations.addAll(it) }
                onLookupDone()
            })
        }
        for (tag in tags) {
            contentLoader.getRadioListByTag(0, tag, RadioListCallback { result: List<RadioData>? ->
                result?.let { tagStations.addAll(it) }
                onLookupDone()
            })
        }

        featuredNames.forEachIndexed { index, name ->
            contentLoader.getRadioListBySearchterm(0, name, RadioListCallback { result: List<RadioData>? ->
                featured[index] = result?.firstOrNull()
                onLookupDone()
            })
        }
    }

    // Shows the ready recyclerView with stations to pick from; the first ten are preselected
    fun showStations(list: List<RadioData>) {
        stationsData.clear()
        stationsData.addAll(list)
        selectedStationUrls.clear()
        // The first ten entries after sorting are preselected, keyed by stationKey. A list of three
        // stations preselects all three.
        stationsData.take(10).forEach { selectedStationUrls.add(StationListAdapter.stationKey(it)) }
        stationsProgress.visibility = View.GONE
        stationsList.visibility = if (stationsData.isEmpty()) View.GONE else View.VISIBLE
        stationsEmpty.visibility = if (stationsData.isEmpty()) View.VISIBLE else View.GONE
        // The adapter is given the same selection sets along with a callback, so changes made in
        // the list update the button count.
        stationsList.adapter = StationListAdapter(
            this,
            stationsData,
            selectedStationUrls,
            selectedTags,
            { updateContinueButton() }
        )
        updateContinueButton()
    }

    fun updateContinueButton() {
        when (currentStep) {
            0 -> {
                continueButton.setText(R.string.onboarding_continue)
                continueButton.isEnabled = selectedTags.isNotEmpty()
            }
            1 -> {
                val loading = stationsLoading
                continueButton.isEnabled = !loading
                val count = selectedStationUrls.size
                // While loading, or when the list is empty, the button shows the plain continue
                // text. Otherwise it shows the number of selected stations, which can be zero.
                continueButton.text = if (loading || stationsData.isEmpty()) getString(R.string.onboarding_continue)
                else getString(R.string.onboarding_add_count, count)
            }
            else -> {
                // The premium step is always enabled. Pressing the button opens the purchase offer.
                continueButton.isEnabled = true
                continueButton.setText(R.string.onboarding_premium_cta)
            }
        }
    }

    // ════════════════════════════════════════════════════════════════
    //  Navigation & completion
    // ════════════════════════════════════════════════════════════════

    fun onContinue() {
        when (currentStep) {
            0 -> {
                showStep(1)
            }
            1 -> {
                // Adds the picked stations to the favourites, then calls showStep(2), which goes
                // straight to completion for premium users.
                stationsData.filter { StationListAdapter.stationKey(it) in selectedStationUrls }
                    .forEach { userDataManager.addRadioToFavourite(it) }
                showStep(2)
            }
            else -> {
                completeOnboarding()
            }
        }
    }

    fun completeOnboarding() {
        // apply writes the flag asynchronously. The activity finishes right after, so the flag is
        // only saved in memory at first.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
            .putBoolean("onboardingPending", false)
            .apply()

        firebaseAnalytics.logEvent("onboarding_finished", null)

        // The new activity starts before this one finishes, so there is no gap with no screen
        // showing.
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    companion object {

        /**
         * These are looked up by name only when the device language is Polish. Each name costs one
         * search callback.
         */
        @JvmField val featuredStationNames = listOf("Radio Nowy \u015awiat", "Radio 357")

        // Stations shown when there is no internet connection
        val fallbackStations: List<RadioData> = run {
            // Built once, when the companion object is first used.
            listOf(
                station("78012206-1aa1-11e9-a80b-52543be04c81", "MANGORADIO",
                    "https://mangoradio.stream.laut.fm/mangoradio",
                    "https://mangoradio.de/wp-content/uploads/cropped-Logo-192x192.webp", "Germany", "music,variety"),
                station("962cc6df-0601-11e8-ae97-52543be04c81", "Dance Wave!", "https://dancewave.online/dance.mp3",
                    "https://dancewave.online/dw_logo.png", "Hungary", "club,dance,electronic,house,trance"),
                station("f592bcd7-c052-11e9-8502-52543be04c81", "REYFM - #original",
                    "https://listen.reyfm.de/original_192kbps.mp3", "https://www.reyfm.de/icon.png", "", "fm,rey,reyfm"),
                station("9617a958-0601-11e8-ae97-52543be04c81", "Radio Paradise Main Mix (EU) 320k AAC",
                    "http://stream-uk1.radioparadise.com/aac-320", "https://radioparadise.com/apple-touch-icon.png",
                    "The United States Of America", "eclectic,free,internet,paradise,radio"),
                station("d1a54d2e-623e-4970-ab11-35f7b56c5ec3", "Classic Vinyl HD",
                    "https://icecast.walmradio.com:8443/classic", "https://icecast.walmradio.com:8443/classic.jpg",
                    "The United States Of America", "big band,classic hits,easy listening,jazz,oldies"),
                station("ea8059be-d119-4de3-b27b-0d9bd6aedb17", "Adroit Jazz Underground",
                    "https://icecast.walmradio.com:8443/jazz", "https://icecast.walmradio.com:8443/jazz.jpg",
                    "The United States Of America", "bebop,fusion,jazz,modern"),
                station("6eff3484-4ab4-4d36-bf27-9172c5aac15c", "Christmas Vinyl HD",
                    "https://icecast.walmradio.com:8443/christmas", "https://icecast.walmradio.com:8443/christmas.png",
                    "The United States Of America", "christmas,holiday,seasonal,vintage"),
                station("348dfc58-ce8c-413b-b264-0384f816344b", "WALM HD", "https://icecast.walmradio.com:8443/walm",
                    "https://icecast.walmradio.com:8443/walm.jpg", "The United States Of America",
                    "christian,contemporary christian"),
                station("98adecf7-2683-4408-9be7-02d3f9098eb8", "BBC World Service",
                    "http://stream.live.vc.bbcmedia.co.uk/bbc_world_service",
                    "http://cdn-profiles.tunein.com/s24948/images/logoq.jpg?t=1",
                    "The United Kingdom Of Great Britain And Northern Ireland", "news,talk"),
                station("313046e3-b203-4b9d-bc3e-393da7d97126", "WALM - Old Time Radio",
                    "https://icecast.walmradio.com:8443/otr", "https://icecast.walmradio.com:8443/otr.jpg",
                    "The United States Of America", "comedy,drama,old time radio,vintage")
            )
        }

        // Icon shown in front of each category chip, keyed by category tag
        val categoryIcons = mapOf(
            "pop" to "\ud83c\udfb5",
            "rock" to "\ud83c\udfb8",
            "dance" to "\ud83d\udd7a",
            "electronic" to "\ud83c\udfa7",
            "hiphop" to "\ud83c\udfa4",
            "rnb" to "\ud83d\udc9c",
            "jazz" to "\ud83c\udfb7",
            "classical" to "\ud83c\udfbb",
            "news" to "\ud83d\udcf0",
            "talk" to "\ud83d\udde3\ufe0f",
            "sport" to "\u26bd",
            "oldies" to "\ud83d\udcfb",
            "country" to "\ud83e\udd20",
            "metal" to "\ud83e\udd18",
            "blues" to "\ud83c\udfba",
            "latin" to "\ud83d\udc83",
            "chillout" to "\ud83c\udf19",
            "folk" to "\ud83e\ude95",
            "reggae" to "\ud83c\udf34",
            "alternative" to "\ud83c\udfb6"
        )

        /**
         * Null names are sorted as empty strings, so they come first. sortedWith is stable, so
         * stations whose names differ only in case keep their merge order.
         */
        fun sortStations(list: List<RadioData>): List<RadioData> {
            // Sort the list case-insensitively by the station name.
            val sorted = list.sortedWith { s1, s2 ->
                val name1 = s1.name ?: ""
                val name2 = s2.name ?: ""
                name1.compareTo(name2, ignoreCase = true)
            }
            return sorted
        }

        /**
         * seenUrls holds normalized URLs, seenNames holds normalized names, and uniqueStations
         * collects the accepted stations keyed by stationKey.
         */
        fun addFilteredStation(seenUrls: HashSet<String>, seenNames: HashSet<String>, uniqueStations: LinkedHashMap<String, RadioData>, station: RadioData) {
            // Skip stations whose name or URL is null or blank
            val stationName = station.name
            // A null or blank name ends the check here, so the later non-null uses of the name are
            // safe.
            if (stationName == null || stationName.isBlank()) return
            val stationUrl = station.url
            if (stationUrl == null || stationUrl.isBlank()) return
            // Skip stations from Russia country
            val country = station.country
            if (country != null && country.lowercase(Locale.ROOT).contains("russia")) return
            // Skip stations whose name contains a filtered word
            val lowerName = station.name.lowercase(Locale.ROOT)
            // Matching is by substring after lowercasing both sides. A filter word can therefore
            // reject any name that contains it.
            for (word in FilterRadioList.toFilterList) {
                if (lowerName.contains(word.lowercase(Locale.ROOT))) return
            }

            // Check if the URL is already in the set; skip duplicates
            if (!seenUrls.add(station.url.trim().lowercase(Locale.ROOT))) {
                return
            }
            // Check if the name is already used (case-insensitive); skip duplicates
            if (!seenNames.add(station.name.trim().lowercase(Locale.ROOT))) {
                return
            }
            // In a LinkedHashMap, writing an existing key replaces the value but keeps the first
            // insertion position.
            uniqueStations[StationListAdapter.stationKey(station)] = station
        }

        /** A directory station with the fields the suggestion list shows. */
        fun station(id: String, name: String, url: String, favicon: String, country: String, tags: String) = RadioData().apply {
            this.id = id; this.name = name; this.url = url; this.favicon = favicon; this.country = country; this.tags = tags
        }
    }

}
