/*
 * A single multi-purpose handler whose behaviour is chosen by the int id and by the concrete type
 * stored in object. Each constructor fixes both, for example an HTTP-style header store, a
 * migration map, a thread pool, app meta-data, a Messenger or a screen object. Each interface
 * method then casts object to the one type it needs. As a result, an instance only works for the
 * methods matching how it was built, and any other call fails with a ClassCastException. Callbacks
 * such as onFailure, onResponse and onItemsLoaded also branch on id to pick between two handling
 * paths for the same object.
 */
package ui.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.widget.EditText;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.emoji2.text.p_2;
import androidx.lifecycle.J;
import androidx.lifecycle.L_2;
import androidx.lifecycle.N_2;

import com.google.android.gms.internal.cast.I_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.firebase.analytics.FirebaseAnalytics;

import fm.radio.sanity.radiofm.PlayerService;
import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.activities.MainActivity;
import fm.radio.sanity.radiofm.apis.models.programme.RadioProgramme;
import fm.radio.sanity.radiofm.fragments.FragmentDelegate;
import fm.radio.sanity.radiofm.fragments.InfiniteScrollListener;
import fm.radio.sanity.radiofm.fragments.SearchFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.AppContext;
import billing.BillingManager;
import callbacks.SuccessListener;
import castapi.CastBase;
import castapi.ParcelableRequest;
import castbinder.CastCodes;
import castbinder.CastStub;
import castclient.CastSession;
import castclient.CastStubImpl;
import castsupport.CastHolder;
import checks.NullChecks;
import collect.HeaderMap;
import collect.HeaderValidator;
import concurrency.WorkerThreadFactory;
import continuations.ResultCallback;
import database.SchemaMigration;
import drawer.DrawerController;
import draweritems.DrawerItem;
import fonts.EmojiFactory;
import headers.HeaderNames;
import app.ui.ActionBarDelegate;
import hooks.LifecycleHook;
import httperrors.ResponseError;
import images.BitmapCallback;
import images.BitmapSink;
import imaging.Placeholder;
import app.listeners.ActionClickListener;
import app.listeners.StateHandler;
import logging.Logger;
import media.RuntimeInfo;
import menus.MenuEntry;
import menus.MenuItemModel;
import menus.MenuModel;
import menus.MenuPopupHost;
import app.radio.network.ContentLoaderListener;
import app.radio.network.PopularLoadCallback;
import outcomes.FailureFactory;
import payments.BillingConnection;
import playback.PlaybackError;
import providers.Renderable;
import requests.PendingRequests;
import rest.CompletionContext;
import rest.CompletionResult;
import rest.Resolver;
import results.ErrorResult;
import runnables.DelayedRunnable;
import services.AppLog;
import services.ServiceHolder;
import sheets.SheetCallback;
import sheets.SheetDialog;
import sinks.ItemSink;
import tasks.MediaCallback;
import tasks.MediaRequest;
import viewmodels.CreationParams;
import viewmodels.ModelInitializer;
import views.DrawerListener;
import views.MenuHoverListener;
import views.SearchListener;
import views.TabListener;
import app.work.CallbackAdapter;
import work.EditTextWatcher;

public class MultiHandler implements Resolver, StateHandler, ContentLoaderListener, MediaCallback, DrawerListener, SearchListener, N_2, LifecycleHook, BitmapCallback, MenuHoverListener, TabListener, Renderable, SuccessListener {
    /**
     * Branch selector read by onFailure, onResponse and onItemsLoaded; id 3 and id 7 take the
     * special paths, every other value the default path.
     */
    public int id;
    /**
     * The single collaborator for this instance; it is never reassigned, and every method casts it
     * to the type it expects.
     */
    public final Object object;

    public MultiHandler(String code, int count, String headerValue) {
        // Delegating to id 18 makes object a PopularLoadCallback, which addHeader casts to;
        // without it the header calls below would fail.
        this(18);
        this.addHeader("User-Agent", code);
        this.addHeader("CSeq", String.valueOf(count));
        // A null session value leaves the Session header out entirely rather than adding an empty
        // one.
        if (headerValue != null) {
            this.addHeader("Session", headerValue);
        }
    }

    public MultiHandler(EditText editText) {
        this.id = 0;
        this.object = new EditTextWatcher(editText);
    }

    public MultiHandler(WorkerThreadFactory workerThreadFactory) {
        this.id = 2;
        // With zero core threads, no queue capacity and an unbounded maximum, each submitted task
        // is handed straight to a thread: an idle one if available, otherwise a new one. Threads
        // idle for 60 seconds are discarded, so the pool shrinks to nothing when unused.
        this.object = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<>(), workerThreadFactory);
    }

    public MultiHandler(int id) {
        this.id = id;
        // Example: new MultiHandler(29) stores a LinkedHashMap, the shape addMigrations needs,
        // while an unlisted id such as 5 falls to the LinkedHashSet default.
        switch (id) {
            case 17:
                this.object = new SparseArray();
                return;
            case 18:
                this.object = new PopularLoadCallback(29);
                return;
            case 29:
                this.object = new LinkedHashMap();
                return;
            default:
                this.object = new LinkedHashSet();
                return;
        }
    }

    public MultiHandler(int id, Object obj) {
        this.id = id;
        this.object = obj;
    }

    public MultiHandler(Context context) {
        try {
            this.id = 26;
            NullChecks.checkParameter(context, "context");
            // GET_META_DATA is required, otherwise metaData is not filled in on the returned
            // ApplicationInfo.
            Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Substituting Bundle.EMPTY guarantees object is never null even when the manifest
            // declares no meta-data.
            this.object = bundle == null ? Bundle.EMPTY : bundle;
        } catch (Throwable th) {
            // Checked failures such as a missing package name propagate unchanged without being
            // declared or wrapped.
            throw rethrowUnchecked(th);
        }
    }

    public MultiHandler(ModelInitializer[] viewModelInitializerArr) {
        this.id = 12;
        NullChecks.checkParameter(viewModelInitializerArr, "initializers");
        this.object = viewModelInitializerArr;
    }

    @Override
    public void performRequest(Object obj, Object obj2) {
        try {
            CastBase castBase = (CastSession) obj;
            MediaRequest mediaRequest = (MediaRequest) obj2;
            CastStub castStub = (CastStubImpl) castBase.getStub();
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken(castStub.descriptor);
            int code = CastCodes.code;
            ParcelableRequest parcelableRequest = (ParcelableRequest) this.object;
            // A leading int flags presence: 0 alone means no request, 1 is followed by the
            // request's own parcel form, so the reader can tell the two apart.
            if (parcelableRequest == null) {
                data.writeInt(0);
            } else {
                data.writeInt(1);
                parcelableRequest.writeToParcel(data, 0);
            }
            try {
                // One-way transaction, no reply parcel
                castStub.remote.transact(1, data, null, 1);
            } finally {
                // The request parcel is recycled even if transact throws.
                data.recycle();
            }
            // Reached only after transact returns; if transact throws, the exception is rethrown
            // unchecked and the request is never completed.
            mediaRequest.complete(null);
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void onFailure(CompletionContext call, Throwable error) {
        // Id 3 only logs, distinguishing a cancelled call from a network error; every other id
        // forwards the failure to the stored ResultCallback.
        switch (this.id) {
            case 3:
                if (call.isCancelled()) {
                    Logger.log("Call was cancelled forcefully");
                    return;
                } else {
                    Logger.log("Network Error :: " + error.getLocalizedMessage());
                    error.printStackTrace();
                    return;
                }
            default:
                NullChecks.checkParameter(call, "call");
                // The throwable is wrapped so the callback receives a failure value through the
                // same deliverResult path as successes.
                ErrorResult errorResult = FailureFactory.wrap(error);
                ((ResultCallback) this.object).deliverResult(errorResult);
                return;
        }
    }

    @Override
    public void onResponse(CompletionContext call, CompletionResult result) {
        switch (this.id) {
            case 3:
                // For id 3 a successful result is stored on the PlayerService before
                // updateProgramme runs, so the update sees the new programme; an unsuccessful
                // result is only logged.
                if (result.status.isSuccessful()) {
                    RadioProgramme radioProgramme = (RadioProgramme) result.value;
                    Logger.log(radioProgramme.programme);
                    radioProgramme.getCurrentProgramme();
                    PlayerService playerService = ((ServiceHolder) this.object).service;
                    playerService.radioProgramme = radioProgramme;
                    playerService.updateProgramme();
                    return;
                } else {
                    Logger.log("Request Error :: " + result.error);
                    return;
                }
            default:
                NullChecks.checkParameter(call, "call");
                boolean successful = result.status.isSuccessful();
                ResultCallback resultCallback = (ResultCallback) this.object;
                // Default path: a successful response delivers its value as is; otherwise the
                // whole result is wrapped in a ResponseError so the callback still receives
                // exactly one delivery.
                if (successful) {
                    resultCallback.deliverResult(result.value);
                    return;
                } else {
                    resultCallback.deliverResult(FailureFactory.wrap(new ResponseError(result)));
                    return;
                }
        }
    }

    @Override
    public void flushPending() {
        try {
            PendingRequests pendingRequests = (PendingRequests) this.object;
            // The queue is flushed first, and only then is a recorded error raised, so pending
            // work is not lost because of an earlier failure.
            pendingRequests.pendingQueue.flush();
            PlaybackError pe = pendingRequests.pendingError;
            if (pe != null) {
                // The stored PlaybackError is thrown as is through rethrowUnchecked.
                throw pe;
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void saveState(Bundle bundle) {
        // Despite its name, this stores nothing: it hands the bundle to the analytics instance
        // under the name premium_bought.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance((AppContext) this.object);
        firebaseAnalytics.a("premium_bought", bundle);
    }

    @Override
    public void postDelayedCallback(MenuModel menuModel, MenuItemModel menuItem) {
        MenuPopupHost menuHost = (MenuPopupHost) this.object;
        Handler mHandler = menuHost.handler;
        // Passing null as the token clears every pending callback and message on this handler, not
        // just those for menuModel.
        mHandler.removeCallbacksAndMessages(null); // cancel all pending posts
        ArrayList<MenuEntry> menuBuilders = menuHost.items;
        int i = 0;
        int size = menuBuilders.size();
        // Linear search by reference identity. Example: with items [A, B, C] and menuModel B, i
        // becomes 1; if menuModel is absent, i becomes -1.
        while (true) {
            if (i < size) {
                if (menuModel == menuBuilders.get(i).menu) {
                    break;
                }
                i++;
            } else {
                i = -1;
                break;
            }
        }
        // An unknown menu posts nothing, although the earlier clear has already run.
        if (i == -1) {
            return;
        }
        MenuEntry nextInfo = null;
        // The entry after the match becomes nextInfo, or null when the match is last; in the
        // example above, matching C gives null.
        int i2 = i + 1;
        if (i2 < menuBuilders.size()) {
            nextInfo = menuBuilders.get(i2);
        }
        DelayedRunnable delayedRunnable = new DelayedRunnable(this, nextInfo, menuItem, menuModel, 15, false);
        Long valueOf = SystemClock.uptimeMillis() + 200;
        MenuPopupHost menuHost2 = menuHost;
        // Using menuModel as the token lets cancelCallback remove exactly this post; it runs 200
        // ms after the current uptime.
        menuHost2.handler.postAtTime(delayedRunnable, menuModel, valueOf.longValue());
    }

    @Override
    public void restoreState(Bundle bundle) {
        // Forwards the bundle to analytics under premium_show and restores nothing.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance((AppContext) this.object);
        firebaseAnalytics.a("premium_show", bundle);
    }

    @Override
    public L_2 f(Class cls, CreationParams creationParams) {
        ModelInitializer[] initializers = (ModelInitializer[]) this.object;
        J viewModel = null;
        // Scans every initializer, comparing by class equality; a later match replaces an earlier
        // one, though both yield a new instance.
        for (ModelInitializer initializer : initializers) {
            if (initializer.modelClass.equals(cls)) {
                viewModel = new J();
            }
        }
        if (viewModel != null) {
            return viewModel;
        }
        // No matching initializer ends in an IllegalArgumentException naming the requested class.
        throw new IllegalArgumentException("No initializer set for given class ".concat(cls.getName()));
    }

    @Override
    public void onStateChanged(int stateCode) {
    }

    @Override
    public Object get() {
        // The context is taken from the stored FragmentDelegate, so the instance must have been
        // built around one.
        Context context = (Context) ((FragmentDelegate) this.object).delegate;
        androidx.emoji2.text.g callback = new androidx.emoji2.text.g(28);
        p_2 filterPreprocess = new p_2(27);
        return new EmojiFactory(context, callback, filterPreprocess);
    }

    @Override
    public void cancelCallback(MenuModel menu, MenuItemModel menuItem) {
        MenuPopupHost host = (MenuPopupHost) this.object;
        Handler handler = host.handler;
        // Removes only posts tagged with this menu, i.e. those queued by postDelayedCallback for
        // it, leaving others untouched.
        handler.removeCallbacksAndMessages(menu);
    }

    @Override
    public void onItemsLoaded(List list) {
        // Id 7 appends the page to the search fragment's list; any other id passes it to the
        // stored ItemSink.
        switch (this.id) {
            case 7:
                InfiniteScrollListener infiniteScrollListener = (InfiniteScrollListener) this.object;
                SearchFragment.appendItems(infiniteScrollListener.fragment, list);
                return;
            default:
                ((ItemSink) this.object).accept(list);
                return;
        }
    }

    @Override
    public void onIndexChanged(int i) {
    }

    @Override
    public void onOffsetChanged(int i, float f) {
    }

    @Override
    public void onBundleReceived(Object obj) {
        Bundle bundle = (Bundle) obj;
        I_2.h("com.google.android.gms.cast.MAP_CAST_STATUS_CODES_TO_CAST_REASON_CODES", bundle);
        ((CastHolder) this.object).getClass();
    }

    public void addHeader(String name, String value) {
        // Both parts are trimmed, and only the name is normalized, before validation, so the
        // stored key and value carry no surrounding spaces.
        String normalizedName = HeaderNames.normalize(name.trim());
        String normalizedValue = value.trim();
        PopularLoadCallback httpHeaders4 = (PopularLoadCallback) this.object;
        httpHeaders4.getClass();
        HeaderValidator.validate(normalizedName, normalizedValue);
        HeaderMap httpHeaders3 = (HeaderMap) httpHeaders4.headers;
        Collection httpHeaders6 = (Collection) httpHeaders3.get(normalizedName);
        // First use of a name creates its list; repeated names append rather than replace, so two
        // CSeq values are both kept in insertion order.
        if (httpHeaders6 == null) {
            httpHeaders6 = new ArrayList();
            httpHeaders3.put(normalizedName, httpHeaders6);
        }
        httpHeaders6.add(normalizedValue);
    }

    public void addHeaders(List strings) {
        int i = 0;
        while (true) {
            try {
                if (i >= strings.size()) {
                    return;
                }
                String storeName = (String) strings.get(i);
                int sdkInt = RuntimeInfo.sdkInt;
                String str2 = storeName;
                // "Name: value" lines, whitespace after the colon is optional
                String[] split = str2.split(":\\s?", 2);
                // Lines with no colon are skipped silently. The limit of 2 keeps later colons in
                // the value, e.g. "X: a:b" gives name X and value a:b.
                if (split.length == 2) {
                    this.addHeader(split[0], split[1]);
                }
                i++;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    /**
     * Indexes migrations as start version, then end version, inside the LinkedHashMap built for id
     * 29.
     */
    public void addMigrations(SchemaMigration... migrations) {
        NullChecks.checkParameter(migrations, "migrations");
        for (SchemaMigration migration : migrations) {
            int migrationAdd_0 = migration.startVersion;
            // Each start version maps to a TreeMap, so end versions are kept in ascending order;
            // e.g. 1→3 then 1→2 gives {1: {2, 3}}.
            TreeMap<Object, SchemaMigration> map = (TreeMap) ((LinkedHashMap) this.object).get(migrationAdd_0);
            if (map == null) {
                map = new TreeMap<>();
                ((LinkedHashMap) this.object).put(migrationAdd_0, map);
            }
            TreeMap<Object, SchemaMigration> mutableMap2 = map;
            int migrationAdd_1 = migration.endVersion;
            // A second migration with the same start and end logs a warning and replaces the
            // first; the last one given wins.
            if (mutableMap2.containsKey(migrationAdd_1)) {
                Log.w("ROOM", "Overriding migration " + mutableMap2.get(migrationAdd_1) + " with " + migration);
            }
            mutableMap2.put(migrationAdd_1, migration);
        }
    }

    /**
     * Returns true when the item was handled here, and false for ids 5, 6 and any unknown id, even
     * though 5 and 6 perform actions.
     */
    public boolean onDrawerItemSelected(DrawerItem item) {
        MainActivity activity = (MainActivity) this.object;
        final MainActivity mainActivity = activity;
        final DrawerItem menuItemWrapper = item;
        ((DrawerController) mainActivity.drawerHolder.controller).navigator.reset();
        final long id2 = menuItemWrapper.id;
        if (id2 == 2) {
            AppLog.promptRating(mainActivity);
            return true;
        }
        final String packageAdfree = "sanity.freeaudiobooks";
        final String packagePodcast = "sanity.podcast.freak";

        // Ids 3 and 4 open the named app if installed; otherwise they open its store page, falling
        // back to the web page when no activity handles the store scheme.
        if (id2 == 3) {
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
        } else if (id2 == 4) {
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
            if (id2 == 5) {
                mainActivity.analytics.a("premium_from_drawer", null);
                mainActivity.adLoader.show("menu");
            }
            if (menuItemWrapper.id == 6) {
                final ActionBarDelegate appHelper = mainActivity.appHelper;
                BillingManager pHelper = new BillingManager(mainActivity, appHelper);
                pHelper.connect();
                BillingConnection billingConnection = BillingManager.sharedClient;
                // The billing task is queued only when a shared client exists; otherwise
                // connecting has no further effect here.
                if (billingConnection != null) {
                    billingConnection.runTask(new CallbackAdapter(21, pHelper));
                }
            }
            if (menuItemWrapper.id == 1) {
                DrawerController controller = (DrawerController) mainActivity.drawerHolder.controller;
                DrawerLayout drawerLayout0 = controller.drawerLayout;
                if (drawerLayout0 != null) {
                    // The drawer is closed first so the sheet opens over the content rather than
                    // over the open drawer.
                    drawerLayout0.c(controller.drawerView);
                }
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
                SheetDialog dialog = new SheetDialog(mainActivity, defaultStyle);
                dialog.cancelable = true;
                dialog.canceledOnTouchOutside = true;
                dialog.edgeToEdgeCallback = new SheetCallback(dialog);
                dialog.getDelegate().requestFeature(1);
                TypedArray edgeToEdgeAttrs = dialog.getContext().getTheme().obtainStyledAttributes(new int[]{com.google.android.material.R.attr.enableEdgeToEdge});
                dialog.edgeToEdgeEnabled = edgeToEdgeAttrs.getBoolean(0, false);
                edgeToEdgeAttrs.recycle();
                TypedArray edgeToEdgeAttrs2 = dialog.getContext().getTheme().obtainStyledAttributes(new int[]{com.google.android.material.R.attr.enableEdgeToEdge});
                dialog.edgeToEdgeEnabled = edgeToEdgeAttrs2.getBoolean(0, false);
                edgeToEdgeAttrs2.recycle();
                dialog.setContentView(R.layout.sheet_categories);
                ChipGroup chipGroup = (ChipGroup) dialog.findViewById(R.id.categoryChips);

                Iterator<Map.Entry<Object, Object>> filterIterator = categoryMap.entrySet().iterator();
                while (filterIterator.hasNext()) {
                    Map.Entry filterValue = filterIterator.next();
                    // One chip per category; its label is the name, and its listener receives the
                    // whole name-to-ID entry along with the dialog.
                    Chip chip = new Chip(dialog.getContext(), null);
                    chip.setText((CharSequence) filterValue.getKey());
                    chip.setOnClickListener(new ActionClickListener(2, mainActivity, dialog, filterValue));
                    chipGroup.addView(chip);
                }
                if (dialog.behavior == null) {
                    dialog.ensureBehavior();
                }
                BottomSheetBehavior behavior = dialog.behavior;
                behavior.J = true;
                if (behavior == null) {
                    dialog.ensureBehavior();
                }
                dialog.behavior.I(3);
                dialog.show();
                return true;
            }
            return false;
        }
    }

    public void notifyChildrenChanged(String str, List list, Bundle bundle) throws RemoteException {
        Bundle bundleAppBar = new Bundle();
        bundleAppBar.putString("data_media_item_id", str);
        bundleAppBar.putBundle("data_options", bundle);
        bundleAppBar.putBundle("data_notify_children_changed_options", null);
        if (list != null) {
            // putParcelableArrayList accepts only ArrayList, so other list types are copied; a
            // null list leaves the item key absent.
            if (list instanceof ArrayList) {
                bundleAppBar.putParcelableArrayList("data_media_item_list", (ArrayList) list);
            } else {
                bundleAppBar.putParcelableArrayList("data_media_item_list", new ArrayList(list));
            }
        }
        // The bundle is sent as message type 3 through sendMessage, which requires object to be a
        // Messenger.
        this.sendMessage(3, bundleAppBar);
    }

    public void sendMessage(int what, Bundle data) throws RemoteException {
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = 2;
        // The bundle is attached as the message data; what and arg1 carry the type and a fixed
        // value.
        msg.setData(data);
        ((Messenger) this.object).send(msg);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        Placeholder placeholder = BitmapSink.placeholder;
        Bitmap originalBitmap = null;
        if (bitmap != null) {
            // Center the bitmap vertically in a 16:9 frame of the same width
            int sizeInt = bitmap.getWidth();
            float originalSize = (float) sizeInt;
            float heightt = (9.0f * originalSize) / 16.0f;
            int originalHeightt = bitmap.getHeight();
            // Rounded to the nearest pixel. Example: width 1600 gives 900, and width 100 gives
            // 56.25, rounded to 56.
            int newHeight = (int) (heightt + 0.5f);
            // Half the height difference. Example: 1600×800 gives inset 50, so the image is drawn
            // from y=50 to 850; a taller 1600×1000 image gives -50, cropping 50 px from top and
            // bottom.
            float inset = ((float) (newHeight - originalHeightt)) / 2.0f;
            RectF dest = new RectF(0.0f, inset, (float) sizeInt, originalHeightt + inset);
            Bitmap.Config config = bitmap.getConfig();
            // Keeps the source config, or ARGB_8888 when getConfig reports none.
            Bitmap output = Bitmap.createBitmap(sizeInt, newHeight, config == null ? Bitmap.Config.ARGB_8888 : config);
            Canvas canvas = new Canvas(output);
            canvas.drawBitmap(bitmap, null, dest, null);
            originalBitmap = output;
        }
        BitmapSink loader = (BitmapSink) this.object;
        // A null input bitmap reaches the sink as null rather than being framed.
        loader.accept(originalBitmap, 0);
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, and T is inferred as RuntimeException at each call
        // site, so the original exception propagates untouched. The RuntimeException return type
        // lets callers write throw so the compiler sees the path end.
        throw (T) thrown;
    }
}
