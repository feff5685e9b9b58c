/*
 * Runs the app's main screen: a bottom navigation bar swaps fragment instances into one container,
 * a side drawer is built inline, and launch-only prompts and analytics run only when there is no
 * saved state. The home layout variant is read lazily into the shared AppConfig.homeVariant;
 * onCreate chooses the bottom menu and the Popular-slot fragment from it, and onResume recreates
 * the activity if it has changed. onSaveInstanceState stores the selected tab, and onCreate
 * restores it. Non-premium users also get a billing connection, a remove-ads drawer entry,
 * possible premium prompts and an optional banner image loaded through a request queue started
 * here. onDestroy closes the billing client and historyStore.
 */
package fm.radio.sanity.radiofm.activities;

import L0.j_2;

import R4.f0_2;
import R4.w_2;

import V0.l_2;
import V0.s_2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.emoji2.text.p_2;
import androidx.fragment.app.B_2;
import androidx.fragment.app.K_2;
import androidx.fragment.app.L_2;
import androidx.fragment.app.t_2;
import androidx.fragment.app.z_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import billing.BillingManager;

import callbacks.IndexedListener;

import com.google.android.gms.internal.ads.ml;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mikepenz.materialize.view.ScrimInsetsRelativeLayout;

import config.AppConfig;

import data.LocalStore;

import dialogs.DialogHolder;

import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.fragments.HomeFragment;
import fm.radio.sanity.radiofm.fragments.RadioListFragment;
import fm.radio.sanity.radiofm.fragments.RecentSongsFragment;
import fm.radio.sanity.radiofm.fragments.SearchFragment;

import app.listeners.UiRunnable;
import app.listeners.ViewClickListener;

import helpers.ActivityHelper;

import logging.Logger;

import ui.widget.MultiHandler;

import runnables.TaskRunnable;

import setup.StartupHelper;

import tasks.StartupTask;

import theme.ThemeManager;

import app.ui.ActionBarDelegate;
import app.ui.ActivityIndex;
import app.ui.ActivityViews;
import app.ui.EdgeToEdge;
import app.ui.PlaybackControlsActivity;

import util.AppLog;
import util.DialogClickListener;
import util.NoRateButtonListener;
import util.RateButtonListener;
import util.RatingDialog;

import version.VersionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Every field below except NONE, isPremium and backCallback is assigned in onCreate, so none
 * should be read before that point.
 */
public class MainActivity extends PlaybackControlsActivity {
    public static final int NONE = 0;

    /**
     * Its menu resource depends on the home variant, and its selected item id is the value saved
     * and restored across recreation.
     */
    public BottomNavigationView bottomBar;
    public FrameLayout fragmentContainer;
    public ActionBarDelegate appHelper;
    /**
     * The tab fragments are created once in onCreate and reused by every showTabFragment call, so
     * switching tabs replaces the container's fragment but never builds a new instance.
     */
    public RadioListFragment countriesFragment;
    public SearchFragment favoritesFragment;
    public HomeFragment homeFragment;
    public SearchFragment popularFragment;
    /**
     * Only showLanguageFragment assigns this, so it does not track the tab fragments.
     */
    public SearchFragment currentFragment;
    public RecentSongsFragment songsFragment;
    // true when the categories home variant is active
    public boolean useCategoriesHome;
    public Toolbar toolbar;
    /**
     * Assigned from p5.c_2.c() in onCreate, the same call the home-variant lookups make; later
     * read for the show_my_banner flag.
     */
    public p5.c_2 remoteConfig;
    /**
     * Set from AppConfig.isPremium early in onCreate, before the drawer, billing, dialogs, banner
     * and options menu read it.
     */
    public boolean isPremium = false;
    /**
     * Assigned only on the non-premium path, so onDestroy's null check skips the billing-client
     * close for premium users.
     */
    public BillingManager adLoader;
    /**
     * Null until the drawer build at the end of onCreate; onPostCreate checks for null before
     * casting its B field to the builder.
     */
    public l_2 drawerHolder;

    /**
     * Registered with o() only after the drawer exists; onPostCreate passes it whether the drawer
     * view is open.
     */
    public final B_2 backCallback = new B_2(1, this);

    /**
     * Consulted in onCreate to pick the initial tab and closed in onDestroy.
     */
    public LocalStore historyStore;
    public FirebaseAnalytics analytics;

    /**
     * Builds one primary drawer row with the given label, icon and identifier, tinted by the
     * theme's colorOnSurfaceVariant. onCreate uses the distinct identifiers 1 (categories), 2
     * (give stars), 3 (audiobooks), 4 (podcasts) and 5 (remove ads), so each row stays
     * distinguishable. The remove-ads caller overwrites h afterwards with the primary color.
     */
    public final R5.c_2 createDrawerItem(int labelRes, int iconRes, long ident) {
        final R5.c_2 item = new R5.c_2();
        item.j = 1;
        item.e = new P5.a_2(labelRes, 2);
        final P5.a_2 iconValue = new P5.a_2(1);
        iconValue.B = iconRes;
        item.d = iconValue;
        item.f = true;
        // Resolved from the theme at build time, so the tint follows whatever theme is active when
        // the drawer is created.
        final int tintColor = AppLog.resolveColor(this, com.google.android.material.R.attr.colorOnSurfaceVariant);
        final P5.a_2 tintHolder = new P5.a_2(0);
        tintHolder.B = tintColor;
        item.h = tintHolder;
        item.a = ident;
        item.c = false;
        return item;
    }

    /**
     * Builds a new SearchFragment each time, rather than reusing a tab instance, and stores lang
     * under the key "language" through target.F before the fragment is committed. It replaces
     * whatever occupies the container and hides the bottom bar, so the tab bar does not reflect
     * this screen.
     */
    public final void showLanguageFragment(String typeId, String category, String lang) {
        final SearchFragment target = SearchFragment.newInstance(typeId, category);
        target.F.putString("language", lang);
        // Recorded as currentFragment before the listener is attached and the transaction is
        // committed.
        currentFragment = target;
        target.listener = new ActivityIndex(this, 0);
        final L_2 fragmentManager = v();
        final androidx.fragment.app.a_2 txn = new androidx.fragment.app.a_2(fragmentManager);
        txn.j(R.id.fragmentContainer, currentFragment);
        txn.c();
        txn.f();
        bottomBar.setVisibility(View.GONE);
    }

    /**
     * Maps a bottom-nav item id to one of the instances made in onCreate and replaces the
     * container's content with it. Any other id returns without starting a transaction.
     */
    public final void showTabFragment(int pos) {
        t_2 target;
        if (pos == R.id.recentCard) {
            target = favoritesFragment;
        } else if (pos == R.id.popularCard) {
            // The same lazy rule appears in onCreate and onResume and must stay identical there.
            // Any remote value other than "list", including an empty or missing one, becomes
            // "categories"; for example "grid" becomes categories. Once set, the value is never
            // recomputed.
            if (AppConfig.homeVariant == null) {
                AppConfig.homeVariant = "list".equals(p5.c_2.c().e("home_screen_variant"))
                        ? "list"
                        : "categories";
            }
            // In the categories variant the Popular slot shows homeFragment; in the list variant
            // it shows popularFragment.
            target = "categories".equals(AppConfig.homeVariant) ? homeFragment : popularFragment;
        } else if (pos == R.id.countriesCard) {
            target = countriesFragment;
        } else if (pos == R.id.songsCard) {
            target = songsFragment;
        } else {
            return;
        }
        final L_2 fragmentManager = v();
        final androidx.fragment.app.a_2 tx = new androidx.fragment.app.a_2(fragmentManager);
        tx.j(R.id.fragmentContainer, target);
        tx.f();
    }

    @Override
    public final void onCreate(Bundle instState) {
        // The order of steps matters: views and the toolbar come first, then the bottom bar and
        // initial tab, launch prompts, remote config, the drawer wrap of the content view, version
        // and premium dialogs, and finally the banner request. The drawer build moves the existing
        // content view, so it must follow setContentView and the findViewById calls that rely on
        // the original hierarchy.
        super.onCreate(instState);
        setContentView(R.layout.activity_main);
        EdgeToEdge.apply(findViewById(R.id.coordinator), findViewById(R.id.appBarLayout), findViewById(R.id.options));
        appHelper = new ActionBarDelegate(this);
        analytics = FirebaseAnalytics.getInstance(this);
        // Read before anything that branches on premium status: drawer items, billing, dialogs and
        // the banner.
        isPremium = AppConfig.isPremium(this);

        AppLog.register(this, new IndexedListener(3, this));

        toolbar = findViewById(R.id.toolbar);
        C(toolbar);
        u().B();
        historyStore = new LocalStore(this);
        final K_2 fragmentManager = v();
        final o5.c_2 callback = new o5.c_2(23, this);
        // The wrapper is added to the copy-on-write list held at reg.C, so adding it does not
        // disturb an iteration already running over the list.
        final V0.e_2 reg = fragmentManager.o;
        ((CopyOnWriteArrayList) reg.C).add(new z_2(callback));

        fragmentContainer = findViewById(R.id.fragmentContainer);
        StartupHelper.init(this);

        // --- Instantiate all fragments once ---
        countriesFragment = new RadioListFragment();
        // Popular and favorites are both SearchFragment instances and differ only in the type
        // argument.
        songsFragment = new RecentSongsFragment();
        popularFragment = SearchFragment.newInstance("TYPE_POPULAR", "");
        favoritesFragment = SearchFragment.newInstance("TYPE_FAV", "");

        // Home (categories) fragment — replaces the Popular tab in the categories variant
        homeFragment = new HomeFragment();

        AppLog.isHuawei(this);

        bottomBar = findViewById(R.id.bottomBar);

        // Determine home variant
        if (AppConfig.homeVariant == null) {
            AppConfig.homeVariant = "list".equals(p5.c_2.c().e("home_screen_variant"))
                    ? "list"
                    : "categories";
        }
        // Held in a field for the whole life of this instance; a later change to
        // AppConfig.homeVariant is noticed only by onResume.
        useCategoriesHome = "categories".equals(AppConfig.homeVariant);

        // The categories menu is used with homeFragment. The code only ever preselects recentCard
        // in the list variant, so that variant's menu is assumed to contain it.
        if (useCategoriesHome) {
            bottomBar.a(R.menu.bottom_nav_home);
        } else {
            bottomBar.a(R.menu.bottom_nav);
        }

        bottomBar.setOnItemSelectedListener(new ActivityIndex(this, 2));
        bottomBar.setOnItemReselectedListener(new ActivityIndex(this, 3));

        // The categories variant always opens on popularCard. The list variant opens on recentCard
        // when historyStore.getStations(true) returns a non-empty list, and on popularCard
        // otherwise.
        int initialTab;
        if (!useCategoriesHome && !historyStore.getStations(true).isEmpty()) {
            initialTab = R.id.recentCard;
        } else {
            initialTab = R.id.popularCard;
        }
        // A saved "selected_tab" from onSaveInstanceState overrides the computed default; if the
        // key is missing, the default stays.
        if (instState != null) {
            initialTab = instState.getInt("selected_tab", initialTab);
        }

        // If the bar already shows initialTab, setting it again would not go through the normal
        // item-selected path, so the fragment is shown directly. Otherwise setSelectedItemId
        // routes the change through the listeners registered above.
        if (bottomBar.getSelectedItemId() == initialTab)
            showTabFragment(initialTab);
        else
            bottomBar.setSelectedItemId(initialTab);
        View searchBar = findViewById(R.id.searchBar);
        // Exactly one search entry point appears: this bar when show_search_bar is true, otherwise
        // the menu item that onCreateOptionsMenu makes visible.
        searchBar.setVisibility(getResources().getBoolean(R.bool.show_search_bar) ? View.VISIBLE : View.GONE);
        searchBar.setOnClickListener(new ViewClickListener(3, this));

        boolean isAppLaunch = false;
        boolean rateDialogShown = false;

        // A fresh creation has no saved state. Recreation after rotation or after onResume's
        // recreate() passes a Bundle, so launch counters and prompts run only once per real
        // launch.
        if (instState == null) {
            isAppLaunch = true;
        }

        if (isAppLaunch) {
            // numOfAccess counts launches and is written back at once with apply(). From the
            // fourth launch on, rate_show is logged, and the dialog opens unless the "disabled"
            // preference is true. For example, launches 1 to 3 store 1, 2 and 3 without showing
            // anything, and launch 4 shows the dialog.
            final RatingDialog rater = new RatingDialog(this);
            rater.enabled = true;
            rater.threshold = 5;
            rater.build();
            final SharedPreferences sp = rater.prefs;
            SharedPreferences.Editor edit = sp.edit();

            int appLaunchCount = sp.getInt("numOfAccess", 0);
            appLaunchCount++;
            edit.putInt("numOfAccess", appLaunchCount);
            edit.apply();
            if (appLaunchCount >= 4) {
                rater.analytics.logEvent("rate_show", null);
                if (!sp.getBoolean("disabled", false)) {
                    rater.build();
                    // Showing a dialog on a finishing activity would fail to attach a window, so
                    // it is skipped and rateDialogShown stays false.
                    if (!isFinishing()) {
                        rater.dialog.show();
                        // Later blocks read this flag so the premium dialog never opens in the
                        // same launch as this rating dialog.
                        rateDialogShown = true;
                    }
                }
            }
        }
        // The defaults from remote_config_defaults give the home_screen_variant and show_my_banner
        // keys a value before any fetched data arrives.
        remoteConfig = p5.c_2.c();
        final H1.o_2 settingsBuilder = new H1.o_2();
        final H1.o_2 settings = new H1.o_2(settingsBuilder);
        final p5.c_2 remote = remoteConfig;
        h3.e_2.g(new p5.a_2(remote, 0, settings), remote.c);
        remoteConfig.g(R.xml.remote_config_defaults);
        // The 12-hour interval is passed in seconds, 43,200. The l_2 callback receives the result
        // of that call.
        this.remoteConfig.a(TimeUnit.HOURS.toSeconds(12)).b(new l_2(29, this));
        // The theme name is lowercased so the user property value does not depend on
        // capitalization.
        String themeVersion = ThemeManager.getInstance().getTheme(false).name.toLowerCase();
        analytics.setUserProperty("Theme_Version", themeVersion);
        // Normally already set by the earlier lookup; the guard only keeps the rule identical if
        // that lookup is ever moved.
        if (AppConfig.homeVariant == null) {
            AppConfig.homeVariant = "list".equals(p5.c_2.c().e("home_screen_variant"))
                    ? "list"
                    : "categories";
        }
        analytics.setUserProperty("home_variant", AppConfig.homeVariant);
        // Handle Material Drawer
        final O5.d_2 builder = new O5.d_2();
        builder.a = false;
        // A single provider instance is shared by the main, secondary and footer configs.
        final o5.c_2 iProvider = new o5.c_2(6);

        builder.e = true;
        builder.g = false;
        // -1 means unset for j (background color resource), k (background drawable resource) and l
        // (slider width). The build steps below test for -1 and fall back to the theme background
        // and the computed width.
        builder.j = -1;
        builder.k = -1;
        builder.l = -1;
        // m is the drawer's gravity; the slider's layout params and onPostCreate's open check both
        // read it.
        builder.m = Gravity.START;
        builder.n = true;
        builder.r = true;
        builder.s = 0;
        builder.t = 0L;

        final D5.a_2 mainConfig = new D5.a_2();
        mainConfig.e = iProvider;
        builder.w = mainConfig;

        final D5.a_2 secondaryConfig = new D5.a_2();
        secondaryConfig.e = iProvider;
        builder.x = secondaryConfig;

        final D5.a_2 footerConfig = new D5.a_2();
        footerConfig.e = iProvider;
        builder.y = footerConfig;

        final E5.a_2 extensions = new E5.a_2();
        new SparseIntArray();
        builder.z = extensions;

        final x0.i defaultAnimator = new x0.i();
        builder.A = defaultAnimator;

        builder.B = new ArrayList<>();
        builder.C = true;
        builder.D = 50;
        builder.b();

        // d is the root whose first child is later moved inside the drawer layout.
        ViewGroup layout = findViewById(android.R.id.content);
        builder.d = layout;

        // Required: the build throws "please pass an activity" when b is null. b is cleared once
        // the drawer is built.
        builder.b = this;

        LinearLayoutManager layoutManager = new LinearLayoutManager();
        builder.c = layoutManager;

        builder.f = toolbar;

        // These override the earlier values. e turns on the window status-bar adjustments in the
        // build, and g adds the bottom padding from f0_2.x to the list and footer.
        builder.g = true;
        builder.e = true;

        MultiHandler handler = new MultiHandler(1, this);
        builder.E = handler;
        // With t at -1 the selection step sets s to -1 instead of searching, so no row starts
        // selected. With 0 the search would be skipped and s would stay 0.
        builder.t = -1L;

        R5.e_2 header1 = new R5.e_2();
        header1.d = new P5.a_2(R.string.drawer_section_radio, 2);
        header1.e = false;

        // Each section's array is appended to builder.x, so the blocks' order sets the drawer's
        // order: radio section, then remove ads, then "more".
        R5.b_2[] radioItems = {header1,
                createDrawerItem(R.string.categories, R.drawable.ic_categories, 1L)};
        D5.a_2 radioTarget = builder.x;
        List radioList = Arrays.asList(radioItems);
        ArrayList radioFiltered = new ArrayList<>(radioList.size());
        // Null entries are dropped before insertion, which lets the same append code take arrays
        // that contain optional items.
        for (Object entry : radioList) {
            R5.b_2 drawerItem = (R5.b_2) entry;
            if (drawerItem == null) {
                continue;
            }
            radioFiltered.add(drawerItem);
        }
        // When f is set, ids are assigned by the config's e provider, which is iProvider here,
        // with C5.f_2.a as the fallback when e is null.
        if (radioTarget.f) {
            o5.c_2 idDistributor = radioTarget.e;
            (idDistributor == null ? C5.f_2.a : idDistributor).d(radioFiltered);
        }
        C5.d_2 radioAdapter = radioTarget.a;
        ml radioItemList = radioTarget.c;
        // The new rows are appended to the ArrayList in radioItemList.C, and the owner is told the
        // start position and count. With an adapter, that position is offset by A(radioTarget.b).
        // For example, an offset of 0 with 2 existing items and 2 new ones gives D(2, 2).
        if (radioAdapter != null) {
            int order = radioAdapter.A(radioTarget.b);
            ArrayList current = (ArrayList) radioItemList.C;
            int start = current.size();
            current.addAll(radioFiltered);
            C5.d_2 owner = (C5.d_2) radioItemList.B;
            if (owner != null) {
                owner.D(order + start, radioFiltered.size());
            }
        } else {
            ArrayList current = (ArrayList) radioItemList.C;
            int start = current.size();
            current.addAll(radioFiltered);
            C5.d_2 owner = (C5.d_2) radioItemList.B;
            if (owner != null) {
                owner.D(start, radioFiltered.size());
            }
        }
        radioTarget.a(radioFiltered);

        // Non-premium only: the billing connection starts and a highlighted remove-ads row with
        // identifier 5 is appended between the radio and "more" sections.
        if (!isPremium) {
            ActionBarDelegate svc = this.appHelper;
            BillingManager billing = new BillingManager(this, svc);
            adLoader = billing;
            billing.startConnection();
            runOnUiThread(new UiRunnable(billing, 1));
            final int primaryColor = AppLog.resolveColor(this, androidx.appcompat.R.attr.colorPrimary);
            // The background holder (h) and text holder (g) both use the theme's colorPrimary,
            // replacing the default tint set by createDrawerItem.
            final int highlight = primaryColor;
            final int textColor = primaryColor;

            R5.c_2 adsItem = createDrawerItem(R.string.remove_ads, R.drawable.ic_no_ads, 5L);
            final P5.a_2 bgHolder = new P5.a_2(0);
            bgHolder.B = highlight;
            adsItem.h = bgHolder;
            final P5.a_2 textHolder = new P5.a_2(0);
            textHolder.B = textColor;
            adsItem.g = textHolder;

            R5.b_2[] adsItems = {adsItem};
            D5.a_2 adsTarget = builder.x;
            List adsList = Arrays.asList(adsItems);
            ArrayList adsFiltered = new ArrayList<>(adsList.size());
            for (Object entry : adsList) {
                R5.b_2 drawerItem = (R5.b_2) entry;
                if (drawerItem == null) {
                    continue;
                }
                adsFiltered.add(drawerItem);
            }
            if (adsTarget.f) {
                o5.c_2 idDistributor = adsTarget.e;
                (idDistributor == null ? C5.f_2.a : idDistributor).d(adsFiltered);
            }
            C5.d_2 adsAdapter = adsTarget.a;
            ml adsItemList = adsTarget.c;
            if (adsAdapter != null) {
                int order = adsAdapter.A(adsTarget.b);
                ArrayList current = (ArrayList) adsItemList.C;
                int start = current.size();
                current.addAll(adsFiltered);
                C5.d_2 owner = (C5.d_2) adsItemList.B;
                if (owner != null) {
                    owner.D(order + start, adsFiltered.size());
                }
            } else {
                ArrayList current = (ArrayList) adsItemList.C;
                int start = current.size();
                current.addAll(adsFiltered);
                C5.d_2 owner = (C5.d_2) adsItemList.B;
                if (owner != null) {
                    owner.D(start, adsFiltered.size());
                }
            }
            adsTarget.a(adsFiltered);
        }

        R5.e_2 header2 = new R5.e_2();
        header2.d = new P5.a_2(R.string.more, 2);
        // Identifiers 4, 3 and 2 keep these rows distinct from the categories row (1) and the
        // remove-ads row (5).
        R5.b_2[] moreItems = {header2,
                createDrawerItem(R.string.podcasts, R.drawable.podcasts, 4L),
                createDrawerItem(R.string.audiobooks, R.drawable.audiobooks, 3L),
                createDrawerItem(R.string.give_stars, R.drawable.ic_star_outline, 2L)};
        D5.a_2 moreTarget = builder.x;
        List moreList = Arrays.asList(moreItems);
        ArrayList moreFiltered = new ArrayList<>(moreList.size());
        for (Object entry : moreList) {
            R5.b_2 drawerItem = (R5.b_2) entry;
            if (drawerItem == null) {
                continue;
            }
            moreFiltered.add(drawerItem);
        }
        if (moreTarget.f) {
            o5.c_2 idDistributor = moreTarget.e;
            (idDistributor == null ? C5.f_2.a : idDistributor).d(moreFiltered);
        }
        C5.d_2 moreAdapter = moreTarget.a;
        ml moreItemList = moreTarget.c;
        if (moreAdapter != null) {
            int order = moreAdapter.A(moreTarget.b);
            ArrayList current = (ArrayList) moreItemList.C;
            int start = current.size();
            current.addAll(moreFiltered);
            C5.d_2 owner = (C5.d_2) moreItemList.B;
            if (owner != null) {
                owner.D(order + start, moreFiltered.size());
            }
        } else {
            ArrayList current = (ArrayList) moreItemList.C;
            int start = current.size();
            current.addAll(moreFiltered);
            C5.d_2 owner = (C5.d_2) moreItemList.B;
            if (owner != null) {
                owner.D(start, moreFiltered.size());
            }
        }
        moreTarget.a(moreFiltered);

        // Build the drawer
        if (builder.a) {
            // The builder allows one build only; a is set to true right after the checks pass.
            throw new RuntimeException("you must not reuse a DrawerBuilder builder");
        }
        Activity builderActivity = builder.b;
        if (builderActivity == null) {
            throw new RuntimeException("please pass an activity");
        }
        builder.a = true;
        // The drawer layout is inflated without attaching it; the next steps insert it manually in
        // place of the content.
        if (builder.h == null) {
            builder.h = (DrawerLayout) builderActivity.getLayoutInflater()
                    .inflate(com.mikepenz.materialdrawer.R.layout.material_drawer, builder.d, false);
        }
        Activity rootActivity = builder.b;
        ViewGroup contentView = (ViewGroup) rootActivity.findViewById(android.R.id.content);
        ViewGroup rootView = builder.d;
        boolean translucentStatus = builder.e;
        ViewGroup drawerContainer = builder.h;
        if (drawerContainer == null) {
            throw new RuntimeException("please pass a container");
        }
        // The content view must be removed from its parent before it can be added to the drawer
        // layout, since a view can have only one parent. Both are added with match-parent (-1)
        // sizes, so the drawer layout takes the content's place and wraps it.
        View contentChild = rootView.getChildAt(0);
        rootView.removeView(contentChild);
        drawerContainer.addView(contentChild, new FrameLayout.LayoutParams(-1, -1));
        rootView.addView(drawerContainer, new ViewGroup.LayoutParams(-1, -1));
        // Both window adjustments run only when e is true: one flag is added, one bit is cleared
        // through the mask, and the status bar color is set to 0, fully transparent.
        if (translucentStatus) {
            rootActivity.getWindow().addFlags(Integer.MIN_VALUE);
        }
        if (translucentStatus) {
            Window window = rootActivity.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.flags &= 0xfbffffff;
            window.setAttributes(attributes);
            rootActivity.getWindow().setStatusBarColor(0);
        }
        Activity toggleActivity = builder.b;
        O5.a_2 navigationClick = new O5.a_2(builder, 0);
        // A toggle is made only when n is true, none was supplied in o, and a toolbar is present.
        // Its starting position is 1 if the drawer view found by f is open and 0 otherwise, and
        // its description string follows the same test.
        if (builder.n && builder.o == null) {
            Toolbar drawerToolbar = builder.f;
            if (drawerToolbar != null) {
                DrawerLayout toggleLayout = builder.h;
                int drawerOpen = com.mikepenz.materialdrawer.R.string.material_drawer_open;
                int drawerClose = com.mikepenz.materialdrawer.R.string.material_drawer_close;
                O5.b_2 toggle = new O5.b_2(builder, toggleActivity, toggleLayout, drawerToolbar, drawerOpen, drawerClose);
                builder.o = toggle;
                DrawerLayout toggleDrawer = toggle.b;
                View startDrawer = toggleDrawer.f(8388611);
                if (startDrawer != null ? DrawerLayout.o(startDrawer) : false) {
                    toggle.e(1.0F);
                } else {
                    toggle.e(0.0F);
                }
                View currentDrawer = toggleDrawer.f(8388611);
                int description = (currentDrawer != null ? DrawerLayout.o(currentDrawer) : false) ? toggle.e : toggle.d;
                boolean warned = toggle.f;
                h.a_2 toggleDelegate = toggle.a;
                // The warning is logged only once per toggle, because toggle.f is set after the
                // first warning.
                if (!warned && !toggleDelegate.b()) {
                    Log.w("ActionBarDrawerToggle",
                            "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
                    toggle.f = true;
                }
                toggleDelegate.s(toggle.c, description);
            }
        }
        Toolbar navToolbar = builder.f;
        if (navToolbar != null) {
            navToolbar.setNavigationOnClickListener(navigationClick);
        }
        // The drawer layout always gets one listener: the toggle when it exists, otherwise an
        // O5.c_2 built on the builder.
        O5.b_2 drawerToggle = builder.o;
        if (drawerToggle != null) {
            builder.h.a(drawerToggle);
        } else {
            builder.h.a(new O5.c_2(0, builder));
        }
        (builder.i = (ScrimInsetsRelativeLayout) builder.b.getLayoutInflater()
                .inflate(com.mikepenz.materialdrawer.R.layout.material_drawer_slider, builder.h, false))
                .setBackgroundColor(f0_2.z(builder.b, com.mikepenz.materialdrawer.R.attr.material_drawer_background,
                        com.mikepenz.materialdrawer.R.color.material_drawer_background));
        Z.d_2 sliderParams = (Z.d_2) builder.i.getLayoutParams();
        if (sliderParams != null) {
            Integer gravity = builder.m;
            sliderParams.a = gravity;
            if (gravity.intValue() == 5 || gravity.intValue() == 8388613) {
                sliderParams.rightMargin = 0;
                sliderParams.setMarginEnd(0);
                sliderParams.leftMargin = builder.b.getResources()
                        .getDimensionPixelSize(com.mikepenz.materialdrawer.R.dimen.material_drawer_margin);
                sliderParams.setMarginEnd(builder.b.getResources()
                        .getDimensionPixelSize(com.mikepenz.materialdrawer.R.dimen.material_drawer_margin));
            }
            // A width of -1 or less means automatic: the smaller of the screen width minus the
            // action bar height and material_drawer_width. For example, with a width of 1080, an
            // action bar of 168 and a drawer width of 960, the result is min(912, 960) = 912. A
            // theme action bar height of 0 falls back to the default dimension.
            int sliderWidth = builder.l;
            if (sliderWidth <= -1) {
                Activity sliderActivity = builder.b;
                int widthPixels = sliderActivity.getResources().getDisplayMetrics().widthPixels;
                int actionBarSize = com.mikepenz.materialize.R.attr.actionBarSize;
                TypedArray array = null;
                int actionBarHeight;
                // The TypedArray is recycled in finally so it is released even if the lookup
                // throws.
                try {
                    array = sliderActivity.getTheme().obtainStyledAttributes(new int[]{actionBarSize});
                    actionBarHeight = array.getDimensionPixelSize(0, 0);
                } finally {
                    if (array != null) {
                        array.recycle();
                    }
                }
                sliderParams.width = Math.min(widthPixels - (actionBarHeight == 0
                                ? sliderActivity.getResources()
                                .getDimensionPixelSize(com.mikepenz.materialize.R.dimen.abc_action_bar_default_height_material)
                                : actionBarHeight),
                        sliderActivity.getResources()
                                .getDimensionPixelSize(com.mikepenz.materialdrawer.R.dimen.material_drawer_width));
            } else {
                sliderParams.width = sliderWidth;
            }
            builder.i.setLayoutParams(sliderParams);
        }
        // The list is created only when none was supplied in u. It gets the builder's animator,
        // layout manager and inset padding.
        View recyclerContainer = builder.u;
        if (recyclerContainer == null) {
            recyclerContainer = LayoutInflater.from(builder.b)
                    .inflate(com.mikepenz.materialdrawer.R.layout.material_drawer_recycler_view, builder.i, false);
            (builder.u = (RecyclerView) recyclerContainer
                    .findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view))
                    .setItemAnimator(builder.A);
            builder.u.setFadingEdgeLength(0);
            builder.u.setClipToPadding(false);
            builder.u.setLayoutManager(builder.c);
            Context recyclerContext = builder.b;
            // The status bar height comes from the platform's "status_bar_height" dimension; an
            // identifier of 0 means it was not found, and the padding is then 0.
            int identifier = recyclerContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int topPadding;
            if (identifier > 0) {
                topPadding = recyclerContext.getResources().getDimensionPixelSize(identifier);
            } else {
                topPadding = 0;
            }
            int toolbarTopPadding = recyclerContext.getResources()
                    .getDimensionPixelSize(com.mikepenz.materialize.R.dimen.tool_bar_top_padding);
            // A tool_bar_top_padding of 0 forces no top padding. Otherwise the status bar height
            // is used, or the toolbar padding when that height is 0. For example, 63 and 72 give
            // 63, and 0 and 72 give 72.
            if (toolbarTopPadding == 0) {
                topPadding = 0;
            } else if (topPadding == 0) {
                topPadding = toolbarTopPadding;
            }
            // With g set, portrait (1) gets the f0_2.x bottom padding. Landscape (2) gets 0 on
            // phone-sized screens, meaning smallest width under 600dp and width at least height,
            // and f0_2.x otherwise. For example, 2340x1080 at 400dp gets 0, while an 800dp tablet
            // gets padding. Any other orientation gets 0.
            int orientation = builder.b.getResources().getConfiguration().orientation;
            int bottomPadding;
            if (builder.g) {
                if (orientation != 1) {
                    if (orientation != 2) {
                        bottomPadding = 0;
                    } else {
                        Activity metricsActivity = builder.b;
                        WindowManager windowManager = (WindowManager) metricsActivity.getSystemService("window");
                        DisplayMetrics metrics = new DisplayMetrics();
                        windowManager.getDefaultDisplay().getMetrics(metrics);
                        Configuration configuration = metricsActivity.getResources().getConfiguration();
                        int widthPixels = metrics.widthPixels;
                        int heightPixels = metrics.heightPixels;
                        if (widthPixels != heightPixels && configuration.smallestScreenWidthDp < 600
                                && widthPixels >= heightPixels) {
                            bottomPadding = 0;
                        } else {
                            bottomPadding = f0_2.x(builder.b);
                        }
                    }
                } else {
                    bottomPadding = f0_2.x(builder.b);
                }
            } else {
                bottomPadding = 0;
            }
            builder.u.setPadding(0, topPadding, 0, bottomPadding);
        }
        // A weight of 1 makes the list fill the slider's remaining height.
        LinearLayout.LayoutParams recyclerParams = new LinearLayout.LayoutParams(-1, -1);
        recyclerParams.weight = 1.0F;
        builder.i.addView(recyclerContainer, recyclerParams);
        // j and k were both set to -1 above, so neither branch changes the background set when the
        // slider was inflated.
        int backgroundColorRes = builder.j;
        if (backgroundColorRes != -1) {
            builder.i.setBackgroundColor(builder.b.getColor(backgroundColorRes));
        } else {
            int backgroundRes = builder.k;
            if (backgroundRes != -1) {
                View slider = builder.i;
                Drawable background = slider.getContext().getDrawable(backgroundRes);
                slider.setBackground(background);
            }
        }
        O5.a_2 footerClick = new O5.a_2(builder, 1);
        Context context = builder.i.getContext();
        ArrayList footerItems = builder.B;
        // A footer is built only when B has items. This method adds none after creating B as an
        // empty list.
        if (footerItems != null && footerItems.size() > 0) {
            LinearLayout footerLayout = new LinearLayout(context);
            footerLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            footerLayout.setOrientation(1);
            footerLayout.setBackgroundColor(f0_2.z(context,
                    com.mikepenz.materialdrawer.R.attr.material_drawer_background,
                    com.mikepenz.materialdrawer.R.color.material_drawer_background));
            for (Object entry : footerItems) {
                R5.b_2 footerItem = (R5.b_2) entry;
                Context footerContext = footerLayout.getContext();
                x0.f0_2 holder = footerItem.d(LayoutInflater.from(footerContext)
                        .inflate(footerItem.b(), footerLayout, false));
                footerItem.a(holder, Collections.EMPTY_LIST);
                View itemView = holder.A;
                itemView.setTag(footerItem);
                if (footerItem.e()) {
                    itemView.setOnClickListener(footerClick);
                }
                footerLayout.addView(itemView);
                int verticalPadding = itemView.getContext().getResources()
                        .getDimensionPixelSize(com.mikepenz.materialdrawer.R.dimen.material_drawer_vertical_padding);
                itemView.setPadding(verticalPadding, 0, verticalPadding, 0);
            }
            footerLayout.setPadding(0, 0, 0, 0);
            builder.p = footerLayout;
        }
        if (builder.p != null) {
            RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(-1, -2);
            // Rule 12 with value 1 pins the footer to the slider's bottom. The list, and the
            // shadow when r is set, are then placed above it with rule 2.
            footerParams.addRule(12, 1);
            builder.p.setId(com.mikepenz.materialdrawer.R.id.material_drawer_sticky_footer);
            builder.i.addView(builder.p, footerParams);
            if (builder.g) {
                builder.p.setPadding(0, 0, 0, f0_2.x(context));
            }
            RelativeLayout.LayoutParams listParams = (RelativeLayout.LayoutParams) builder.u.getLayoutParams();
            listParams.addRule(2, com.mikepenz.materialdrawer.R.id.material_drawer_sticky_footer);
            builder.u.setLayoutParams(listParams);
            if (builder.r) {
                (builder.q = new View(context))
                        .setBackgroundResource(com.mikepenz.materialdrawer.R.drawable.material_drawer_shadow_top);
                builder.i.addView(builder.q, -1,
                        context.getResources()
                                .getDimensionPixelSize(com.mikepenz.materialdrawer.R.dimen.material_drawer_sticky_footer_elevation));
                RelativeLayout.LayoutParams shadowParams = (RelativeLayout.LayoutParams) builder.q.getLayoutParams();
                shadowParams.addRule(2, com.mikepenz.materialdrawer.R.id.material_drawer_sticky_footer);
                builder.q.setLayoutParams(shadowParams);
            }
            View drawerList = builder.u;
            // Only the bottom padding changes, to material_drawer_padding, so the last row is not
            // flush against the footer.
            drawerList.setPadding(drawerList.getPaddingLeft(), builder.u.getPaddingTop(), builder.u.getPaddingRight(),
                    context.getResources().getDimensionPixelSize(com.mikepenz.materialdrawer.R.dimen.material_drawer_padding));
        }
        C5.d_2 listAdapter = builder.v;
        builder.u.setAdapter(listAdapter);
        // The selection is resolved only while s is 0 and t is non-zero. t at -1 yields position
        // -1. Any other t triggers a linear search of adapter items by their a field, and position
        // stays -1 if no row matches.
        if (builder.s == 0) {
            long selectedId = builder.t;
            if (selectedId != 0L) {
                int position = -1;
                if (selectedId != -1L) {
                    for (int index = 0; index < builder.b().g; index++) {
                        if (builder.b().z(index).a == selectedId) {
                            position = index;
                            break;
                        }
                    }
                }
                builder.s = position;
            }
        }
        builder.v.x();
        C5.d_2 selectionAdapter = builder.v;
        int selection = builder.s;
        G5.a_2 selectExtension = selectionAdapter.i;
        // The row at the resolved position is selected only when one exists, so a position of -1
        // with no row selects nothing.
        R5.b_2 selectedItem = (R5.b_2) selectExtension.a.B(selection).C;
        if (selectedItem != null) {
            selectExtension.h(selectedItem, selection, false);
        }
        C5.d_2 clickAdapter = builder.v;
        clickAdapter.k = new LocalStore(15, builder);
        clickAdapter.l = new g5.e_2();
        RecyclerView drawerRecycler = builder.u;
        if (drawerRecycler != null) {
            drawerRecycler.f0(0);
        }
        // The drawer wrapper captures the builder before builder.b is cleared, so the builder no
        // longer references the activity.
        l_2 drawer = new l_2(13, builder);
        builder.b = null;
        builder.i.setId(com.mikepenz.materialdrawer.R.id.material_drawer_slider_layout);
        // The slider goes in at index 1, after the content child at index 0, because the drawer
        // layout treats its first child as the main content.
        builder.h.addView(builder.i, 1);
        drawerHolder = drawer;
        // The back callback is registered only now, after the drawer exists, and the drawer layout
        // gets an extra O5.c_2 listener tied to this activity.
        o().a(this, backCallback);
        ((O5.d_2) drawerHolder.B).h.a(new O5.c_2(1, this));
        ActivityHelper.attach(this, null);

        boolean premiumDialogShown = false;
        if (isAppLaunch) {
            final SharedPreferences prefs = getSharedPreferences("prefs", 0);
            final String key = "VERSION_KEY";

            // A missing VERSION_KEY reads as "0", which marks a first install. On a first install
            // the version also counts as changed, so that launch shows neither the what's-new
            // dialog nor the premium dialog, and StartupTask does not run.
            boolean firstInstall = prefs
                    .getString(key, "0").equals("0");

            PackageManager pm = getPackageManager();
            boolean versionChanged = false;
            try {
                PackageInfo pInfo = pm.getPackageInfo(getPackageName(), 0);
                String versionName = VersionUtils.normalize(pInfo.versionName);
                final SharedPreferences sp = getSharedPreferences("prefs", 0);
                String lastVer = sp.getString(key, "0");

                final String lastVersion = VersionUtils.normalize(lastVer);
                // Versions are compared after VersionUtils.normalize, but the raw versionName is
                // stored. Any difference, for example a stored older version, marks the version as
                // changed and rewrites the key.
                if (!versionName.equals(lastVersion)) {
                    sp.edit()
                            .putString(key, pInfo.versionName)
                            .apply();
                    versionChanged = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (versionChanged) {
                if (!firstInstall) {
                    // The store name inserted into the message depends on AppLog.isHuawei.
                    String store = AppLog.isHuawei(this) ? "Huawei App Gallery" : "Google Play";
                    Spanned msg = Html.fromHtml("<b>Version 1.11.0</b><br><br>· bug fixes<br>· new look<br><br> If you like TuneFM, please rate it on " + store + " to support the project❤️<br>");

                    a4.b_2 whatsNew = new a4.b_2(this);
                    whatsNew.h(R.string.whats_new);
                    whatsNew.a.g = msg;
                    a4.b_2 whatsNewWithOk = whatsNew.g(android.R.string.ok, null);
                    whatsNewWithOk.f(R.string.give_stars, new DialogClickListener(0, this));
                    whatsNewWithOk.create().show();
                }
            } else {
                // The premium dialog is skipped whenever the rating dialog was shown this launch.
                // Otherwise, for non-premium users, it appears when AppLog.incrementCounter
                // returns a multiple of skipCount; with the default of 4, values 4, 8 and 12
                // qualify.
                if (!rateDialogShown) {
                    final int skipCount = PreferenceManager.getDefaultSharedPreferences(this)
                            .getInt("premiumDialogSkipCountKey", 4);
                    if (!isPremium && AppLog.incrementCounter(this, "premium_dialog_2", 1) % skipCount == 0) {
                        a4.b_2 premiumDialog = new a4.b_2(this);
                        premiumDialog.h(R.string.premium_dialog_title);
                        h.c_2 dialogParams = premiumDialog.a;
                        dialogParams.c = R.drawable.premium2;
                        dialogParams.n = false;
                        premiumDialog.d(R.string.premium_dialog_body);
                        premiumDialog.g(R.string.premium_dialog_positive, new DialogClickListener(1, this))
                                .e(R.string.premium_dialog_negative, new DialogClickListener(2, this)).create().show();
                        premiumDialogShown = true;
                    }
                }
                // StartupTask runs on a new plain thread, off the UI thread, and only for
                // non-premium users who were not just shown the premium dialog.
                if (!premiumDialogShown && !isPremium) {
                    StartupTask task = new StartupTask();
                    TaskRunnable runnable = new TaskRunnable(task, 23, this);
                    new Thread(runnable).start();
                }
            }
        }

        // The analytics properties are refreshed only on launches where the counter returns a
        // multiple of 5.
        if (isAppLaunch && AppLog.incrementCounter(this, "setCountryProp", 0) % 5 == 0) {
            analytics.setUserProperty("Country", AppLog.getCountry(this));
            analytics.setUserProperty("API_Level", String.valueOf(Build.VERSION.SDK_INT));
        }

        Logger.log("isPremium = " + isPremium);

        {
            ActionBarDelegate svc = this.appHelper;
            // This separate BillingManager refresh runs for premium users too, unlike adLoader.
            new BillingManager(this, svc).refresh(true);
        }

        // The second rating prompt sets its interval from KEY_SHOWN_NUM times 3, and RATE_COUNT_MY
        // counts launches. On a hit, KEY_SHOWN_NUM grows and the count resets to 1. Tracing from
        // defaults: launches 1 and 2 store 2 and 3, launch 3 reads 3 and hits, then the next hit
        // needs a count of 6, six launches later.
        if (isAppLaunch) {
            if (!premiumDialogShown) {
                SharedPreferences sharedpreferences = getSharedPreferences("prefs", Context.MODE_PRIVATE);

                int show = sharedpreferences.getInt("KEY_SHOWN_NUM", 1) * 3;

                int rateCount = sharedpreferences.getInt("RATE_COUNT_MY", 1);
                if (rateCount % show == 0) {
                    sharedpreferences.edit()
                            .putInt("KEY_SHOWN_NUM", sharedpreferences.getInt("KEY_SHOWN_NUM", 1) + 1).apply();
                    sharedpreferences.edit()
                            .putInt("RATE_COUNT_MY", 1).apply();

                    // Once RATE_SHOWN is true, hits still advance the counters but no dialog
                    // appears.
                    boolean shown = sharedpreferences.getBoolean("RATE_SHOWN", false);
                    if (!shown) {
                        SharedPreferences prefs = getSharedPreferences("prefs", Context.MODE_PRIVATE);
                        final FirebaseAnalytics firebaseInstance = FirebaseAnalytics.getInstance(this);
                        firebaseInstance.logEvent("rate_show", null);

                        View dialogBody = LayoutInflater.from(this).inflate(R.layout.dialog_rate, null);

                        // The dialog is stored in DialogHolder.dialog before its buttons get
                        // listeners and before it is shown.
                        DialogHolder.dialog = new a4.b_2(this).i(dialogBody).create();

                        ((Button) dialogBody.findViewById(R.id.button_rate))
                                .setOnClickListener(new RateButtonListener(this, firebaseInstance, prefs, 0));
                        dialogBody.findViewById(R.id.button_no_rate)
                                .setOnClickListener(new NoRateButtonListener(firebaseInstance, 0, prefs));
                        dialogBody.findViewById(R.id.button_feedback)
                                .setOnClickListener(new RateButtonListener(this, firebaseInstance, prefs, 1));

                        DialogHolder.dialog.show();
                    }
                } else
                    sharedpreferences.edit()
                            .putInt("RATE_COUNT_MY", rateCount + 1).apply();
            }
            // POST_NOTIFICATIONS is a runtime permission only from API 33. It is requested with
            // code 1 only when the platform says no rationale is needed, which is the case before
            // the first request.
            if (Build.VERSION.SDK_INT >= 33) {
                String perm = "android.permission.POST_NOTIFICATIONS";
                int req = 1;
                boolean showRationale = shouldShowRequestPermissionRationale(perm);
                if (!showRationale) {
                    String[] group = new String[]{perm};
                    requestPermissions(group, req);
                }
            }
        }

        // Runs only for non-premium users when remote config enables show_my_banner. The language
        // code from the current locale is passed to the image callback and logged.
        if (!isPremium && remoteConfig.b("show_my_banner")) {
            final SharedPreferences sp = getSharedPreferences("banner_shown", 0);
            final String tag = getResources().getConfiguration().locale.getLanguage();
            p_2 stack = new p_2(4);
            s_2 network = new s_2(stack);
            Context ctx = getApplicationContext();
            c1.h_2 cacheDirectory = new c1.h_2(ctx);
            c1.d_2 dcache = new c1.d_2(cacheDirectory);
            Looper looper = Looper.getMainLooper();
            Handler mainHandler = new Handler(looper);
            j_2 delivery = new j_2(mainHandler);
            // Set up the request queue with the cache and network, then start its dispatchers
            w_2 rq = new w_2();
            rq.a = new AtomicInteger();
            rq.b = new HashSet<>();
            rq.c = new PriorityBlockingQueue<>();
            rq.d = new PriorityBlockingQueue<>();
            rq.j = new ArrayList<>();
            rq.k = new ArrayList<>();
            rq.e = dcache;
            rq.f = network;
            // Four network dispatcher slots are created. Every slot of the new h array is null, so
            // the stop loop below can only stop a previous cache dispatcher held in i.
            rq.h = new b1.f_2[4];
            rq.g = delivery;
            b1.c_2 oldCacheDispatcher = (b1.c_2) rq.i;
            if (oldCacheDispatcher != null) {
                oldCacheDispatcher.E = true;
                oldCacheDispatcher.interrupt();
            }
            for (b1.f_2 oldDispatcher : (b1.f_2[]) rq.h) {
                if (oldDispatcher != null) {
                    oldDispatcher.E = true;
                    oldDispatcher.interrupt();
                }
            }
            // One cache dispatcher takes the c and d queues, cache and delivery, then each of the
            // four network dispatchers takes d, the network, cache and delivery; all start
            // immediately on their own threads.
            Thread cacheDispatcher = new b1.c_2((PriorityBlockingQueue) rq.c, (PriorityBlockingQueue) rq.d,
                    (c1.d_2) rq.e, (j_2) rq.g);
            rq.i = cacheDispatcher;
            cacheDispatcher.start();
            for (int index = 0; index < ((b1.f_2[]) rq.h).length; index++) {
                PriorityBlockingQueue networkQueue = (PriorityBlockingQueue) rq.d;
                s_2 queueNetwork = (s_2) rq.f;
                c1.d_2 queueCache = (c1.d_2) rq.e;
                j_2 queueDelivery = (j_2) rq.g;
                b1.f_2 networkDispatcher = new b1.f_2(networkQueue, queueNetwork, queueCache, queueDelivery);
                ((b1.f_2[]) rq.h)[index] = networkDispatcher;
                networkDispatcher.start();
            }

            // Retrieves the banner image and displays it in the UI.
            ImageView banner = findViewById(R.id.banner);
            // ActivityViews receives the language, the "banner_shown" preferences and the
            // ImageView, and R1.c_2(18) is passed as the second argument of the c1.f_2 request.
            ActivityViews pic = new ActivityViews(this, tag, sp, banner);
            R1.c_2 errBanner = new R1.c_2(18);
            c1.f_2 ir = new c1.f_2(pic, errBanner);
            ir.G = rq;
            // The set in rq.b is guarded by its own monitor, since the dispatcher threads started
            // above run concurrently with this add.
            synchronized ((HashSet) rq.b) {
                ((HashSet) rq.b).add(ir);
            }

            // Tag the request with a sequence number.
            ir.F = ((AtomicInteger) rq.a).incrementAndGet();
            ir.a("add-to-queue");
            rq.b();
            // A request with H false goes straight to the network queue d; otherwise it goes to
            // the cache queue c, which the cache dispatcher reads.
            if (!ir.H) {
                ((PriorityBlockingQueue) rq.d).add(ir);
            } else {
                ((PriorityBlockingQueue) rq.c).add(ir);
            }
            Logger.log(tag);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // The menu search item is shown only when the on-screen search bar is hidden, the reverse
        // of onCreate's setting.
        boolean showSearchBar = getResources().getBoolean(R.bool.show_search_bar);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(!showSearchBar);
        // Premium users get an extra item with id 5, which onOptionsItemSelected handles.
        if (isPremium) {
            int g = Menu.FIRST;
            int id = 5;
            int order = Menu.NONE;
            int title = R.string.manage_sub;
            menu.add(g, id, order, title);
        }
        // A failure from g3.a_2.a is caught and printed, so the menu is still shown with its other
        // items.
        try {
            Context ctx = getApplicationContext();
            g3.a_2.a(ctx, menu, R.id.media_route_menu_item);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Non-null only on the non-premium path. The client closed is the static
        // BillingManager.billingClient, and historyStore is closed in every case.
        final BillingManager billingUtils = adLoader;
        if (billingUtils != null) {
            a1.a_2 client = BillingManager.billingClient;
            if (client != null) {
                client.c();
            }
        }
        historyStore.close();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        // Each handled action returns true to consume the event; feedback, more apps and any other
        // id continue to the superclass.
        if (id == R.id.action_preferences) {
            Intent i = new Intent(this, PrefsActivity.class);

            startActivity(i);
            return true;

        }

        {
            if (id == R.id.action_rate) {
                RatingDialog rater = new RatingDialog(this);
                rater.threshold = 5;
                rater.enabled = true;
                rater.build();
                rater.dialog.show();
                return true;
            }
            // Id 5 is the premium-only item added in onCreateOptionsMenu; it opens the store's
            // subscription management page.
            if (id == 5) {
                String url = "https://play.google.com/store/account/subscriptions";
                AppLog.openUrl(this, url);
                return true;
            }
            if (id == R.id.action_search) {
                Intent i = new Intent(this, SearchActivity.class);
                startActivity(i);
                return true;

            }
            if (id == R.id.action_feedback) {

                Intent fb = new Intent(this, FeedbackActivity.class);
                startActivity(fb);
            }
            if (id == R.id.more_apps) {
                String siteUrl = "https://play.google.com/store/apps/developer?id=Example+Studio";
                AppLog.openUrl(this, siteUrl);
            }
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The open state is false when the drawer layout or slider is missing. Otherwise it comes
        // from the drawer view found with gravity m, and backCallback receives the result.
        final l_2 drawerHolder = this.drawerHolder;
        if (drawerHolder != null) {
            final O5.d_2 dbHolder = (O5.d_2) drawerHolder.B;
            final DrawerLayout drawerLayout = dbHolder.h;
            final boolean drawerJustOpened;
            if (drawerLayout == null || dbHolder.i == null) {
                drawerJustOpened = false;
            } else {
                final View view = drawerLayout.f(dbHolder.m);
                drawerJustOpened = view != null && DrawerLayout.o(view);
            }
            backCallback.c(drawerJustOpened);
        }
    }

    @Override
    public final void onResume() {
        // The variant is checked again in case another screen changed AppConfig.homeVariant. On a
        // mismatch, recreate() makes the activity go through onCreate with saved state, so the
        // menu and fragments are rebuilt but the launch prompts are skipped.
        super.onResume();
        // Check if variant setting changed while we were away
        if (bottomBar != null) {
            boolean wantCategories = useCategoriesHome;
            if (AppConfig.homeVariant == null) {
                AppConfig.homeVariant = "list".equals(p5.c_2.c().e("home_screen_variant"))
                        ? "list"
                        : "categories";
            }
            boolean nowCategories = "categories".equals(AppConfig.homeVariant);
            if (wantCategories != nowCategories) {
                recreate();
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The selected tab id is written under "selected_tab", which onCreate reads back.
        super.onSaveInstanceState(outState);
        if (bottomBar != null)
            outState.putInt("selected_tab", bottomBar.getSelectedItemId());
    }
}
