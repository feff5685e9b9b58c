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

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.ExecutorDelivery;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonArrayRequest;

import java.io.File;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.ftinc.scoop.Scoop;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.SectionDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import config.AppConfig;

import app.playback.AppUtilsKt;
import app.playback.RateDialog;
import app.playback.RateDialogClickListener;
import app.realm.FavouritesRepository;

import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.fragments.HomeFragment;
import fm.radio.sanity.radiofm.fragments.RadioListFragment;
import fm.radio.sanity.radiofm.fragments.RecentSongsFragment;
import fm.radio.sanity.radiofm.fragments.SearchFragment;

import premium.PremiumManager;
import premium.PremiumPrefs;

import android.content.ActivityNotFoundException;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.TypedValue;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import app.ui.ActionBarDelegate;
import app.ui.ActivityIndex;
import app.ui.ActivityViews;
import app.ui.EdgeToEdge;
import app.ui.PlaybackControlsActivity;
import app.ui.TitleUpdateTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Every field below except NONE, isPremium and backCallback is assigned in onCreate, so none
 * should be read before that point.
 */
public class MainActivity extends PlaybackControlsActivity {
    public static final int NONE = 0;
    /**
     * The promo banner list is a JSON array of {language, url, image}; its address is not in the
     * recovered code, so this system property names it.
     */
    public static final String BANNER_URL_PROPERTY = "radiofm.banner.url";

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
     * Assigned from FirebaseRemoteConfig.getInstance() in onCreate, the same call the home-variant
     * lookups make; later read for the show_my_banner flag.
     */
    public FirebaseRemoteConfig remoteConfig;
    /**
     * Set from PremiumPrefs.isPremium early in onCreate, before the drawer, billing, dialogs, banner
     * and options menu read it.
     */
    public boolean isPremium = false;
    /**
     * Assigned only on the non-premium path, so onDestroy's null check skips the billing-client
     * close for premium users.
     */
    public PremiumManager adLoader;
    /**
     * Null until the drawer build at the end of onCreate; onPostCreate checks for null.
     */
    public Drawer drawerHolder;

    /**
     * Registered with the back dispatcher only after the drawer exists; onPostCreate passes it whether the drawer
     * view is open.
     */
    public final OnBackPressedCallback backCallback = new OnBackPressedCallback(false) {
        // Enabled while the drawer is open: back closes it.
        @Override
        public void handleOnBackPressed() {
            if (drawerHolder != null) drawerHolder.closeDrawer();
        }
    };

    /**
     * Consulted in onCreate to pick the initial tab and closed in onDestroy.
     */
    public FavouritesRepository historyStore;
    public FirebaseAnalytics analytics;

    /**
     * Builds one primary drawer row with the given label, icon and identifier, tinted by the
     * theme's colorOnSurfaceVariant. onCreate uses the distinct identifiers 1 (categories), 2
     * (give stars), 3 (audiobooks), 4 (podcasts) and 5 (remove ads), so each row stays
     * distinguishable. The remove-ads caller overwrites the colours afterwards with the primary color.
     */
    public final PrimaryDrawerItem createDrawerItem(int labelRes, int iconRes, long ident) {
        final PrimaryDrawerItem item = new PrimaryDrawerItem();
        item.withName(labelRes);
        item.withIcon(iconRes);
        item.withIconTintingEnabled(true);
        // Resolved from the theme at build time, so the tint follows whatever theme is active when
        // the drawer is created.
        final int tintColor = AppUtilsKt.themeColor(this, com.google.android.material.R.attr.colorOnSurfaceVariant);
        item.withIconColor(tintColor);
        item.withIdentifier(ident);
        item.withSelectable(false);
        return item;
    }

    /**
     * Builds a new SearchFragment each time, rather than reusing a tab instance, and stores lang
     * under the key "language" in its arguments before the fragment is committed. It replaces
     * whatever occupies the container and hides the bottom bar, so the tab bar does not reflect
     * this screen.
     */
    public final void showLanguageFragment(String typeId, String category, String lang) {
        final SearchFragment target = SearchFragment.newInstance(typeId, category);
        target.getArguments().putString("language", lang);
        // Recorded as currentFragment before the listener is attached and the transaction is
        // committed.
        currentFragment = target;
        target.listener = new ActivityIndex(this, 0);
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction txn = fragmentManager.beginTransaction();
        txn.replace(R.id.fragmentContainer, currentFragment);
        txn.addToBackStack(null);
        txn.commit();
        bottomBar.setVisibility(View.GONE);
    }

    /**
     * Maps a bottom-nav item id to one of the instances made in onCreate and replaces the
     * container's content with it. Any other id returns without starting a transaction.
     */
    public final void showTabFragment(int itemId) {
        Fragment target;
        if (itemId == R.id.recentCard) {
            target = favoritesFragment;
        } else if (itemId == R.id.popularCard) {
            // The same lazy rule appears in onCreate and onResume and must stay identical there.
            // Any remote value other than "list", including an empty or missing one, becomes
            // "categories"; for example "grid" becomes categories. Once set, the value is never
            // recomputed.
            if (AppConfig.homeVariant == null) {
                AppConfig.homeVariant = "list".equals(FirebaseRemoteConfig.getInstance().getString("home_screen_variant"))
                        ? "list"
                        : "categories";
            }
            // In the categories variant the Popular slot shows homeFragment; in the list variant
            // it shows popularFragment.
            target = "categories".equals(AppConfig.homeVariant) ? homeFragment : popularFragment;
        } else if (itemId == R.id.countriesCard) {
            target = countriesFragment;
        } else if (itemId == R.id.songsCard) {
            target = songsFragment;
        } else {
            return;
        }
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction tx = fragmentManager.beginTransaction();
        tx.replace(R.id.fragmentContainer, target);
        tx.commit();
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
        EdgeToEdge.applyInsetsPadding(findViewById(R.id.coordinator), findViewById(R.id.appBarLayout), findViewById(R.id.options));
        appHelper = new ActionBarDelegate(this);
        analytics = FirebaseAnalytics.getInstance(this);
        // Read before anything that branches on premium status: drawer items, billing, dialogs and
        // the banner.
        isPremium = PremiumPrefs.isPremium(this);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        historyStore = new FavouritesRepository(this);
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // The toolbar title follows the list that the fragment container shows, also when a list
        // added on top goes away and the one below is not resumed again.
        final FragmentManager.FragmentLifecycleCallbacks callback = new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(FragmentManager fm, Fragment f) {
                toolbar.post(new TitleUpdateTask(MainActivity.this, 0));
            }

            @Override
            public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
                toolbar.post(new TitleUpdateTask(MainActivity.this, 0));
            }
        };
        // The callback is added to a copy-on-write list, so adding it does not
        // disturb an iteration already running over the list.
        fragmentManager.registerFragmentLifecycleCallbacks(callback, false);

        fragmentContainer = findViewById(R.id.fragmentContainer);

        // --- Instantiate all fragments once ---
        countriesFragment = new RadioListFragment();
        // Popular and favorites are both SearchFragment instances and differ only in the type
        // argument.
        songsFragment = new RecentSongsFragment();
        popularFragment = SearchFragment.newInstance("TYPE_POPULAR", "");
        favoritesFragment = SearchFragment.newInstance("TYPE_FAV", "");

        // Home (categories) fragment — replaces the Popular tab in the categories variant
        homeFragment = new HomeFragment();

        AppUtilsKt.hasHuaweiAppMarket(this);

        bottomBar = findViewById(R.id.bottomBar);

        // Determine home variant
        if (AppConfig.homeVariant == null) {
            AppConfig.homeVariant = "list".equals(FirebaseRemoteConfig.getInstance().getString("home_screen_variant"))
                    ? "list"
                    : "categories";
        }
        // Held in a field for the whole life of this instance; a later change to
        // AppConfig.homeVariant is noticed only by onResume.
        useCategoriesHome = "categories".equals(AppConfig.homeVariant);

        // The categories menu is used with homeFragment. The code only ever preselects recentCard
        // in the list variant, so that variant's menu is assumed to contain it.
        if (useCategoriesHome) {
            bottomBar.inflateMenu(R.menu.bottom_nav_home);
        } else {
            bottomBar.inflateMenu(R.menu.bottom_nav);
        }

        bottomBar.setOnItemSelectedListener(new ActivityIndex(this, 2));
        bottomBar.setOnItemReselectedListener(new ActivityIndex(this, 3));

        // The categories variant always opens on popularCard. The list variant opens on recentCard
        // when historyStore.getFavourites() returns a non-empty list, and on popularCard
        // otherwise.
        int initialTab;
        if (!useCategoriesHome && !historyStore.getFavourites().isEmpty()) {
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
        searchBar.setOnClickListener(v -> startActivity(new Intent(this, SearchActivity.class)));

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
            final RateDialog rater = new RateDialog(this);
            rater.inAppReviewEnabled = true;
            rater.ratingThreshold = 5;
            rater.showRatingDialog();
            final SharedPreferences sp = rater.prefs;
            SharedPreferences.Editor edit = sp.edit();

            int appLaunchCount = sp.getInt("numOfAccess", 0);
            appLaunchCount++;
            edit.putInt("numOfAccess", appLaunchCount);
            edit.apply();
            if (appLaunchCount >= 4) {
                rater.analytics.logEvent("rate_show", null);
                if (!sp.getBoolean("disabled", false)) {
                    rater.showRatingDialog();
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
        remoteConfig = FirebaseRemoteConfig.getInstance();
        final FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        final FirebaseRemoteConfigSettings settings = settingsBuilder.build();
        final FirebaseRemoteConfig remote = remoteConfig;
        remote.setConfigSettingsAsync(settings);
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        // The 12-hour interval is passed in seconds, 43,200. A successful fetch is activated.
        this.remoteConfig.fetch(TimeUnit.HOURS.toSeconds(12)).addOnCompleteListener(task -> {
            if (task.isSuccessful()) remote.activate();
        });
        // The theme name is lowercased so the user property value does not depend on
        // capitalization.
        String themeVersion = Scoop.getInstance().getCurrentFlavor().getName().toLowerCase();
        analytics.setUserProperty("Theme_Version", themeVersion);
        // Normally already set by the earlier lookup; the guard only keeps the rule identical if
        // that lookup is ever moved.
        if (AppConfig.homeVariant == null) {
            AppConfig.homeVariant = "list".equals(FirebaseRemoteConfig.getInstance().getString("home_screen_variant"))
                    ? "list"
                    : "categories";
        }
        analytics.setUserProperty("home_variant", AppConfig.homeVariant);
        // Handle Material Drawer
        final DrawerBuilder builder = new DrawerBuilder();
        builder.withActivity(this);
        builder.withToolbar(toolbar);
        // The drawer draws under a translucent status bar.
        builder.withTranslucentStatusBar(true);
        builder.withOnDrawerItemClickListener(this::onDrawerItemSelected);
        // With -1 no row starts selected.
        builder.withSelectedItem(-1L);

        SectionDrawerItem header1 = new SectionDrawerItem();
        header1.withName(R.string.drawer_section_radio);
        header1.withDivider(false);

        // Each section's items are appended in turn, so the blocks' order sets the drawer's
        // order: radio section, then remove ads, then "more".
        IDrawerItem[] radioItems = {header1,
                createDrawerItem(R.string.categories, R.drawable.ic_categories, 1L)};
        builder.addDrawerItems(radioItems);

        // Non-premium only: the billing connection starts and a highlighted remove-ads row with
        // identifier 5 is appended between the radio and "more" sections.
        if (!isPremium) {
            ActionBarDelegate svc = this.appHelper;
            PremiumManager billing = new PremiumManager(this, svc);
            adLoader = billing;
            billing.updatePremiumStatus();
            final int primaryColor = AppUtilsKt.themeColor(this, androidx.appcompat.R.attr.colorPrimary);
            // The icon and the text both use the theme's colorPrimary, replacing the default tint
            // set by createDrawerItem.
            final int highlight = primaryColor;
            final int textColor = primaryColor;

            PrimaryDrawerItem adsItem = createDrawerItem(R.string.remove_ads, R.drawable.ic_no_ads, 5L);
            adsItem.withIconColor(highlight);
            adsItem.withTextColor(textColor);

            IDrawerItem[] adsItems = {adsItem};
            builder.addDrawerItems(adsItems);
        }

        SectionDrawerItem header2 = new SectionDrawerItem();
        header2.withName(R.string.more);
        // Identifiers 4, 3 and 2 keep these rows distinct from the categories row (1) and the
        // remove-ads row (5).
        IDrawerItem[] moreItems = {header2,
                createDrawerItem(R.string.podcasts, R.drawable.podcasts, 4L),
                createDrawerItem(R.string.audiobooks, R.drawable.audiobooks, 3L),
                createDrawerItem(R.string.give_stars, R.drawable.ic_star_outline, 2L)};
        builder.addDrawerItems(moreItems);

        // The drawer listener enables the back callback while the drawer is open.
        builder.withOnDrawerListener(new Drawer.OnDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                backCallback.setEnabled(true);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                backCallback.setEnabled(false);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }
        });
        // Build the drawer: it moves the content view inside its DrawerLayout.
        drawerHolder = builder.build();
        // The back callback is registered only now, after the drawer exists.
        getOnBackPressedDispatcher().addCallback(this, backCallback);

        boolean premiumDialogShown = false;
        if (isAppLaunch) {
            final SharedPreferences prefs = getSharedPreferences("prefs", Context.MODE_PRIVATE);
            final String key = "VERSION_KEY";

            // A missing VERSION_KEY reads as "0", which marks a first install. On a first install
            // the version also counts as changed, so that launch shows neither the what's-new
            // dialog nor the premium dialog.
            boolean firstInstall = prefs
                    .getString(key, "0").equals("0");

            PackageManager pm = getPackageManager();
            boolean versionChanged = false;
            try {
                PackageInfo pInfo = pm.getPackageInfo(getPackageName(), 0);
                String versionName = AppUtilsKt.formatVersion(pInfo.versionName);
                final SharedPreferences sp = getSharedPreferences("prefs", Context.MODE_PRIVATE);
                String lastVer = sp.getString(key, "0");

                final String lastVersion = AppUtilsKt.formatVersion(lastVer);
                // Versions are compared after formatVersion, but the raw versionName is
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
                    // The store name inserted into the message depends on hasHuaweiAppMarket.
                    String store = AppUtilsKt.hasHuaweiAppMarket(this) ? "Huawei App Gallery" : "Google Play";
                    Spanned msg = Html.fromHtml("<b>Version 1.11.0</b><br><br>· bug fixes<br>· new look<br><br> If you like TuneFM, please rate it on " + store + " to support the project❤️<br>");

                    MaterialAlertDialogBuilder whatsNew = new MaterialAlertDialogBuilder(this);
                    whatsNew.setTitle(R.string.whats_new);
                    whatsNew.setMessage(msg);
                    MaterialAlertDialogBuilder whatsNewWithOk = whatsNew.setPositiveButton(android.R.string.ok, null);
                    whatsNewWithOk.setNeutralButton(R.string.give_stars, (dialog, which) -> {
                        FirebaseAnalytics.getInstance(this).logEvent("rate_from_changelog", null);
                        AppUtilsKt.openAppStore(this);
                    });
                    whatsNewWithOk.create().show();
                }
            } else {
                // The premium dialog is skipped whenever the rating dialog was shown this launch.
                // Otherwise, for non-premium users, it appears when incrementCounter
                // returns a multiple of skipCount; with the default of 4, values 4, 8 and 12
                // qualify.
                if (!rateDialogShown) {
                    final int skipCount = PreferenceManager.getDefaultSharedPreferences(this)
                            .getInt("premiumDialogSkipCountKey", 4);
                    if (!isPremium && incrementCounter("premium_dialog_2", 1) % skipCount == 0) {
                        MaterialAlertDialogBuilder premiumDialog = new MaterialAlertDialogBuilder(this);
                        premiumDialog.setTitle(R.string.premium_dialog_title);
                        premiumDialog.setIcon(R.drawable.premium2);
                        premiumDialog.setCancelable(false);
                        premiumDialog.setMessage(R.string.premium_dialog_body);
                        // The positive button opens the purchase dialog.
                        premiumDialog.setPositiveButton(R.string.premium_dialog_positive, (dialog, which) -> adLoader.show())
                                .setNegativeButton(R.string.premium_dialog_negative, null).create().show();
                        premiumDialogShown = true;
                    }
                }
            }
        }

        // The analytics properties are refreshed only on launches where the counter returns a
        // multiple of 5.
        if (isAppLaunch && incrementCounter("setCountryProp", 0) % 5 == 0) {
            analytics.setUserProperty("Country", AppUtilsKt.detectCountry(this));
            analytics.setUserProperty("API_Level", String.valueOf(Build.VERSION.SDK_INT));
        }

        AppUtilsKt.logMessage("isPremium = " + isPremium);

        {
            ActionBarDelegate svc = this.appHelper;
            // This separate purchase re-check runs for premium users too, unlike adLoader.
            new PremiumManager(this, svc).reconnectBilling(true);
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

                        // The dialog is built before its buttons get listeners and before it is
                        // shown. Each button runs the rating dialog's action of that kind (0 store
                        // review, 1 no, 2 feedback), marks RATE_SHOWN and closes the dialog.
                        final AlertDialog dialog = new MaterialAlertDialogBuilder(this).setView(dialogBody).create();
                        final RateDialog rateActions = new RateDialog(this);
                        final int[] kinds = {0, 1, 2};
                        final int[] buttons = {R.id.button_rate, R.id.button_no_rate, R.id.button_feedback};
                        for (int i = 0; i < buttons.length; i++) {
                            final RateDialogClickListener action = new RateDialogClickListener(kinds[i], rateActions);
                            dialogBody.findViewById(buttons[i]).setOnClickListener(v -> {
                                prefs.edit().putBoolean("RATE_SHOWN", true).apply();
                                action.onClick(dialog, 0);
                                dialog.dismiss();
                            });
                        }

                        dialog.show();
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
                    String[] permissions = new String[]{perm};
                    requestPermissions(permissions, req);
                }
            }
        }

        // Runs only for non-premium users when remote config enables show_my_banner. The language
        // code from the current locale is passed to the image callback and logged.
        if (!isPremium && remoteConfig.getBoolean("show_my_banner")) {
            final SharedPreferences sp = getSharedPreferences("banner_shown", Context.MODE_PRIVATE);
            final String language = getResources().getConfiguration().locale.getLanguage();
            HurlStack stack = new HurlStack();
            BasicNetwork network = new BasicNetwork(stack);
            Context ctx = getApplicationContext();
            DiskBasedCache cache = new DiskBasedCache(new File(ctx.getCacheDir(), "volley"));
            Looper looper = Looper.getMainLooper();
            Handler mainHandler = new Handler(looper);
            ExecutorDelivery delivery = new ExecutorDelivery(mainHandler);
            // Set up the request queue with the cache, the network and four network dispatchers,
            // then start its cache and network dispatchers on their own threads.
            RequestQueue requestQueue = new RequestQueue(cache, network, 4, delivery);
            requestQueue.start();

            // Retrieves the banner image and displays it in the UI.
            ImageView banner = findViewById(R.id.banner);
            // ActivityViews receives the language, the "banner_shown" preferences and the
            // ImageView, and handles the JSON array the request returns; an error is logged.
            ActivityViews bannerHandler = new ActivityViews(this, language, sp, banner);
            JsonArrayRequest bannerRequest = new JsonArrayRequest(System.getProperty(BANNER_URL_PROPERTY, "https://banners.example/banners.json"), bannerHandler,
                    error -> android.util.Log.e("Volley Error", String.valueOf(error)));
            requestQueue.add(bannerRequest);
            AppUtilsKt.logMessage(language);
        }
    }

    /**
     * Returns true when the item was handled here, and false for ids 5, 6 and any unknown id, even
     * though 5 and 6 perform actions. (The drawer's click listener: moved here from
     * ui.widget.MultiHandler.onDrawerItemSelected.)
     */
    public final boolean onDrawerItemSelected(View view, int position, IDrawerItem item) {
        MainActivity activity = this;
        final MainActivity mainActivity = activity;
        final IDrawerItem drawerItem = item;
        mainActivity.drawerHolder.setSelectionAtPosition(-1, false);
        final long identifier = drawerItem.getIdentifier();
        if (identifier == 2) {
            RateDialog rater = new RateDialog(mainActivity);
            rater.showRatingDialog();
            rater.dialog.show();
            return true;
        }
        final String packageAdfree = "sanity.freeaudiobooks";
        final String packagePodcast = "sanity.podcast.freak";

        // Ids 3 and 4 open the named app if installed; otherwise they open its store page, falling
        // back to the web page when no activity handles the store scheme.
        if (identifier == 3) {
            Intent launchIntent = mainActivity.getPackageManager().getLaunchIntentForPackage(packageAdfree);
            if (launchIntent != null) {
                mainActivity.startActivity(launchIntent);
                return true;
            } else {
                try {
                    Uri uri = Uri.parse("market://details?id=" + packageAdfree);
                    mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    return true;
                } catch (ActivityNotFoundException exception) {
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageAdfree);
                    mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    return true;
                }
            }
        } else if (identifier == 4) {
            Intent launchIntent = mainActivity.getPackageManager().getLaunchIntentForPackage(packagePodcast);
            if (launchIntent != null) {
                mainActivity.startActivity(launchIntent);
                return true;
            } else {
                try {
                    Uri uri = Uri.parse("market://details?id=" + packagePodcast);
                    mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    return true;
                } catch (ActivityNotFoundException exception) {
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packagePodcast);
                    mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    return true;
                }
            }
        } else {
            // Id 5 logs the event and shows the ad flow, then falls through the remaining checks
            // and returns false.
            if (identifier == 5) {
                mainActivity.analytics.logEvent("premium_from_drawer", null);
                mainActivity.adLoader.show();
            }
            if (drawerItem.getIdentifier() == 6) {
                final ActionBarDelegate appHelper = mainActivity.appHelper;
                PremiumManager pHelper = new PremiumManager(mainActivity, appHelper);
                // Connects and queries the purchases.
                pHelper.restorePurchases();
            }
            if (drawerItem.getIdentifier() == 1) {
                // The drawer is closed first so the sheet opens over the content rather than
                // over the open drawer.
                mainActivity.drawerHolder.closeDrawer();
                String[] categories = mainActivity.getResources().getStringArray(R.array.categories_array);
                String[] categoriesID = mainActivity.getResources().getStringArray(R.array.categories_id_array);
                TreeMap<Object, Object> categoryMap = new TreeMap<>();
                // The two resource arrays are paired by index, so the ID array must be at least as
                // long as the name array. A repeated name keeps the last ID, and the TreeMap
                // orders chips alphabetically by name.
                for (int i = 0; i < categories.length; i++) {
                    categoryMap.put(categories[i], categoriesID[i]);
                }
                TypedValue typedValue = new TypedValue();
                int defaultStyle = com.google.android.material.R.style.Theme_Design_Light_BottomSheetDialog;
                // Uses the theme's bottomSheetDialogTheme when it resolves, otherwise the Material
                // light bottom sheet dialog style.
                boolean resolved = mainActivity.getTheme().resolveAttribute(com.google.android.material.R.attr.bottomSheetDialogTheme, typedValue, true);
                if (resolved) {
                    defaultStyle = typedValue.resourceId;
                }
                BottomSheetDialog dialog = new BottomSheetDialog(mainActivity, defaultStyle);
                dialog.setContentView(R.layout.sheet_categories);
                ChipGroup chipGroup = dialog.findViewById(R.id.categoryChips);

                Iterator<Map.Entry<Object, Object>> filterIterator = categoryMap.entrySet().iterator();
                while (filterIterator.hasNext()) {
                    Map.Entry filterValue = filterIterator.next();
                    // One chip per category; its label is the name, and its listener receives the
                    // whole name-to-ID entry along with the dialog.
                    Chip chip = new Chip(dialog.getContext(), null);
                    chip.setText((CharSequence) filterValue.getKey());
                    chip.setOnClickListener(v -> {
                        // The chip's category opens as a tag search over the current tab.
                        dialog.dismiss();
                        String query = (String) filterValue.getValue();
                        List fragList = getSupportFragmentManager().getFragments();
                        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        if (fragList.isEmpty() || (fragList.get(fragList.size() - 1) != currentFragment)) {
                            fragmentTransaction.addToBackStack(null);
                        }
                        SearchFragment searchFragment = SearchFragment.newInstance("TYPE_SEARCH_TAG", query);
                        currentFragment = searchFragment;
                        searchFragment.listener = new ActivityIndex(this, 1);
                        fragmentTransaction.replace(R.id.fragmentContainer, searchFragment);
                        fragmentTransaction.commit();
                        bottomBar.setVisibility(View.GONE);
                    });
                    chipGroup.addView(chip);
                }
                BottomSheetBehavior behavior = dialog.getBehavior();
                behavior.setSkipCollapsed(true);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                dialog.show();
                return true;
            }
            return false;
        }
    }

    /**
     * Adds one to the launch counter stored under key in the default preferences (start is its
     * value before the first launch) and returns the new value.
     */
    public final int incrementCounter(String key, int start) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        final int value = prefs.getInt(key, start) + 1;
        prefs.edit().putInt(key, value).apply();
        return value;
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
            int groupId = Menu.FIRST;
            int id = 5;
            int order = Menu.NONE;
            int title = R.string.manage_sub;
            menu.add(groupId, id, order, title);
        }
        // A failure from setUpMediaRouteButton is caught and printed, so the menu is still shown with its other
        // items.
        try {
            Context ctx = getApplicationContext();
            CastButtonFactory.setUpMediaRouteButton(ctx, menu, R.id.media_route_menu_item);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Non-null only on the non-premium path. The client closed is the static
        // PremiumManager's billing client, and historyStore is closed in every case.
        final PremiumManager billingUtils = adLoader;
        if (billingUtils != null) {
            billingUtils.disconnect();
        }
        historyStore.closeRealm();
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
                RateDialog rater = new RateDialog(this);
                rater.ratingThreshold = 5;
                rater.inAppReviewEnabled = true;
                rater.showRatingDialog();
                rater.dialog.show();
                return true;
            }
            // Id 5 is the premium-only item added in onCreateOptionsMenu; it opens the store's
            // subscription management page.
            if (id == 5) {
                String url = "https://play.google.com/store/account/subscriptions";
                AppUtilsKt.openUrl(this, url);
                return true;
            }
            if (id == R.id.action_search) {
                Intent i = new Intent(this, SearchActivity.class);
                startActivity(i);
                return true;

            }
            if (id == R.id.action_feedback) {

                Intent feedbackIntent = new Intent(this, FeedbackActivity.class);
                startActivity(feedbackIntent);
            }
            if (id == R.id.more_apps) {
                String siteUrl = "https://play.google.com/store/apps/developer?id=Example+Studio";
                AppUtilsKt.openUrl(this, siteUrl);
            }
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // backCallback is enabled while the drawer is open.
        final Drawer drawerHolder = this.drawerHolder;
        if (drawerHolder != null) {
            final boolean drawerOpen = drawerHolder.isDrawerOpen();
            backCallback.setEnabled(drawerOpen);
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
                AppConfig.homeVariant = "list".equals(FirebaseRemoteConfig.getInstance().getString("home_screen_variant"))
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
