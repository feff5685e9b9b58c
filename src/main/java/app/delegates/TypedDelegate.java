/*
 * Packs many unrelated adapters into one class: each constructor sets a kind code and fills two
 * untyped slots, first and second, and each method casts those slots to the types it expects. Only
 * the kind-selecting constructor, G and s read kind; every other method assumes the instance came
 * from the matching constructor, and a mismatch fails with a ClassCastException or
 * NullPointerException. The player controls forward to a PlayerEngine in first, except play, pause
 * and setPlayWhenReady, which go to a PlayerService in second. The kind-15 pair drives the
 * subtitle parser in e, and the default kind backs setPlayerCallback's state and future.
 */
package app.delegates;

import datasource.ContextSource;
import datasource.ReadableSource;
import datasource.ReadableSourceFactory;
import datasource.UpstreamSourceFactory;

import common.AdLoadError;
import common.BitReader;
import common.ByteReader;
import common.ProgramTableReader;
import common.TimestampAligner;

import operations.FailureState;
import operations.SuccessState;
import operations.WorkOperation;

import insets.InsetsCompat;
import insets.InsetsImpl;
import insets.InsetsListener;

import adutil.PingTask;
import adutil.ScreenState;
import adutil.ScreenStateTracker;

import demux.DigestBodyCallback;
import demux.MediaItemLoader;
import demux.SectionAssembler;
import demux.StreamDemuxer;

import network.ResponseBody;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.lifecycle.y_2;
import androidx.work.impl.WorkDatabase_Impl;

import com.google.android.gms.internal.ads.A3_2;
import com.google.android.gms.internal.ads.AF;
import com.google.android.gms.internal.ads.B3_2;
import com.google.android.gms.internal.ads.B7;
import com.google.android.gms.internal.ads.CF;
import com.google.android.gms.internal.ads.Ct;
import com.google.android.gms.internal.ads.DF;
import com.google.android.gms.internal.ads.Dt;
import com.google.android.gms.internal.ads.Dv;
import com.google.android.gms.internal.ads.E9;
import com.google.android.gms.internal.ads.G3;
import com.google.android.gms.internal.ads.I9;
import com.google.android.gms.internal.ads.J9;
import com.google.android.gms.internal.ads.Ja;
import com.google.android.gms.internal.ads.Jc;
import com.google.android.gms.internal.ads.Jl;
import com.google.android.gms.internal.ads.K9;
import com.google.android.gms.internal.ads.Ll;
import com.google.android.gms.internal.ads.Oi;
import com.google.android.gms.internal.ads.P_2;
import com.google.android.gms.internal.ads.Pt;
import com.google.android.gms.internal.ads.QC;
import com.google.android.gms.internal.ads.Rc;
import com.google.android.gms.internal.ads.Rl;
import com.google.android.gms.internal.ads.St;
import com.google.android.gms.internal.ads.Ui;
import com.google.android.gms.internal.ads.X2_2;
import com.google.android.gms.internal.ads.Y2_2;
import com.google.android.gms.internal.ads.Yg;
import com.google.android.gms.internal.ads.Yh;
import com.google.android.gms.internal.ads.Yz;
import com.google.android.gms.internal.ads.Zu;
import com.google.android.gms.internal.ads.bo;
import com.google.android.gms.internal.ads.cp;
import com.google.android.gms.internal.ads.dt;
import com.google.android.gms.internal.ads.fK;
import com.google.android.gms.internal.ads.fs;
import com.google.android.gms.internal.ads.jr;
import com.google.android.gms.internal.ads.kk;
import com.google.android.gms.internal.ads.kq;
import com.google.android.gms.internal.ads.n4_2;
import com.google.android.gms.internal.ads.qM;
import com.google.android.gms.internal.ads.sM;
import com.google.android.gms.internal.ads.sh;
import com.google.android.gms.internal.ads.si;
import com.google.android.gms.internal.ads.t_2;
import com.google.android.gms.internal.ads.ti;
import com.google.android.gms.internal.ads.ud;
import com.google.android.gms.internal.ads.vM;
import com.google.android.gms.internal.ads.wM;
import com.google.android.gms.internal.ads.xp;
import com.google.android.gms.internal.ads.xv;
import com.google.android.gms.internal.ads.yf;
import com.google.android.gms.internal.ads.z3;
import com.google.android.gms.internal.measurement.e2_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.reflect.TypeToken;

import fm.radio.sanity.radiofm.PlayerService;
import fm.radio.sanity.radiofm.apis.RadioSiteRetrofitHandler$getRadioListByCountryBackup$1$onResponse$stations$1;

import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rest.Call;
import rest.HttpResponse;
import rest.Section;

import playback.ListenerForwarder;
import playback.MediaEntry;
import playback.PlaybackFailure;
import playback.PlaybackTimeline;
import playback.PlayerControls;
import playback.PlayerEngine;
import playback.PlayerEventListener;
import playback.SpeedParameters;
import playback.TrackGroups;

import app.dispatch.TaggedDelegate;
import app.radio.remote.RadioRepository;
import app.radio.remote.StationsCallback;
import json.JsonConverterFactory;
import adclient.AdLogger;
import adclient.PingClient;
import adclient.PingResult;
import adclient.VersionInfo;
import logging.AppLog;
import runtime.Intrinsics;
import mediation.AdLoadListener;
import tasks.AdTaskCallback;
import sqlite.SqlQuery;
import state.OperationState;
import futures.ResultFuture;
import executors.DefaultExecutor;
import executors.TaskExecutors;
import concurrent.CallbackExecutor;
import results.FailureNotifier;
import results.LoadResult;
import extensions.ExtensionLoader;
import extractors.ExtractorSink;
import extractors.MediaExtractor;
import padding.InitialPadding;
import sheets.InsetsCallback;
import graphics.EdgeInsets;
import omid.PartnerInfo;
import services.AdServices;
import flags.FlagRegistry;
import wrappers.ObjectWrappers;
import wrappers.WrappedObject;

/**
 * Implements all of these interfaces at once, but only those whose methods match the slots filled
 * by the chosen constructor can be used on a given instance.
 */
public final class TypedDelegate
    implements ReadableSourceFactory, WorkOperation, PingClient, DigestBodyCallback, PlayerControls, Section, InsetsListener, X2_2, AdLoadListener, QC, Yg, AdTaskCallback, 
    cp, Dt
{

    /**
     * Sets only kind and ignores the flag; both slots stay null, so callers must assign the public
     * first and second fields before calling any method that reads them.
     */
    public TypedDelegate(int i, boolean flag)
    {
        kind = i;
    }

    public TypedDelegate(int i)
    {
        kind = i;
        // Kinds 10, 15 and 28 get fixed slot contents; any other value falls through to the
        // state-holder setup below.
        switch (kind)
        {
        case 10: // '\n'
            first = Choreographer.getInstance();
            // Looper.myLooper() returns null on a thread without a looper, so a kind-10 instance
            // built on such a thread holds null in second.
            second = Looper.myLooper();
            return;

        case 15: // '\017'
            // This pair is what e reads back: first as jr and second as z3.
            first = new jr();
            second = new z3();
            return;

        case 28: // '\034'
            first = new HashMap();
            second = new HashMap();
            return;
        }
        // setPlayerCallback must run after both slots are set, because it reads first and may
        // complete the future in second; IN_PROGRESS leaves the future pending.
        first = new y_2();
        second = new ResultFuture();
        setPlayerCallback(WorkOperation.IN_PROGRESS);
    }

    public TypedDelegate(Dv dv)
    {
        // Only second is set; first stays null.
        kind = 26;
        second = dv;
    }

    /**
     * Argument order is reversed relative to the slots: obj goes into second and obj1 into first,
     * unlike the four-argument constructor below.
     */
    public TypedDelegate(Object obj, int i, Object obj1)
    {
        kind = i;
        second = obj;
        first = obj1;
    }

    /**
     * The flag is ignored; obj fills first and obj1 fills second.
     */
    public TypedDelegate(Object obj, Object obj1, int i, boolean flag)
    {
        kind = i;
        first = obj;
        second = obj1;
    }

    public TypedDelegate(Ui ui, t_2 t_2)
    {
        // Kind 20 selects the Ui branch in G and s.
        kind = 20;
        first = t_2;
        // getClass() on a null reference throws NullPointerException, so a null Ui is rejected
        // before it is stored.
        ui.getClass();
        second = ui;
    }

    public TypedDelegate(Rc rc, Jc jc)
    {
        // onAdLoadFailed reads this pair: second as Rc and first as Jc.
        kind = 17;
        first = jc;
        rc.getClass();
        second = rc;
    }

    public TypedDelegate(P_2 p_2)
    {
        kind = 14;
        second = p_2;
        // The null check comes after the assignment, but a null argument still throws before the
        // object can be used.
        p_2.getClass();
    }

    public TypedDelegate(I9 i9)
    {
        kind = 16;
        second = i9;
        // Starts with an empty map in first and the I9 in second.
        first = new HashMap();
    }

    public TypedDelegate(Ja ja)
    {
        kind = 18;
        first = ja;
        // second ends up null if a() returns null or the remote call fails.
        Drawable drawable = null;
        try
        {
            if (false)
                throw (RemoteException)null;
            WrappedObject wrapped = ja.a();
            if (wrapped != null)
                drawable = (Drawable)ObjectWrappers.unwrap(wrapped);
        }
        catch (RemoteException remoteexception)
        {
            AdLogger.logException("", remoteexception);
        }
        second = drawable;
        // Each following call has its own try block, so a RemoteException in one is logged and the
        // remaining calls still run; their results are discarded.
        try
        {
            if (false)
                throw (RemoteException)null;
            ((Ja)first).c();
        }
        catch (RemoteException remoteexception)
        {
            AdLogger.logException("", remoteexception);
        }
        try
        {
            if (false)
                throw (RemoteException)null;
            ((Ja)first).e();
        }
        catch (RemoteException remoteexception)
        {
            AdLogger.logException("", remoteexception);
        }
        try
        {
            if (false)
                throw (RemoteException)null;
            ((Ja)first).h();
        }
        catch (RemoteException remoteexception)
        {
            AdLogger.logException("", remoteexception);
        }
        try
        {
            if (false)
                throw (RemoteException)null;
            ((Ja)first).b();
        }
        catch (RemoteException remoteexception)
        {
            AdLogger.logException("", remoteexception);
        }
        // d() runs only when the E9.V4 flag is enabled, and any RemoteException from it is dropped
        // without logging.
        if (((Boolean)FlagRegistry.INSTANCE.reader.get(E9.V4)).booleanValue())
            try
            {
                if (false)
                    throw (RemoteException)null;
                ((Ja)first).d();
            }
            catch (RemoteException remoteexception)
            {
            }
    }

    public TypedDelegate(WorkDatabase_Impl workdatabase_impl)
    {
        // first holds the database that getTagsForWorkSpec queries.
        kind = 0;
        first = workdatabase_impl;
        second = new EntityAdapter(workdatabase_impl, 6);
        new ApiClient(workdatabase_impl, 20);
    }

    public TypedDelegate(Context context, UpstreamSourceFactory factory)
    {
        kind = 1;
        // Keeps the application context rather than the caller's, so sources created later do not
        // hold on to a shorter-lived context such as an activity.
        first = context.getApplicationContext();
        second = factory;
    }

    public TypedDelegate(ExtensionLoader loader)
    {
        kind = 3;
        first = loader;
        // The flag records that the extension class could not be found, and the same object serves
        // as the lock in createExtractor.
        second = new AtomicBoolean(false);
    }

    public TypedDelegate(StreamDemuxer demuxer)
    {
        kind = 8;
        second = demuxer;
        // A single 4-byte scratch reader, reused by parseSection for each 4-byte entry.
        first = new BitReader(4, new byte[4]);
    }

    public TypedDelegate(int i, int j)
    {
        kind = 29;
        // A zero size selects Collections.emptyList(), which is immutable, so addItem or
        // addPendingItem on that side throws UnsupportedOperationException; for example (0, 3)
        // gives an immutable empty first and a growable second with capacity 3.
        first = i == 0 ? Collections.emptyList() : new ArrayList(i);
        second = j == 0 ? ((List) (Collections.emptyList())) : ((List) (new ArrayList(j)));
    }

    public TypedDelegate(DF df)
    {
        kind = 28;
        // Copies both maps so registrations made through this instance do not alter df's maps.
        first = new HashMap(df.a);
        second = new HashMap(df.b);
    }

    public TypedDelegate(sh sh1, Context context, String s)
    {
        kind = 19;
        // The context reference and the three providers built below are shared by both slot
        // objects, so first and second are wired to the same innerProvider, firstProvider and
        // secondProvider.
        sM contextRef = sM.a(context);
        qM sourceProvider = sh1.O0;
        xp composite = new xp(contextRef, sourceProvider, sh1.P0, 5);
        qM firstProvider = qM.a(new fs(sourceProvider, 1));
        qM secondProvider = qM.a(kk.I);
        qM innerProvider = qM.a(new Yh(contextRef, sh1.c, sh1.M, composite, firstProvider, secondProvider));
        first = qM.a(new si(innerProvider, firstProvider, secondProvider, 4));
        sM tokenRef = sM.b(s);
        second = qM.a(new Ll(tokenRef, innerProvider, contextRef, firstProvider, secondProvider, sh1.i, sh1.N, sh1.o));
    }

    @Override
    public void G(Throwable throwable)
    {
        // Kind 20 schedules a task wrapping the Ui on yf.f and then forwards the throwable to
        // first. Every other kind treats second as Pt: it records the throwable with f, calls
        // b(false) and hands the Pt to the St in first, in that order.
        switch (kind)
        {
        case 20:
            {
                Ui ui = (Ui)second;
                ui.getClass();
                yf.f.execute(new ti(1, ui));
                ((t_2)first).G(throwable);
                return;
            }
        default:
            {
                Pt pt = (Pt)second;
                pt.f(throwable);
                pt.b(false);
                ((St)first).a(pt);
                return;
            }
        }
    }

    private void acknowledge(Object obj)
    {
    }

    /**
     * Appends to first; the list must have been created growable (a non-zero size in the (int,
     * int) constructor).
     */
    public void addItem(vM vm)
    {
        ((List)first).add(vm);
    }

    /**
     * Appends to second, with the same growable-list requirement as addItem.
     */
    public void addPendingItem(vM vm)
    {
        ((List)second).add(vm);
    }

    @Override
    public void addListener(PlayerEventListener listener)
    {
        // Wraps the listener together with this instance before registering it with the engine;
        // removeListener builds a new forwarder for the same listener, so removal finds the
        // earlier registration only if forwarders compare by their contents.
        ListenerForwarder forwarder = new ListenerForwarder(this, listener);
        ((PlayerEngine)first).addListener(forwarder);
    }

    @Override
    public ReadableSource wrapWithContext()
    {
        // Creates a new upstream source on every call and wraps it with the stored application
        // context.
        ReadableSource source = ((UpstreamSourceFactory)second).createSource();
        Context context = (Context)first;
        return new ContextSource(context, source);
    }

    @Override
    public void clearMediaItems()
    {
        ((PlayerEngine)first).clearMediaItems();
    }

    public MediaExtractor createExtractor(Object... args)
    {
        // The check and the class loading both happen under this lock, so concurrent callers
        // cannot both record a missing class or load the constructor at the same time.
        AtomicBoolean atomicboolean = (AtomicBoolean)second;
        Constructor constructor;
        synchronized (atomicboolean)
        {
            // Once the extension is known to be missing, every later call returns null without
            // trying again.
            if (((AtomicBoolean)second).get())
            {
                constructor = null;
            } else
            {
                try
                {
                    constructor = ((ExtensionLoader)first).loadConstructor();
                }
                catch (ClassNotFoundException classnotfoundexception)
                {
                    // The extension is not on the classpath; remember that and stop trying.
                    ((AtomicBoolean)second).set(true);
                    constructor = null;
                }
                catch (Exception exception)
                {
                    // Any other loading failure is wrapped and thrown, and the flag stays clear,
                    // so the next call tries again.
                    throw new RuntimeException("Error instantiating extension", exception);
                }
            }
        }
        // A null constructor means the extension is unavailable, and the caller receives null
        // instead of an extractor.
        if (constructor == null)
            return null;
        try
        {
            // Construction runs outside the lock; args must match the loaded constructor's
            // parameters, or the failure surfaces as IllegalStateException.
            return (MediaExtractor)constructor.newInstance(args);
        }
        catch (Exception exception)
        {
            throw new IllegalStateException("Unexpected error creating extractor", exception);
        }
    }

    @Override
    public InsetsCompat applyInsets(View view, InsetsCompat insets)
    {
        InitialPadding initialPadding = (InitialPadding)second;
        int start = initialPadding.start;
        InsetsCallback callback = (InsetsCallback)first;
        InsetsImpl impl = insets.impl;
        // Two inset sets are read: the first drives the top offset, side padding and margins, and
        // the second is used only for its bottom value below.
        EdgeInsets systemBars = impl.getInsets(7);
        EdgeInsets gestureInsets = impl.getInsets(32);
        BottomSheetBehavior bottomsheetbehavior = (BottomSheetBehavior)callback.target;
        bottomsheetbehavior.w = systemBars.top;
        boolean flag;
        // Layout direction 1 is View.LAYOUT_DIRECTION_RTL, and it swaps which saved padding (start
        // or end) is applied to each side.
        if (view.getLayoutDirection() == 1)
            flag = true;
        else
            flag = false;
        // Existing padding is the default, so a side keeps its current value unless its flag on
        // the behavior asks for insets.
        int j1 = view.getPaddingBottom();
        int i1 = view.getPaddingLeft();
        int j = view.getPaddingRight();
        boolean flag1 = bottomsheetbehavior.o;
        // With o set, bottom padding becomes the window's bottom inset plus the saved bottom
        // padding, and the inset alone is stored in v.
        if (flag1)
        {
            bottomsheetbehavior.v = insets.systemWindowInsetBottom();
            j1 = bottomsheetbehavior.v + initialPadding.bottom;
        }
        int end = initialPadding.end;
        if (bottomsheetbehavior.p)
            i1 = (flag ? end : start) + systemBars.left;
        if (bottomsheetbehavior.q)
            j = (flag ? start : end) + systemBars.right;
        ViewGroup.MarginLayoutParams marginlayoutparams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
        boolean flag2 = false;
        // Each margin is written only when its flag is set and the value differs, so
        // setLayoutParams, which requests a new layout, runs only on real changes.
        if (bottomsheetbehavior.s && marginlayoutparams.leftMargin != systemBars.left)
        {
            marginlayoutparams.leftMargin = systemBars.left;
            flag2 = true;
        }
        if (bottomsheetbehavior.t && marginlayoutparams.rightMargin != systemBars.right)
        {
            marginlayoutparams.rightMargin = systemBars.right;
            flag2 = true;
        }
        if (bottomsheetbehavior.u && marginlayoutparams.topMargin != systemBars.top)
        {
            marginlayoutparams.topMargin = systemBars.top;
            flag2 = true;
        }
        if (flag2)
            view.setLayoutParams(marginlayoutparams);
        // Top padding is left as it is; the top inset reaches the behavior only through w and,
        // when u is set, the top margin.
        view.setPadding(i1, view.getPaddingTop(), j, j1);
        boolean flag3 = callback.handleGestureInsets;
        if (flag3)
            bottomsheetbehavior.m = gestureInsets.bottom;
        // O() is called only when the bottom inset or the gesture inset was applied; the insets
        // are returned unchanged in both cases, so child views still receive them.
        if (!flag1 && !flag3)
        {
            return insets;
        } else
        {
            bottomsheetbehavior.O();
            return insets;
        }
    }

    public void dispatchResult(LoadResult result)
    {
        // Status 0 means success and sends the value to the TaggedDelegate through e2_2; any other
        // status is passed to FailureNotifier. Both are run on the executor in second, not on the
        // calling thread.
        int i = result.status;
        CallbackExecutor executor = (CallbackExecutor)second;
        TaggedDelegate taggeddelegate = (TaggedDelegate)first;
        if (i == 0)
            executor.execute(new e2_2(taggeddelegate, 11, result.value));
        else
            executor.execute(new FailureNotifier(i, 0, taggeddelegate));
    }

    @Override
    public void handleFailure(Call call, Throwable throwable)
    {
        Intrinsics.checkNotNullParameter(call, "call");
        // A failed request is reported as an empty station list, so the callback sees no error,
        // only no stations.
        ArrayList list = new ArrayList();
        ((StationsCallback)second).onStations(list);
    }

    @Override
    public void handleResponse(Call call, HttpResponse response)
    {
        Intrinsics.checkNotNullParameter(call, "call");
        ResponseBody body = (ResponseBody)response.body;
        // With no body the callback is never invoked, unlike the failure path, which always
        // delivers a list.
        if (body == null)
            return;
        RadioRepository repository = (RadioRepository)first;
        String s = RadioRepository.gunzipToString(repository, body);
        JsonConverterFactory converter = new JsonConverterFactory();
        List list;
        try
        {
            TypeToken token = TypeToken.get(new RadioSiteRetrofitHandler$getRadioListByCountryBackup$1$onResponse$stations$1().getType());
            // The response text is decoded into a list of the type captured by the TypeToken; any
            // parse error falls back to an empty list, which still goes through the steps below.
            list = (List)converter.fromJson(new StringReader(s), token);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            list = new ArrayList();
        }
        // The list passes through the repository's three helpers in this order, and then the same
        // list object is delivered.
        RadioRepository.filterBlocked(repository, list);
        RadioRepository.fixFavicons(repository, list);
        RadioRepository.copyFavicons(repository, list);
        ((StationsCallback)second).onStations(list);
    }

    @Override
    public Object buildSdkInfo()
    {
        VersionInfo versionInfo = (VersionInfo)first;
        int i = versionInfo.major;
        int j = versionInfo.minor;
        // Builds "major.minor"; for example major 21 and minor 3 give "21.3", with the builder
        // sized exactly to the digit counts plus one for the dot.
        String s = (new StringBuilder(String.valueOf(i).length() + 1 + String.valueOf(j).length())).append(i).append(".").append(j).toString();
        if (TextUtils.isEmpty("Google"))
            throw new IllegalArgumentException("Name is null or empty");
        if (TextUtils.isEmpty(s))
        {
            throw new IllegalArgumentException("Version is null or empty");
        } else
        {
            PartnerInfo partner = new PartnerInfo("Google", s);
            // The partner name and version are paired with the WebView stored in second.
            return new Zu(partner, (WebView)second);
        }
    }

    @Override
    public Looper getApplicationLooper()
    {
        return ((PlayerEngine)first).getApplicationLooper();
    }

    public ArrayList getTagsForWorkSpec(String s)
    {
        // The query has one bind slot, and DISTINCT collapses duplicate tags for the same work
        // spec.
        SqlQuery query = SqlQuery.acquire(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?");
        if (s == null)
            query.bindNull(1);
        else
            query.bindString(1, s);
        WorkDatabase_Impl workdatabase_impl = (WorkDatabase_Impl)first;
        workdatabase_impl.b();
        Cursor cursor = workdatabase_impl.m(query);
        ArrayList list;
        try {
            list = new ArrayList(cursor.getCount());
            while (cursor.moveToNext())
                list.add(cursor.isNull(0) ? null : cursor.getString(0));
        } finally {
            // The finally block closes the cursor and releases the query even if reading a row
            // throws.
            cursor.close();
            query.release();
        }
        return list;
    }

    @Override
    public long getBufferedPosition()
    {
        return ((PlayerEngine)first).getBufferedPosition();
    }

    @Override
    public long getContentPosition()
    {
        return ((PlayerEngine)first).getContentPosition();
    }

    @Override
    public int getCurrentAdGroupIndex()
    {
        return ((PlayerEngine)first).getCurrentAdGroupIndex();
    }

    @Override
    public int getCurrentAdIndexInAdGroup()
    {
        return ((PlayerEngine)first).getCurrentAdIndexInAdGroup();
    }

    @Override
    public MediaEntry getCurrentMediaItem()
    {
        return ((PlayerEngine)first).getCurrentMediaItem();
    }

    @Override
    public int getCurrentMediaItemIndex()
    {
        return ((PlayerEngine)first).getCurrentMediaItemIndex();
    }

    @Override
    public int getCurrentPeriodIndex()
    {
        return ((PlayerEngine)first).getCurrentPeriodIndex();
    }

    @Override
    public long getCurrentPosition()
    {
        return ((PlayerEngine)first).getCurrentPosition();
    }

    @Override
    public PlaybackTimeline getCurrentTimeline()
    {
        return ((PlayerEngine)first).getCurrentTimeline();
    }

    @Override
    public TrackGroups getCurrentTracks()
    {
        return ((PlayerEngine)first).getCurrentTracks();
    }

    /**
     * Maps the older window index onto the media item index; there is no separate window concept
     * here.
     */
    @Override
    public int getCurrentWindowIndex()
    {
        return ((PlayerEngine)first).getCurrentMediaItemIndex();
    }

    @Override
    public long getDuration()
    {
        return ((PlayerEngine)first).getDuration();
    }

    @Override
    public boolean getPlayWhenReady()
    {
        return ((PlayerEngine)first).getPlayWhenReady();
    }

    @Override
    public SpeedParameters getPlaybackParameters()
    {
        return ((PlayerEngine)first).getPlaybackParameters();
    }

    @Override
    public int getPlaybackState()
    {
        return ((PlayerEngine)first).getPlaybackState();
    }

    @Override
    public int getPlaybackSuppressionReason()
    {
        return ((PlayerEngine)first).getPlaybackSuppressionReason();
    }

    @Override
    public PlaybackFailure getPlayerError()
    {
        return ((PlayerEngine)first).getPlayerError();
    }

    @Override
    public int getRepeatMode()
    {
        return ((PlayerEngine)first).getRepeatMode();
    }

    @Override
    public boolean getShuffleModeEnabled()
    {
        return ((PlayerEngine)first).getShuffleModeEnabled();
    }

    @Override
    public long getTotalBufferedDuration()
    {
        return ((PlayerEngine)first).getTotalBufferedDuration();
    }

    @Override
    public void s(Object obj)
    {
        // Kind 20 schedules the same Ui task as G and then forwards the value to first as Oi;
        // every other kind ignores the call.
        switch (kind)
        {
        case 20:
            {
                Oi oi = (Oi)obj;
                Ui ui = (Ui)second;
                ui.getClass();
                yf.f.execute(new ti(1, ui));
                ((t_2)first).s(oi);
                return;
            }
        default:
            return;
        }
    }

    @Override
    public boolean isCommandAvailable(int i)
    {
        return ((PlayerEngine)first).isCommandAvailable(i);
    }

    @Override
    public boolean isCurrentMediaItemDynamic()
    {
        return ((PlayerEngine)first).isCurrentMediaItemDynamic();
    }

    /**
     * Maps the window-based question onto the engine's item-based isCurrentItemSeekable.
     */
    @Override
    public boolean isCurrentWindowSeekable()
    {
        return ((PlayerEngine)first).isCurrentItemSeekable();
    }

    @Override
    public boolean isPlaying()
    {
        return ((PlayerEngine)first).isPlaying();
    }

    @Override
    public boolean isPlayingAd()
    {
        return ((PlayerEngine)first).isPlayingAd();
    }

    @Override
    public void onAdLoadFailed(AdLoadError error)
    {
        String s;
        int i;
        try
        {
            if (false)
                throw (RemoteException)null;
            // If this first block fails, the failure is logged and nothing is reported to the Jc.
            s = ((Rc)second).A.getClass().getCanonicalName();
            i = error.code;
        }
        catch (RemoteException remoteexception)
        {
            AdLogger.logException("", remoteexception);
            return;
        }
        String s1 = (String)error.message;
        try
        {
            if (false)
                throw (RemoteException)null;
            String s2 = (String)error.domain;
            // The log line holds the adapter's class name, the error code, the message and the
            // domain.
            AdLogger.log((new StringBuilder(String.valueOf(s).length() + 43 + String.valueOf(i).length() + 17 + String.valueOf(s1).length() + 16 + String.valueOf(s2).length())).append(s).append("failed to loaded mediation ad: ErrorCode = ").append(i).append(". ErrorMessage = ").append(s1).append(". ErrorDomain = ").append(s2).toString());
            // The failure is reported to the Jc in first through three calls in a fixed order: n2
            // gets the converted error, Q4 the code and message, and K the code alone.
            Jc jc = (Jc)first;
            jc.n2(error.toInternalError());
            jc.Q4(i, s1);
            jc.K(i);
        }
        catch (RemoteException remoteexception)
        {
            AdLogger.logException("", remoteexception);
        }
    }

    @Override
    public void onDataReady(TimestampAligner aligner, ExtractorSink sink, MediaItemLoader loader)
    {
    }

    @Override
    public void q(String s, int i, String s1, boolean flag)
    {
        // The arguments are ignored; second must be a Map holding an "id" entry, which is echoed
        // back with messageType "htmlLoaded".
        Rl rl = (Rl)first;
        HashMap hashmap = new HashMap();
        hashmap.put("messageType", "htmlLoaded");
        hashmap.put("id", (String)((Map) (second)).get("id"));
        rl.b.d(hashmap);
    }

    @Override
    public void parseSection(ByteReader reader)
    {
        // A section is used only if its first byte is 0 and the top bit (0x80) of the next byte is
        // set; any other section is ignored without changing the demuxer.
        if (reader.readUnsignedByte() != 0)
            return;
        if ((reader.readUnsignedByte() & 0x80) == 0)
        {
            return;
        } else
        {
            reader.skipBytes(6);
            // The bytes after the six skipped header bytes are read as 4-byte entries; for
            // example, 12 remaining bytes give 3 entries, and any leftover under 4 bytes is not
            // read.
            int k = reader.bytesLeft() / 4;
            StreamDemuxer demuxer = (StreamDemuxer)second;
            for (int i1 = 0; i1 < k; i1++)
            {
                BitReader bits = (BitReader)first;
                reader.readBytes(bits.data, 0, 4);
                // The same scratch buffer is refilled for each entry, so the bit position is
                // rewound to 0 before the next entry is parsed.
                bits.setPosition(0);
                // Each entry is a 16-bit program number, 3 skipped bits and a 13-bit PID; program
                // number 0 carries no table PID here, so its 13 bits are skipped.
                int programNumber = bits.readBits(16);
                bits.skipBits(3);
                if (programNumber == 0)
                {
                    bits.skipBits(13);
                } else
                {
                    int pid = bits.readBits(13);
                    // A reader is added only for PIDs not yet registered, so a repeated section
                    // neither replaces readers nor increments remainingPmts twice.
                    if (demuxer.readers.get(pid) == null)
                    {
                        SparseArray sparsearray = demuxer.readers;
                        ProgramTableReader tableReader = new ProgramTableReader(0);
                        tableReader.owner = demuxer;
                        tableReader.sectionData = new BitReader(5, new byte[5]);
                        tableReader.trackReaders = new SparseArray();
                        tableReader.trackPids = new SparseIntArray();
                        tableReader.pid = pid;
                        sparsearray.put(pid, new SectionAssembler(tableReader));
                        demuxer.remainingPmts++;
                    }
                }
            }
            // Unless demuxer.mode is 2, the reader at key 0 is removed after one section, so later
            // sections on that key are ignored.
            if (demuxer.mode != 2)
                demuxer.readers.remove(0);
            return;
        }
    }

    @Override
    public void e(int i, int j, Y2_2 output, byte bytes[])
    {
        jr jr1 = (jr)first;
        // The bytes, the start offset i and the end i + j are handed to first; the header line
        // read next must start with "WEBVTT", otherwise the saved b is passed back to E and the
        // error is rethrown as IllegalArgumentException.
        jr1.z(i + j, bytes);
        jr1.E(i);
        ArrayList styles = new ArrayList();
        try
        {
            int headerPosition = jr1.b;
            String header = jr1.n(StandardCharsets.UTF_8);
            if (header == null || !header.startsWith("WEBVTT"))
            {
                jr1.E(headerPosition);
                throw n4_2.a(null, "Expected WEBVTT. Got ".concat(String.valueOf(jr1.n(StandardCharsets.UTF_8))));
            }
        }
        catch (n4_2 exception)
        {
            throw new IllegalArgumentException(exception);
        }
        // Skip the rest of the header block.
        while (!TextUtils.isEmpty(jr1.n(StandardCharsets.UTF_8))) { }
        ArrayList cues = new ArrayList();
        while (true)
        {
            // 0: end of input, 1: comment block, 2: style block, 3: cue
            int eventPosition = jr1.b;
            String line = jr1.n(StandardCharsets.UTF_8);
            int event;
            if (line == null)
                event = 0;
            else
            if ("STYLE".equals(line))
                event = 2;
            else
            if (line.startsWith("NOTE"))
                event = 1;
            else
                event = 3;
            jr1.E(eventPosition);
            if (event == 0)
            {
                // At the end of input, the cues collected so far are wrapped in dt and handed to
                // fK.D with output, and parsing ends.
                fK.D(new dt(cues), output);
                return;
            }
            if (event == 1)
            {
                // A NOTE block is discarded up to its terminating empty line.
                while (!TextUtils.isEmpty(jr1.n(StandardCharsets.UTF_8))) { }
                continue;
            }
            if (event == 2)
            {
                // Style blocks are accepted only before the first cue; a later one aborts the
                // whole parse.
                if (!cues.isEmpty())
                    throw new IllegalArgumentException("A style block was found after the first cue.");
                // Consumes the STYLE line itself, so the block's text starts at the following
                // line.
                jr1.n(StandardCharsets.UTF_8);
                z3 cssParser = (z3)second;
                StringBuilder builder = cssParser.b;
                builder.setLength(0);
                int blockStart = jr1.b;
                // Finds the end of the style block (the next empty line) and hands just that
                // range, from blockStart to blockEnd, to the second object's own jr for rule
                // parsing.
                while (!TextUtils.isEmpty(jr1.n(StandardCharsets.UTF_8))) { }
                byte data[] = jr1.a;
                int blockEnd = jr1.b;
                jr block = cssParser.a;
                block.z(blockEnd, data);
                block.E(blockStart);
                ArrayList blockStyles = new ArrayList();
                while (true)
                {
                    z3.a(block);
                    String selector = null;
                    // A rule must start with "::cue". A bare "::cue {" yields the empty selector,
                    // which applies to every cue; "::cue(...)" yields the trimmed text before the
                    // first ")"; anything else leaves the selector null.
                    if (block.B() >= 5 && "::cue".equals(block.k(5, StandardCharsets.UTF_8)))
                    {
                        int position = block.b;
                        String token = z3.b(block, builder);
                        if (token != null)
                        {
                            if ("{".equals(token))
                            {
                                block.E(position);
                                selector = "";
                            } else
                            {
                                if ("(".equals(token))
                                {
                                    int cursor = block.b;
                                    int limit = block.c;
                                    boolean closed = false;
                                    while (cursor < limit && !closed)
                                        closed = (char)block.a[cursor++] == ')';
                                    selector = block.k(cursor - 1 - block.b, StandardCharsets.UTF_8).trim();
                                }
                                if (!")".equals(z3.b(block, builder)))
                                    selector = null;
                            }
                        }
                    }
                    // A missing selector or a missing "{" ends parsing of this style block; rules
                    // already collected are kept.
                    if (selector == null || !"{".equals(z3.b(block, builder)))
                        break;
                    A3_2 style = new A3_2();
                    style.a = "";
                    style.b = "";
                    style.c = Collections.EMPTY_SET;
                    style.d = "";
                    style.e = null;
                    style.g = false;
                    style.i = false;
                    // -1 in j, k, l, m and o means "not set", so only properties actually present
                    // in the rule override a cue's defaults.
                    style.j = -1;
                    style.k = -1;
                    style.l = -1;
                    style.m = -1;
                    style.o = -1;
                    style.p = false;
                    if (!selector.isEmpty())
                    {
                        // A bracketed part is matched against z3.c, and its group 1 goes into d;
                        // the bracket part is then removed before splitting.
                        int voiceStart = selector.indexOf('[');
                        if (voiceStart != -1)
                        {
                            Matcher matcher = z3.c.matcher(selector.substring(voiceStart));
                            if (matcher.matches())
                            {
                                String voice = matcher.group(1);
                                voice.getClass();
                                style.d = voice;
                            }
                            selector = selector.substring(0, voiceStart);
                        }
                        String emptyString = Ct.a;
                        // The rest is split on dots; for example "v#speaker.loud" gives b = "v", a
                        // = "speaker" and c = {"loud"}, and with no '#' the whole first part goes
                        // into b.
                        String as[] = selector.split("\\.", -1);
                        String element = as[0];
                        int idStart = element.indexOf('#');
                        if (idStart != -1)
                        {
                            style.b = element.substring(0, idStart);
                            style.a = element.substring(idStart + 1);
                        } else
                        {
                            style.b = element;
                        }
                        if (as.length > 1)
                            style.c = new HashSet(Arrays.asList((String[])Arrays.copyOfRange(as, 1, as.length)));
                    }
                    boolean blockEnded = false;
                    String token = null;
                    while (!blockEnded)
                    {
                        int position = block.b;
                        token = z3.b(block, builder);
                        // A null token (end of input) or "}" ends the declarations.
                        blockEnded = token == null || "}".equals(token);
                        if (blockEnded)
                            continue;
                        block.E(position);
                        z3.a(block);
                        String property = z3.c(block, builder);
                        // Declarations without a property name or without a ":" are skipped.
                        if (property.isEmpty() || !":".equals(z3.b(block, builder)))
                            continue;
                        z3.a(block);
                        StringBuilder valueBuilder = new StringBuilder();
                        String value = null;
                        boolean valueEnded = false;
                        while (!valueEnded)
                        {
                            int valuePosition = block.b;
                            String part = z3.b(block, builder);
                            if (part == null)
                                break;
                            // The value runs up to the next ";" or "}"; the "}" is put back so the
                            // outer loop sees the end of the block. A value cut off by the end of
                            // input stays null and is skipped.
                            if ("}".equals(part) || ";".equals(part))
                            {
                                block.E(valuePosition);
                                valueEnded = true;
                            } else
                            {
                                valueBuilder.append(part);
                            }
                        }
                        if (valueEnded)
                            value = valueBuilder.toString();
                        if (value == null || value.isEmpty())
                            continue;
                        int terminatorPosition = block.b;
                        String terminator = z3.b(block, builder);
                        if (!";".equals(terminator))
                        {
                            // A declaration not followed by ";" or "}" is dropped; a following "}"
                            // is put back for the outer loop.
                            if (!"}".equals(terminator))
                                continue;
                            block.E(terminatorPosition);
                        }
                        if ("color".equals(property))
                        {
                            style.f = Jl.a(value, true);
                            style.g = true;
                        } else
                        if ("background-color".equals(property))
                        {
                            style.h = Jl.a(value, true);
                            style.i = true;
                        } else
                        if ("ruby-position".equals(property))
                        {
                            if ("over".equals(value))
                                style.o = 1;
                            else
                            if ("under".equals(value))
                                style.o = 2;
                        } else
                        if ("text-combine-upright".equals(property))
                        {
                            // Only "all" or values starting with "digits" turn this on.
                            style.p = "all".equals(value) || value.startsWith("digits");
                        } else
                        if ("text-decoration".equals(property))
                        {
                            // Only "underline" is recognized; other decorations leave j unset.
                            if ("underline".equals(value))
                                style.j = 1;
                        } else
                        if ("font-family".equals(property))
                        {
                            style.e = Yz.j(value);
                        } else
                        if ("font-weight".equals(property))
                        {
                            if ("bold".equals(value))
                                style.k = 1;
                        } else
                        if ("font-style".equals(property))
                        {
                            if ("italic".equals(value))
                                style.l = 1;
                        } else
                        if ("font-size".equals(property))
                        {
                            Matcher matcher = z3.d.matcher(Yz.j(value));
                            if (!matcher.matches())
                            {
                                xv.B("WebvttCssParser", "Invalid font-size: '" + value + "'.");
                            } else
                            {
                                String unit = matcher.group(2);
                                unit.getClass();
                                // Group 2 must be "px", "em" or "%", which map to 1, 2 and 3; any
                                // other unit throws, and group 1 is parsed as the float stored in
                                // n.
                                switch (unit)
                                {
                                case "px":
                                    style.m = 1;
                                    break;

                                case "em":
                                    style.m = 2;
                                    break;

                                case "%":
                                    style.m = 3;
                                    break;

                                default:
                                    throw new IllegalStateException();
                                }
                                String size = matcher.group(1);
                                size.getClass();
                                style.n = Float.parseFloat(size);
                            }
                        }
                    }
                    // A rule is kept only if its declarations ended on "}", so a rule cut off by
                    // the end of input is dropped.
                    if ("}".equals(token))
                        blockStyles.add(style);
                }
                styles.addAll(blockStyles);
                continue;
            }
            Pattern cuePattern = G3.a;
            // A first line that matches G3.a is the timing line of a cue without an id; otherwise
            // the trimmed first line becomes the id if the second line matches, and the block is
            // dropped if neither matches.
            String firstLine = jr1.n(StandardCharsets.UTF_8);
            B3_2 cue;
            if (firstLine != null)
            {
                Matcher matcher = cuePattern.matcher(firstLine);
                if (matcher.matches())
                {
                    cue = G3.b(null, matcher, jr1, styles);
                } else
                {
                    String secondLine = jr1.n(StandardCharsets.UTF_8);
                    if (secondLine != null)
                    {
                        Matcher idMatcher = cuePattern.matcher(secondLine);
                        if (idMatcher.matches())
                            cue = G3.b(firstLine.trim(), idMatcher, jr1, styles);
                        else
                            cue = null;
                    } else
                    {
                        cue = null;
                    }
                }
            } else
            {
                cue = null;
            }
            if (cue != null)
                cues.add(cue);
        }
    }

    /**
     * Unlike the other controls, play, pause and setPlayWhenReady go to the PlayerService in
     * second, so a player adapter needs both slots filled.
     */
    @Override
    public void pause()
    {
        ((PlayerService)second).pausePlayback();
    }

    @Override
    public void play()
    {
        ((PlayerService)second).startPlayback();
    }

    @Override
    public void prepare()
    {
        ((PlayerEngine)first).prepare();
    }

    @Override
    public void i(ud ud)
    {
        ((bo)first).c5(ud, (String)second);
    }

    public void registerPrimitiveConstructor(AF af)
        throws GeneralSecurityException
    {
        if (af == null)
            throw new NullPointerException("primitive constructor must be non-null");
        // Registrations are keyed by the pair af.a and af.b; registering an equal object again
        // leaves the map unchanged.
        CF cf = new CF(af.a, af.b);
        HashMap hashmap = (HashMap)first;
        if (hashmap.containsKey(cf))
        {
            AF af1 = (AF)hashmap.get(cf);
            // Equality is checked in both directions, so an equals that holds only one way still
            // counts as a conflict and throws.
            if (!af1.equals(af) || !af.equals(af1))
                throw new GeneralSecurityException("Attempt to register non-equal PrimitiveConstructor object for already existing object of type: ".concat(cf.toString()));
        } else
        {
            hashmap.put(cf, af);
        }
    }

    @Override
    public void removeListener(PlayerEventListener listener)
    {
        ListenerForwarder forwarder = new ListenerForwarder(this, listener);
        ((PlayerEngine)first).removeListener(forwarder);
    }

    @Override
    public void seekBack()
    {
        ((PlayerEngine)first).seekBack();
    }

    @Override
    public void seekForward()
    {
        ((PlayerEngine)first).seekForward();
    }

    @Override
    public void seekTo(int i, long l)
    {
        ((PlayerEngine)first).seekTo(i, l);
    }

    @Override
    public void seekTo(long l)
    {
        ((PlayerEngine)first).seekTo(l);
    }

    @Override
    public void seekToDefaultPosition(int i)
    {
        ((PlayerEngine)first).seekToDefaultPosition(i);
    }

    @Override
    public void seekToNext()
    {
        ((PlayerEngine)first).seekToNext();
    }


    @Override
    public void seekToPrevious()
    {
        ((PlayerEngine)first).seekToPrevious();
    }

    @Override
    public void a_4()
    {
        // first must be a kq whose d is a K9, and second holds the J9 sent as the only argument.
        K9 k9 = (K9)((kq)first).d;
        J9 j9 = (J9)second;
        // Obtain a parcel that already carries the interface token.
        android.os.Parcel _data = k9.obtainData();
        // Write the argument to the parcel.
        B7.e(_data, j9);
        // Invoke the transaction.
        k9.transactOneway(_data, 1);
    }

    public void sendMessage(int i, Bundle bundle, Messenger messenger)
        throws RemoteException
    {
        // Message.obtain reuses a pooled message; arg1 is always 1, and replyTo lets the receiver
        // answer through the given messenger.
        Message message = Message.obtain();
        message.what = i;
        message.arg1 = 1;
        message.setData(bundle);
        message.replyTo = messenger;
        ((Messenger)first).send(message);
    }

    @Override
    public PingResult startRegistration(String session_token)
    {
        ScreenState state = ScreenStateTracker.current;
        ScreenStateTracker tracker = AdServices.INSTANCE.screenStateTracker;
        // Builds a ping from the stored context, the string in second and the session token, and
        // dispatches it.
        new PingTask((Context)first, (String)second, session_token, null).dispatch();
        // SUCCESS is returned right after dispatch, so it reports that the ping was sent, not its
        // outcome.
        return PingResult.SUCCESS;
    }

    @Override
    public void setPlayWhenReady(boolean flag)
    {
        AppLog.mark();
        // Any false value pauses and any true value starts playback through the PlayerService,
        // after AppLog.mark().
        if (!flag)
            ((PlayerService)second).pausePlayback();
        else
            ((PlayerService)second).startPlayback();
    }

    public void setPlayerCallback(OperationState operationState)
    {
        y_2 liveData = (y_2)first;
        boolean flag;
        // Under the holder's lock, it records whether the pending value was still the sentinel
        // y_2.k before storing the new state.
        synchronized (liveData.a)
        {
            flag = liveData.f == y_2.k;
            liveData.f = operationState;
        }
        // Only a set that replaces the sentinel posts liveData.j, so several sets before that task
        // runs produce a single post.
        if (flag)
        {
            TaskExecutors taskExecutors = TaskExecutors.getInstance();
            androidx.fragment.app.q_2 q_2 = liveData.j;
            DefaultExecutor executor = taskExecutors.delegate;
            // The main-thread handler is created lazily, with a second null check under the
            // executor's lock so that concurrent first calls create only one.
            if (executor.mainHandler == null)
            {
                Object lock = executor.lock;
                synchronized (lock)
                {
                    if (executor.mainHandler == null)
                        executor.mainHandler = DefaultExecutor.createAsyncHandler(Looper.getMainLooper());
                }
            }
            executor.mainHandler.post(q_2);
        }
        // A success completes the future with the state and a failure completes it with the stored
        // throwable; any other state, such as IN_PROGRESS, leaves the future pending.
        if (operationState instanceof SuccessState)
        {
            ((ResultFuture)second).set((SuccessState)operationState);
            return;
        }
        if (operationState instanceof FailureState)
        {
            FailureState failure = (FailureState)operationState;
            ((ResultFuture)second).setException(failure.throwable);
        }
    }

    @Override
    public void setPlaybackParameters(SpeedParameters parameters)
    {
        ((PlayerEngine)first).setPlaybackParameters(parameters);
    }

    @Override
    public void setRepeatMode(int i)
    {
        ((PlayerEngine)first).setRepeatMode(i);
    }

    @Override
    public void setShuffleModeEnabled(boolean flag)
    {
        ((PlayerEngine)first).setShuffleModeEnabled(flag);
    }

    @Override
    public void stop()
    {
        ((PlayerEngine)first).stop();
    }

    public wM buildResult()
    {
        // Builds the result from the two lists filled by addItem and addPendingItem, in that
        // order.
        return new wM((List)first, (List)second);
    }

    // Selects which of the merged implementations this instance serves.
    public final int kind;
    /**
     * Holds a different object for each constructor, and every method casts it to the type it
     * needs; it is public so callers can fill it after the (int, boolean) constructor.
     */
    public Object first;
    /**
     * Second slot, with the same per-constructor meaning and casting rules as first.
     */
    public Object second;
}
