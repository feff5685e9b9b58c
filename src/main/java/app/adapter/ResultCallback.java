/*
 * Runs one of several one-argument callbacks chosen by kind. Kinds 0 to 2 collect station lists
 * fetched during onboarding into a shared ArrayList in args. They then tick the CountrySelector
 * countdown in listener, so suggestions are built after the last request answers. Any other kind
 * receives a CastManager for the PlayerActivity in listener and shows the MediaRouteButton in args
 * unless the state read is 1. It then registers a cast-state callback, attaches the route selector
 * and records the button in CastButtonRegistry.
 */
package app.adapter;

import app.bridge.CastStateCallback;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaRouteSelector;

import binder.RemoteProxy;

import cast.CastButtonRegistry;
import cast.CastManager;
import cast.CastStateApi;
import cast.CastStateListenerBinder;
import cast.CastStateSource;

import checks.ThreadChecks;

import com.google.android.gms.internal.cast.B_2;
import com.google.android.gms.internal.cast.w0_2;
import com.google.android.gms.internal.cast.x0_2;

import fm.radio.sanity.radiofm.activities.PlayerActivity;
import fm.radio.sanity.radiofm.onboarding.OnboardingActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import logging.CastLogger;

public final class ResultCallback implements Function1 {
    public final int kind;
    public final Object listener;
    public final Object args;

    public ResultCallback(Object listener, int kind, Object args) {
        this.kind = kind;
        this.listener = listener;
        this.args = args;
    }

    @Override
    public final Object invoke(Object obj) {
        List list;
        switch (kind) {
            case 0:
                list = (List) obj;
                List polishStations = OnboardingActivity.polishStations;
                // Kind 0 merges the result into args with addAll, while kinds 1 and 2 add it as
                // one nested list. A null result adds nothing but still ticks the countdown, so
                // one failed request cannot stall it.
                if (list != null) {
                    ((ArrayList) args).addAll(list);
                }
                ((CountrySelector) listener).invoke();
                return Unit.INSTANCE;
            case 1:
                list = (List) obj;
                List polishStations1 = OnboardingActivity.polishStations;
                if (list != null) {
                    ((ArrayList) args).add(list);
                }
                ((CountrySelector) listener).invoke();
                return Unit.INSTANCE;
            case 2:
                list = (List) obj;
                List polishStations2 = OnboardingActivity.polishStations;
                if (list != null) {
                    ((ArrayList) args).add(list);
                }
                ((CountrySelector) listener).invoke();
                return Unit.INSTANCE;
            default:
                PlayerActivity playerActivity = (PlayerActivity) listener;
                MediaRouteButton mediaRouteButton = (MediaRouteButton) args;
                CastManager castManager = (CastManager) obj;
                // The manager is stored even when null; with null, none of the cast setup below
                // runs.
                playerActivity.castContext = castManager;
                if (castManager != null) {
                    ThreadChecks.checkMainThread("Must be called from the main thread.");
                    CastStateSource stateSource = castManager.stateSource;
                    int castState;
                    // Reads the current cast state through the binder proxy and recycles the reply
                    // parcel once its int has been read.
                    try {
                        RemoteProxy proxy = stateSource.proxy;
                        Parcel reply = proxy.transact(proxy.obtainParcel(), 8);
                        castState = reply.readInt();
                        reply.recycle();
                    } catch (RemoteException e) {
                        Object[] objArr = {"addCastStateListener", CastStateApi.class.getSimpleName()};
                        CastStateSource.LOG.logError(e, "Unable to call %s on %s.", objArr);
                        castState = 1;
                    }
                    // A failed call falls back to 1, the one value that leaves the button's
                    // visibility unchanged; any other state sets it to 0, which is View.VISIBLE.
                    if (castState != 1) {
                        mediaRouteButton.setVisibility(0);
                    }
                    // The callback is stored on the activity first. The next lines read it and
                    // castContext back from the activity and assert both are non-null before
                    // registering.
                    playerActivity.castStateCallback = new CastStateCallback(19, mediaRouteButton);
                    CastManager castManager2 = playerActivity.castContext;
                    Intrinsics.checkNotNull(castManager2);
                    CastStateCallback castStateCallback = playerActivity.castStateCallback;
                    Intrinsics.checkNotNull(castStateCallback);
                    ThreadChecks.checkMainThread("Must be called from the main thread.");
                    CastStateSource stateSource2 = castManager2.stateSource;
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        RemoteProxy proxy2 = stateSource2.proxy;
                        // Wraps the callback in a binder and sends it to the remote state source.
                        // A RemoteException is logged, and setup continues without state updates.
                        CastStateListenerBinder listenerBinder = new CastStateListenerBinder(castStateCallback);
                        Parcel request = proxy2.obtainParcel();
                        B_2.d(request, listenerBinder);
                        proxy2.transactVoid(request, 4);
                    } catch (RemoteException e2) {
                        Object[] objArr2 = {"addCastStateListener", CastStateApi.class.getSimpleName()};
                        CastStateSource.LOG.logError(e2, "Unable to call %s on %s.", objArr2);
                    }
                    ArrayList entries = CastButtonRegistry.entries;
                    ThreadChecks.checkMainThread("Must be called from the main thread.");
                    ThreadChecks.checkMainThread("Must be called from the main thread.");
                    ThreadChecks.checkMainThread("Must be called from the main thread.");
                    CastManager castManager3;
                    // A second CastManager lookup by context supplies the route selector. If
                    // loading fails it logs the error and leaves the button without a selector
                    // instead of crashing.
                    try {
                        castManager3 = CastManager.getInstance(playerActivity);
                    } catch (RuntimeException e3) {
                        Object[] objArr3 = {e3};
                        CastLogger logger = CastManager.LOG;
                        Log.e(logger.tag, logger.format("Failed to load module from Google Play services. Cast will not work properly. Might due to outdated Google Play services. Ignoring this failure silently.", objArr3));
                        castManager3 = null;
                    }
                    if (castManager3 != null) {
                        MediaRouteSelector routeSelector = castManager3.getRouteSelector();
                        if (routeSelector != null) {
                            mediaRouteButton.setRouteSelector(routeSelector);
                        }
                    }
                    // The button is held through a WeakReference, added under the registry lock,
                    // so the registry itself does not keep the view alive.
                    synchronized (CastButtonRegistry.lock) {
                        CastButtonRegistry.buttons.add(new WeakReference(mediaRouteButton));
                    }
                    w0_2.a(x0_2.CAST_DEFAULT_MEDIA_ROUTER_DIALOG);
                }
                return Unit.INSTANCE;
        }
    }
}
