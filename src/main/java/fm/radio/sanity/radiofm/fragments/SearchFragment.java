/*
 * Shows a scrollable list of radio stations for one mode chosen by the "param1" argument (country,
 * popularity, search term, tag, tag plus language, or favourites), fetched through
 * RadioSiteRetrofitHandler or read from FavouritesRepository. onCreate reads the arguments, and
 * onCreateView builds the view, the repository and the first fetch. The fetch callbacks go through
 * submitItems or onStations, which call initAdapter to build the adapter over items. items is the
 * one list the adapter renders, and native ads and a "premiumView" marker are inserted into it
 * between stations. onResume re-syncs favourites, and onDestroy destroys the ads, closes the
 * repository and runs the host's listener.
 */
package fm.radio.sanity.radiofm.fragments;

import app.playback.FragmentFlagsHelper;
import app.radio.ui.AdLoadedListener;
import app.realm.FavouritesRepository;


import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import premium.PremiumPrefs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;

import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.activities.MainActivity;
import fm.radio.sanity.radiofm.apis.RadioSiteRetrofitHandler;
import fm.radio.sanity.radiofm.apis.models.RadioData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class SearchFragment extends Fragment {
    /**
     * Page index passed to the first fetch of each mode; onCreateView resets it to 0 before
     * fetching.
     */
    public int page = 0;
    public String type;
    public String query;
    public FavouritesRepository database;
    /**
     * Mixed list shared with the adapter: RadioData stations, NativeAd entries and the
     * "premiumView" string, hence the raw type. It stays null until initAdapter runs, and the code
     * that reads it checks for that first.
     */
    public ArrayList items;
    public RecyclerView recyclerView;
    public RadioListAdapter adapter;
    public ProgressBar progressBar;
    public ContentListener adView;
    public AdLoader adLoader;
    public String language;
    public View emptyView;
    /**
     * Every native ad loaded for the current view, kept so insertAds can place each one and
     * onCreateView or onDestroy can destroy it.
     */
    public ArrayList nativeAds = new ArrayList();
    /** Set by the host (MainActivity, the categories sheet); run when this list goes away. */
    public Object listener;

    public SearchFragment() {
    }

    /**
     * Builds items and the adapter from copies of the given records, then hides the progress bar.
     * If getActivity() returns null it does nothing, so items stays null.
     */
    public final void initAdapter(Context context, List radioDataListSource) {
        if (this.getActivity() == null) {
            return;
        }

        this.items = new ArrayList();
        this.items.addAll(this.database.copyList(radioDataListSource));
        this.adapter = new RadioListAdapter(context, this.items, this.database);
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.callback = this;
        this.adapter.listener = this;
        this.progressBar.setVisibility(View.GONE);
    }

    // AdLoadedListener hands each loaded native ad here.
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        this.nativeAds.add(nativeAd);
        this.insertAds();
    }

    /**
     * Places each held ad not yet in items at slot 3, 38, 73 and so on. The offset grows by 35 for
     * every ad, including ads skipped because they are already placed, so the n-th ad always gets
     * slot 3 + 35n. With 40 items and three new ads, the first goes at 3, the second at 38 (size
     * is then 41), and the third ends the loop at 73. It waits for a later call, such as the next
     * loaded ad or onResume.
     */
    public final void insertAds() {
        if (this.items != null && this.nativeAds.size() > 0) {
            // First ad at position 3, then one every 35 items
            int offset = 3;

            for (Iterator iterator = this.nativeAds.iterator(); iterator.hasNext(); offset += 35) {
                NativeAd ad = (NativeAd) iterator.next();
                if (this.items.contains(ad)) {
                    continue;
                }
                // Later ads have even larger slots, so once one slot is past the end none of the
                // rest can fit either.
                if (offset >= this.items.size()) {
                    break;
                }

                this.items.add(offset, ad);
                this.adapter.notifyItemInserted(offset);
            }
        }

    }

    /**
     * The "param1" and "param2" keys must match those read in onCreate. No "language" entry is put here,
     * so onCreate falls back to "".
     */
    public static SearchFragment newInstance(String type, String query) {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putString("param1", type);
        args.putString("param2", query);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateView calls type.equals without a null check, so type has to be set here before the view is
        // created.
        if (this.getArguments() != null) {
            this.type = this.getArguments().getString("param1");
            this.query = this.getArguments().getString("param2");
            this.language = this.getArguments().getString("language", "");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A recreated view starts with no ads: any kept from the previous view are destroyed and
        // dropped, and loadAds below refills the list.
        for (Object oldAd : this.nativeAds) {
            ((NativeAd) oldAd).destroy();
        }
        this.nativeAds = new ArrayList();

        View fragmentView = inflater.inflate(R.layout.radio_list_fragment, container, false);
        this.progressBar = fragmentView.findViewById(R.id.progress_bar);
        this.progressBar.setVisibility(View.VISIBLE);
        this.emptyView = fragmentView.findViewById(R.id.emptyFavourites);
        View button = fragmentView.findViewById(R.id.emptyFavouritesBrowse);
        // Empty-favourites button: switches the host's bottom bar to the popularCard tab. It does
        // nothing when the host is not MainActivity or has no bar.
        button.setOnClickListener(v -> {
            if ((this.getActivity() instanceof MainActivity)) {
                BottomNavigationView bottomBar = ((MainActivity) this.getActivity()).bottomBar;
                if (bottomBar != null) {
                    bottomBar.setSelectedItemId(R.id.popularCard);
                }
            }
        });
        // A repository from an earlier view is closed before the new one replaces it, so the old
        // one is not left open.
        if (this.database != null) {
            this.database.closeRealm();
        }
        this.database = new FavouritesRepository(this.getActivity());
        this.page = 0;
        PreCachingLayoutManager mLayoutManager = new PreCachingLayoutManager(fragmentView.getContext());
        RadioSiteRetrofitHandler apiService = new RadioSiteRetrofitHandler();
        this.recyclerView = fragmentView.findViewById(R.id.search_results_list);
        this.recyclerView.setLayoutManager(mLayoutManager);
        InfiniteScrollListener scrollListener = new InfiniteScrollListener(this, mLayoutManager, apiService);
        this.recyclerView.addOnScrollListener(scrollListener);
        // The mode strings differ, so at most one branch runs. With any other type nothing is
        // fetched, initAdapter is never reached, and the progress bar stays visible.
        if (this.type.equals("TYPE_COUNTRY")) {
            apiService.getRadioListByCountry(this.page, this.query, list -> submitItems(fragmentView, list));
        }

        if (this.type.equals("TYPE_POPULAR")) {
            // Popularity is the only mode routed through onStations, which merges in the device
            // country's stations.
            apiService.getRadioListByPopularity(this.page, list -> onStations(fragmentView, apiService, list));
        }

        if (this.type.equals("TYPE_SEARCH")) {
            apiService.getRadioListBySearchterm(this.page, this.query, list -> submitItems(fragmentView, list));
        }

        if (this.type.equals("TYPE_SEARCH_TAG")) {
            apiService.getRadioListByTag(this.page, this.query, list -> submitItems(fragmentView, list));
        }

        if (this.type.equals("TYPE_SEARCH_TAG_LANGUAGE")) {
            apiService.getRadioListByTagAndLanguage(this.page, this.query, this.language, list -> submitItems(fragmentView, list));
        }

        // Favourites are read synchronously, so items already exists when the premiumView check
        // below runs.
        if (this.type.equals("TYPE_FAV")) {
            ArrayList radioDataList = this.loadFavourites();
            this.initAdapter(fragmentView.getContext(), radioDataList);
            this.updateEmptyView();
            // Only the favourites list gets the touch gestures that FragmentFlagsHelper handles
            // for the adapter.
            FragmentFlagsHelper callback = new FragmentFlagsHelper(this.adapter);
            new ItemTouchHelper(callback).attachToRecyclerView(this.recyclerView);
        }

        // Ads load only when getActivity() is non-null, the user is not premium, and the "ads_enabled" flag
        // is true.
        if (this.getActivity() != null && !PremiumPrefs.isPremium(this.getActivity()) && FirebaseRemoteConfig.getInstance().getBoolean("ads_enabled")) {
            Context context = this.getActivity();
            this.adLoader = new AdLoader.Builder(context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
                    .forNativeAd(new AdLoadedListener(this)).build();

                List testDeviceIds = Arrays.asList("DE05E479A5FBAD8B18CF72C4511C12CD", "61D53BF063D3A5556558DB107BC882A2");
                MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build());

            // Requests up to 5 native ads. Each one arrives through onNativeAdLoaded and is placed
            // by insertAds.
            this.adLoader.loadAds(new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build(), 5);
        }

        // The marker goes at position 0, shifting any ads already inserted down by one. For the
        // network modes items is null here unless their callback has already run, so this step
        // adds no marker for them.
        if (this.items != null && !PremiumPrefs.isPremium(this.getActivity())) {
            this.items.add(0, "premiumView");
            this.adapter.notifyItemInserted(0);
        }

        return fragmentView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.adapter != null) {
            // Rebinds every row, including ads and the marker, so rows show changes made while the
            // fragment was paused.
            int end = this.adapter.items.size();
            this.adapter.notifyItemRangeChanged(0, end);
        }

        if (this.type.equals("TYPE_FAV")) {
            // Skipped unless the database reports open. onDestroy closes it.
            if (this.items != null && this.adapter != null && this.database.isRealmOpen()) {
                ArrayList tmpList = this.loadFavourites();
                ArrayList itemsTmp = new ArrayList();
                Iterator iterator = this.items.iterator();

                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    if (next instanceof RadioData) {
                        itemsTmp.add((RadioData) next);
                    }
                }

                // Only RadioData entries are compared, so ads and the marker do not count.
                // ArrayList.equals is order-sensitive, so the same stations in a new order also
                // force a rebuild. For example, items [premiumView, A, ad, B] against stored [B,
                // A] differ.
                if (!itemsTmp.equals(tmpList)) {
                    // Drops what RadioOrAdPredicate matches and then appends the fresh favourites.
                    // insertAds places any ad no longer in the list, and notifyDataSetChanged
                    // covers positions that may all have shifted.
                    this.items.removeIf(new RadioOrAdPredicate());
                    this.items.addAll(tmpList);
                    this.insertAds();
                    this.adapter.notifyDataSetChanged();
                }

                this.updateEmptyView();
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (this.adView != null) {
            this.adView.onContentChanged();
        }
    }

    /**
     * Destroys every held native ad and closes the database. database can be null if onCreateView
     * never ran.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        Iterator iterator = this.nativeAds.iterator();

        while (iterator.hasNext()) {
            NativeAd nativeAd = (NativeAd) iterator.next();
            nativeAd.destroy();
        }

        if (this.database != null) {
            this.database.closeRealm();
        }

        // The host's hook runs last, after the ads and the repository are released.
        if (this.listener instanceof Runnable) {
            ((Runnable) this.listener).run();
        }
    }

    /**
     * Appends one page after the current end and reports just that range: with 20 entries and 10
     * results it reports 10 inserted at position 20. It does nothing when the adapter has not been
     * built yet (items null) or the page is null.
     */
    public static void addItems(SearchFragment fragment, List result) {
        if (fragment.items != null && result != null) {
            int previousSize = fragment.items.size();
            // The adapter shares this list, so one addAll appends the page once.
            fragment.items.addAll(result);
            fragment.adapter.notifyItemRangeInserted(previousSize, result.size());
        }

    }

    public void submitItems(View view, List list) {
        // A null list is ignored. An empty list still builds the adapter and then shows the
        // snackbar.
        if (list != null) {
            SearchFragment fragment = this;
            // Refreshes the fetched records first, so initAdapter builds rows from the stored
            // versions where one exists.
            fragment.refreshFromDatabase(list);
            fragment.initAdapter(view.getContext(), list);
            if (list.size() == 0) {
                fragment.showNoResultsSnackbar();
            }
        }
    }

    /**
     * Builds an empty adapter at once, which hides the progress bar. It then fetches the stations
     * of the device's country, named in English (a US locale gives "United States"), and appends
     * the merge of both lists through addItems.
     */
    public void onStations(View view, RadioSiteRetrofitHandler repository, List list) {
        if (list != null) {
            SearchFragment fragment = this;
            fragment.refreshFromDatabase(list);
            ArrayList stations = new ArrayList();
            fragment.initAdapter(view.getContext(), stations);
            String displayCountry = Locale.getDefault().getDisplayCountry(Locale.ENGLISH);
            int page = fragment.page;
            // The country's stations come first, then the popular ones not among them.
            repository.getRadioListByCountry(page, displayCountry, local -> {
                ArrayList merged = local != null ? new ArrayList(local) : new ArrayList();
                // Merge example: country [X, Y] and popular [Y, Z] give [X, Y, Z]. A null country
                // result leaves just the popular list without its duplicates.
                for (Object radio : list) {
                    if (!merged.contains(radio)) {
                        merged.add(radio);
                    }
                }
                addItems(this, merged);
            });
        }
    }

    /**
     * Favourites come first, in the order the repository returns them, followed by played stations
     * not already present; contains relies on RadioData.equals. Favourites [A, B] and played [B,
     * C] give [A, B, C].
     */
    public final ArrayList loadFavourites() {
        ArrayList radioDataList = new ArrayList(this.database.copyList(this.database.getFavourites()));
        List played = this.database.copyList(this.database.getOrCreatePlaylist("PLAYLIST_PLAYED").getRadioDataList());
        Iterator iterator = played.iterator();

        while (iterator.hasNext()) {
            RadioData playedRadio = (RadioData) iterator.next();
            if (!radioDataList.contains(playedRadio)) {
                radioDataList.add(playedRadio);
            }
        }

        return radioDataList;
    }

    /**
     * Replaces each entry in place with a fresh copy found by id, so the list must support set.
     * Entries with no stored match keep their original, and nothing changes if the database is not
     * open.
     */
    public final void refreshFromDatabase(List radioDataList) {
        if (this.database.isRealmOpen()) {
            for (int i = 0; i < radioDataList.size(); ++i) {
                RadioData radioData = this.database.getRadioDataById(((RadioData) radioDataList.get(i)).getId());
                if (radioData != null) {
                    radioData = (RadioData) this.database.getUnmanagedCopy(radioData);
                    radioDataList.set(i, radioData);
                }
            }

        }
    }

    /**
     * Shows the "no results" bar. It returns quietly when there is no view.
     */
    public final void showNoResultsSnackbar() {
        View rootView = this.getView();
        if (rootView == null) {
            return;
        }
        View view = rootView.findViewById(R.id.coordinatorLayout);
        CharSequence text = view.getResources().getText(R.string.no_res_found);
        Snackbar.make(view, text, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * The empty view shows only in favourites mode when items holds no RadioData. A list with only
     * ads and the premiumView marker counts as empty, and so does a null items.
     */
    public final void updateEmptyView() {
        if (this.emptyView != null) {
            boolean hasRadios = false;
            if (this.items != null) {
                Iterator iterator = this.items.iterator();

                while (iterator.hasNext()) {
                    Object obj = iterator.next();
                    if (obj instanceof RadioData) {
                        hasRadios = true;
                        break;
                    }
                }
            }

            this.emptyView.setVisibility(!this.type.equals("TYPE_FAV") || hasRadios ? View.GONE : View.VISIBLE);
        }
    }
}
