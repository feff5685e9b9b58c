package fm.radio.sanity.radiofm.fragments;

import app.bridge.CastStateCallback;
import app.bridge.DispatchHandler;

import app.billing.ClickHandler;

import app.delegates.DebugFlagHolder;

import app.dispatch.TaggedDelegate;

import app.playback.FragmentFlagsHelper;

import app.premium.billing.AdLoadHolder;
import app.premium.billing.AdLoaderTask;
import app.premium.billing.AdRequestParcels;
import app.premium.billing.AdServiceRegistry;
import app.premium.billing.FallbackAdLoader;
import app.premium.billing.MediaItemLoader;
import app.premium.billing.PremiumBillingHandler;
import app.premium.billing.RequestData;
import app.premium.billing.RequestDataBuilder;

import app.radio.remote.RadioRepository;

import accessibility.TimeoutHelper;

import actions.PlaylistPlayedAction;

import ads.AdLoaderClient;

import checks.CastPreconditions;

import config.PlaybackHelper;

import gesture.ItemTouchListener;

import logging.AdLogger;

import premium.PremiumStatus;

import recycler.GestureListener;
import recycler.RecoverAnimation;
import recycler.TouchCallback;
import recycler.TouchHelper;

import snackbar.BarRecord;
import snackbar.ManagerCallback;
import snackbar.MessageBar;

import ui.HostActivity;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.internal.ads.Cc;
import com.google.android.gms.internal.ads.LN;
import com.google.android.gms.internal.ads.kb;
import com.google.android.gms.internal.measurement.D_2;
import com.google.android.gms.internal.measurement.E1_2;
import com.google.android.material.snackbar.SnackbarContentLayout;

import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.apis.models.RadioData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Paged list of radio stations whose source depends on type: TYPE_COUNTRY, TYPE_POPULAR,
 * TYPE_SEARCH, TYPE_SEARCH_TAG, TYPE_SEARCH_TAG_LANGUAGE or TYPE_FAV. Code reading the list must
 * check element types.
 */
public class RadioListFragment2 extends androidx.fragment.app.u_2 {
    public int page = 0;
    public String type;
    public String query;
    public TaggedDelegate database;
    /**
     * Holds RadioData entries, NativeAd objects and the "premiumView" marker string. It stays null
     * until initAdapter runs, and several methods treat null as "nothing loaded yet".
     */
    public ArrayList items;
    public RecyclerView recyclerView;
    public RadioListAdapter adapter;
    public ProgressBar progressBar;
    public ContentListener adView;
    public AdLoaderClient adLoader;
    public String language;
    public View emptyView;
    public ArrayList nativeAds = new ArrayList();

    public RadioListFragment2() {
    }

    /**
     * Builds items and the adapter from copies of the given records, then hides the progress bar.
     * If k() returns null it does nothing, so items stays null.
     */
    public final void initAdapter(Context context, List radioDataListSource) {
        if (this.k() == null) {
            return;
        }

        this.items = new ArrayList();
        this.items.addAll(this.database.copyIterable(radioDataListSource));
        this.adapter = new RadioListAdapter(context, this.items, this.database);
        this.adapter.realmHelper = new TaggedDelegate(29, this);
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.clickListener = this;
        this.adapter.adListener = this;
        this.progressBar.setVisibility(View.GONE);
    }

    /**
     * Interleaves the held native ads into items. It does nothing when items is null or no ads are
     * held.
     */
    public final void insertAds() {
        if (this.items != null && this.nativeAds.size() > 0) {
            // First ad at position 3, then one every 35 items
            int offset = 3;

            for (Iterator iterator = this.nativeAds.iterator(); iterator.hasNext(); offset += 35) {
                NativeAd ad = (NativeAd) iterator.next();
                // Each insert grows the list by one, so the limit is checked against the current
                // size. With 40 stations, ads go in at 3 and 38 (size is 41 by then), and a third
                // ad at 73 is dropped.
                if (offset >= this.items.size()) {
                    break;
                }

                this.items.add(offset, ad);
                this.adapter.a.e(offset, 1);
            }
        }

    }

    /**
     * The "param1" and "param2" keys must match those read in y. No "language" entry is put here,
     * so y falls back to "".
     */
    public static RadioListFragment2 newInstance(String type, String query) {
        RadioListFragment2 fragment = new RadioListFragment2();
        Bundle args = new Bundle();
        args.putString("param1", type);
        args.putString("param2", query);
        fragment.N(args);
        return fragment;
    }

    @Override
    public final void y(Bundle savedInstanceState) {
        super.y(savedInstanceState);
        // z calls type.equals without a null check, so type has to be set here before the view is
        // created.
        if (this.F != null) {
            this.type = this.F.getString("param1");
            this.query = this.F.getString("param2");
            // Read only by the TYPE_SEARCH_TAG_LANGUAGE request. It defaults to an empty string
            // when absent.
            this.language = this.F.getString("language", "");
        }
    }

    @Override
    public final View z(LayoutInflater inflater, ViewGroup container) {
        // Each new view starts with an empty ad list.
        this.nativeAds = new ArrayList();

        View fragmentView = inflater.inflate(R.layout.radio_list_fragment, container, false);
        this.progressBar = (ProgressBar) fragmentView.findViewById(R.id.progress_bar);
        this.progressBar.setVisibility(View.VISIBLE);
        this.emptyView = fragmentView.findViewById(R.id.emptyFavourites);
        View button = fragmentView.findViewById(R.id.emptyFavouritesBrowse);
        button.setOnClickListener(new ClickHandler(9, this));
        this.database = new TaggedDelegate(this.k());
        // Every new view requests page 0 first. The scroll listener receives the same apiService
        // instance.
        this.page = 0;
        PreCachingLayoutManager mLayoutManager = new PreCachingLayoutManager();
        RadioRepository apiService = new RadioRepository();
        this.recyclerView = (RecyclerView) fragmentView.findViewById(R.id.search_results_list);
        this.recyclerView.setLayoutManager(mLayoutManager);
        PaginationScrollListener scrollListener = new PaginationScrollListener(this, mLayoutManager, apiService);
        this.recyclerView.setOnScrollListener(scrollListener);
        // type must equal one of these strings exactly. An unknown type starts no load, so
        // initAdapter never runs and the progress bar stays visible.
        if (this.type.equals("TYPE_COUNTRY")) {
            apiService.loadByCountry(this.page, this.query, new LN(this, fragmentView, 5, false));
        }

        if (this.type.equals("TYPE_POPULAR")) {
            apiService.loadTopVoted(this.page, new android.support.v4.media.session.w_2(this, fragmentView, apiService, 17));
        }

        if (this.type.equals("TYPE_SEARCH")) {
            apiService.loadByName(this.page, this.query, new D_2(this, fragmentView, 3, false));
        }

        if (this.type.equals("TYPE_SEARCH_TAG")) {
            apiService.loadByTag(this.page, this.query, new E1_2(this, 3, fragmentView));
        }

        if (this.type.equals("TYPE_SEARCH_TAG_LANGUAGE")) {
            apiService.loadByTagAndLanguage(this.page, this.query, this.language, new PlaylistPlayedAction(this, 18, fragmentView));
        }

        // Favourites come synchronously from the local database rather than from apiService. Only
        // this type gets swipe handling.
        if (this.type.equals("TYPE_FAV")) {
            ArrayList radioDataList = this.loadFavourites();
            this.initAdapter(fragmentView.getContext(), radioDataList);
            this.updateEmptyView();
            FragmentFlagsHelper callback = new FragmentFlagsHelper(this.adapter);
            TouchHelper touchHelper = new TouchHelper(callback);
            // Attach the swipe helper to the list, detaching it from a previous list first
            RecyclerView target = this.recyclerView;
            RecyclerView attached = touchHelper.recyclerView;
            if (attached != target) {
                ItemTouchListener touchListener = touchHelper.itemTouchListener;
                // Only a helper that was already attached elsewhere needs its listeners,
                // animations, velocity tracker and gesture state torn down.
                if (attached != null) {
                    attached.a0(touchHelper);
                    RecyclerView previous = touchHelper.recyclerView;
                    previous.Q.remove(touchListener);
                    if (previous.R_3 == touchListener) {
                        previous.R_3 = null;
                    }
                    ArrayList attachListeners = touchHelper.recyclerView.f0;
                    if (attachListeners != null) {
                        attachListeners.remove(touchHelper);
                    }
                    ArrayList animations = touchHelper.recoverAnimations;
                    for (int i = animations.size() - 1; i >= 0; i--) {
                        RecoverAnimation animation = (RecoverAnimation) animations.get(0);
                        animation.animator.cancel();
                        TouchCallback.clearView(animation.viewHolder);
                    }
                    animations.clear();
                    touchHelper.overdrawChild = null;
                    VelocityTracker velocityTracker = touchHelper.velocityTracker;
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        touchHelper.velocityTracker = null;
                    }
                    GestureListener gestureListener = touchHelper.gestureListener;
                    if (gestureListener != null) {
                        gestureListener.enabled = false;
                        touchHelper.gestureListener = null;
                    }
                    if (touchHelper.gestureDetector != null) {
                        touchHelper.gestureDetector = null;
                    }
                }
                touchHelper.recyclerView = target;
                if (target != null) {
                    Resources resources = target.getResources();
                    // Swipe thresholds are read from the target list's resources, so they follow
                    // its display density.
                    touchHelper.swipeEscapeVelocity = resources.getDimension(androidx.recyclerview.R.dimen.item_touch_helper_swipe_escape_velocity);
                    touchHelper.maxSwipeEscapeVelocity = resources.getDimension(androidx.recyclerview.R.dimen.item_touch_helper_swipe_escape_max_velocity);
                    touchHelper.touchSlop = ViewConfiguration.get(touchHelper.recyclerView.getContext()).getScaledTouchSlop();
                    touchHelper.recyclerView.g(touchHelper);
                    touchHelper.recyclerView.Q.add(touchListener);
                    RecyclerView current = touchHelper.recyclerView;
                    if (current.f0 == null) {
                        current.f0 = new ArrayList<>();
                    }
                    current.f0.add(touchHelper);
                    touchHelper.gestureListener = new GestureListener(touchHelper);
                    touchHelper.gestureDetector = new DispatchHandler(touchHelper.recyclerView.getContext(), touchHelper.gestureListener);
                }
            }
        }

        // Ads load only when k() is non-null, the user is not premium, and the "ads_enabled" flag
        // is true.
        if (this.k() != null && !PremiumStatus.isPremium(this.k()) && PlaybackHelper.getInstance().getBoolean("ads_enabled")) {
            HostActivity context = this.k();
            CastPreconditions.checkNotNull(context, "context cannot be null");
            AdServiceRegistry registry = AdServiceRegistry.instance;
            PremiumBillingHandler billingHandler = registry.handler;
            Cc builder = new Cc();
            AdLoaderTask adLoaderBuilder = new AdLoaderTask(billingHandler, context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", builder);
            MediaItemLoader adLoader = (MediaItemLoader) adLoaderBuilder.execute(context, false);
            CastStateCallback listener = new CastStateCallback(22, this);

            try {
                // A failed listener registration is only logged. Building and loading still go
                // ahead.
                adLoader.addNativeAdListener(new kb(1, listener));
            } catch (RemoteException e) {
                AdLogger.logWarning("Failed to add google native ad listener", e);
            }
            try {
                // If building fails, a client around FallbackAdLoader is used instead, so
                // this.adLoader is set before loadAds is called below.
                this.adLoader = new AdLoaderClient(context, adLoader.build());
            } catch (RemoteException e) {
                AdLogger.logError("Failed to build AdLoader.", e);
                AdLoadHolder placeholderAdLoader = new AdLoadHolder(new FallbackAdLoader());
                this.adLoader = new AdLoaderClient(context, placeholderAdLoader);
            }

                List testDeviceIds = Arrays.asList("DEDD72E0AE8DF2DC0760D3A7E8EC05B8", "615F5A81368CC9B7F636F770A09DA418");
                ArrayList testDeviceIds2 = new ArrayList();
                testDeviceIds2.clear();
                if (testDeviceIds != null) {
                    testDeviceIds2.addAll(testDeviceIds);
                }

                F2.n_2 configuration = new F2.n_2(testDeviceIds2);
                MobileAds.a(configuration);

            AdLoaderClient loader = this.adLoader;
            RequestDataBuilder requestBuilder = new RequestDataBuilder();
            ((HashSet) requestBuilder.testDevices).add("B3EEABB8EE11C2BE770B684D95219ECB");
            RequestData requestData = new RequestData(requestBuilder);
            try {
                loader.delegate.loadAds(AdRequestParcels.create(loader.context, requestData), 5);
            } catch (RemoteException e) {
                AdLogger.logError("Failed to load ads.", e);
            }
        }

        // Non-premium users get the "premiumView" marker at index 0, which shifts every station
        // index after it by one.
        if (this.items != null && !PremiumStatus.isPremium(this.k())) {
            this.items.add(0, "premiumView");
            this.adapter.a.e(0, 1);
        }

        return fragmentView;
    }

    @Override
    public final void E() {
        this.e0 = true;
        if (this.adapter != null) {
            int end = this.adapter.items.size();
            this.adapter.a.d(0, end);
        }

        // Favourites can change between calls, so each call reloads them. items is rebuilt only
        // when the RadioData sequence differs; ads and the marker are left out of the comparison.
        if (this.type.equals("TYPE_FAV")) {
            // Skipped unless the database reports alive. A() calls close2 on it.
            if (this.items != null && this.adapter != null && this.database.isAlive()) {
                ArrayList tmpList = this.loadFavourites();
                ArrayList itemsTmp = new ArrayList();
                Iterator iterator = this.items.iterator();

                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    if (next instanceof RadioData) {
                        itemsTmp.add((RadioData) next);
                    }
                }

                // List.equals compares order as well as elements, so a reorder alone triggers a
                // rebuild.
                if (!itemsTmp.equals(tmpList)) {
                    this.items.removeIf(new RadioOrAdPredicate());
                    this.items.addAll(tmpList);
                    this.insertAds();
                    this.adapter.d();
                }

                this.updateEmptyView();
            }
        }
    }

    @Override
    public final void C() {
        this.e0 = true;
        if (this.adView != null) {
            this.adView.onContentChanged();
        }
    }

    /**
     * Calls a() on every held native ad and close2 on the database. database can be null if z
     * never ran.
     */
    @Override
    public final void A() {
        this.e0 = true;
        Iterator iterator = this.nativeAds.iterator();

        while (iterator.hasNext()) {
            NativeAd nativeAd = (NativeAd) iterator.next();
            nativeAd.a();
        }

        if (this.database != null) {
            this.database.close2();
        }

    }

    /**
     * Appends a page of results. It does nothing while items is null or result is null.
     */
    public static void addItems(RadioListFragment2 fragment, List result) {
        if (fragment.items != null && result != null) {
            int previousSize = fragment.items.size();
            fragment.items.addAll(result);
            fragment.adapter.items.addAll(result);
            int newItemsCount = fragment.items.size() - 1;
            fragment.adapter.a.e(previousSize, newItemsCount);
        }

    }

    /**
     * Favourites come first, then played stations not already among them, in playlist order.
     * contains relies on RadioData.equals and makes this a linear scan per played station.
     */
    public final ArrayList loadFavourites() {
        ArrayList radioDataList = new ArrayList(this.database.copyIterable(this.database.getFavourites()));
        ArrayList played = this.database.copyIterable(this.database.getOrCreatePlaylist("PLAYLIST_PLAYED").getRadioDataList());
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
     * alive.
     */
    public final void refreshFromDatabase(List radioDataList) {
        if (this.database.isAlive()) {
            for (int i = 0; i < radioDataList.size(); ++i) {
                RadioData radioData = this.database.getRadioDataById(((RadioData) radioDataList.get(i)).getId());
                if (radioData != null) {
                    radioData = (RadioData) this.database.copyFromRealm(radioData);
                    radioDataList.set(i, radioData);
                }
            }

        }
    }

    /**
     * Shows the "no results" bar. It returns quietly when g0 is null, and throws
     * IllegalArgumentException if no CoordinatorLayout or FrameLayout ancestor exists.
     */
    public final void showNoResultsSnackbar() {
        View rootView = this.g0;
        if (rootView == null) {
            return;
        }
        View view = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        CharSequence text = view.getResources().getText(R.string.no_res_found);
        ViewGroup parent = null;
        // Walk up to a CoordinatorLayout, or else the content frame
        do {
            if (view instanceof CoordinatorLayout) {
                parent = (ViewGroup) view;
                break;
            }
            // A FrameLayout is kept as a fallback while the walk goes on, so a CoordinatorLayout
            // further up still wins. The content frame ends the walk.
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    parent = (ViewGroup) view;
                    break;
                }
                parent = (ViewGroup) view;
            }
            ViewParent viewParent = view.getParent();
            if (viewParent instanceof View) {
                view = (View) viewParent;
            } else {
                view = null;
            }
        } while (view != null);
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        TypedArray array = context.obtainStyledAttributes(MessageBar.STYLE_ATTRS);
        // -1 means the attribute is unresolved. Both attributes must resolve for the mtrl layout
        // to be used; otherwise the design layout is inflated.
        int firstResourceId = array.getResourceId(0, -1);
        int secondResourceId = array.getResourceId(1, -1);
        array.recycle();
        SnackbarContentLayout contentLayout = (SnackbarContentLayout) inflater.inflate(firstResourceId != -1 && secondResourceId != -1
                ? com.google.android.material.R.layout.mtrl_layout_snackbar_include
                : com.google.android.material.R.layout.design_layout_snackbar_include, parent, false);
        MessageBar bar = new MessageBar(context, parent, contentLayout, contentLayout);
        ((SnackbarContentLayout) bar.view.getChildAt(0)).getMessageView().setText(text);
        DebugFlagHolder manager = DebugFlagHolder.getInstance();
        int duration;
        // From API 29 the duration comes from the accessibility recommended timeout. Below that it
        // is 0.
        if (Build.VERSION.SDK_INT >= 29) {
            duration = TimeoutHelper.getRecommendedTimeout(bar.accessibilityManager);
        } else {
            duration = 0;
        }
        ManagerCallback callback = bar.managerCallback;
        // Queue the bar, or refresh its timeout if it is already showing
        synchronized (manager.lock) {
            if (!manager.isCurrent(callback)) {
                BarRecord next = (BarRecord) manager.nextRecord;
                // If this bar is already queued next, only its duration is updated, so no
                // duplicate record is queued.
                if (next != null && next.callback.get() == callback) {
                    ((BarRecord) manager.nextRecord).duration = duration;
                } else {
                    manager.nextRecord = new BarRecord(duration, callback);
                }
                BarRecord current = (BarRecord) manager.currentRecord;
                // When cancel(current, 4) returns true, showing is deferred and the new record
                // waits in nextRecord. Otherwise it is shown at once.
                if (current != null && manager.cancel(current, 4)) {
                    return;
                }
                manager.currentRecord = null;
                manager.showNext();
                return;
            }
            BarRecord current = (BarRecord) manager.currentRecord;
            current.duration = duration;
            ((Handler) manager.handler).removeCallbacksAndMessages(current);
            manager.scheduleTimeout((BarRecord) manager.currentRecord);
        }
    }

    /**
     * The empty view shows only for TYPE_FAV with no RadioData. Ads and the marker do not count as
     * content.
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
