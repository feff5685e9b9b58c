/*
 * Routes each broadcast to a handler chosen by the kind fixed at construction, with the object
 * that handler needs kept in target. The typed constructors pair a kind with its owner. The
 * int-based constructors accept any kind and target, so callers must keep the two consistent.
 * onReceive switches on kind and casts target to the class that branch expects, so a mismatched
 * pairing fails with a ClassCastException on the first broadcast. Branches handle network type
 * reporting, fanning out to a registry of receivers, screen, charging, battery and storage state,
 * image dispatching, the player screen and the playback controls, and kinds without a case fall to
 * BroadcastCallback.onBroadcast.
 */
package app.bridge;

import app.broadcast.ReceiverRegistry;
import app.checks.NullChecks;
import app.constraints.BatteryLowConstraint;
import app.constraints.BatteryMonitor;
import app.constraints.ChargingConstraint;
import app.constraints.StorageLowConstraint;
import app.cover.CoverLoadCallback;
import app.debug.DebugHolder;
import app.diagnostics.AppLog;
import app.images.ImageDispatcher;
import app.images.ImageRequest;
import app.images.ImageUtils;
import app.loader.ImageLoader;
import app.logging.Logger;
import app.measurement.MeasurementConstants;
import app.measurement.MeasurementHost;
import app.measurement.MeasurementLogger;
import app.measurement.MeasurementTaskRunner;
import app.platform.BroadcastCallback;
import app.platform.BuildVersion;
import app.platform.NetworkTypeCallback;
import app.platform.NetworkTypeListener;
import app.screen.ScreenStateTracker;
import app.tasks.TaskRunnable;
import app.text.StringUtils;
import app.playback.AppUtilsKt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.media.AudioDeviceInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.internal.ads.Fs;
import com.google.android.gms.internal.ads.L7;
import com.google.android.gms.internal.ads.T6_2;
import com.google.android.gms.internal.ads.Td;
import com.google.android.gms.internal.ads.UN;
import com.google.android.gms.internal.ads.Xi;
import com.google.android.gms.internal.ads.gq;
import com.google.android.gms.internal.ads.mc;
import com.google.android.gms.internal.ads.o6_2;
import com.google.android.gms.internal.ads.rv;
import com.google.android.gms.internal.ads.wl;
import com.google.android.gms.internal.measurement.z4_2;

import fm.radio.sanity.radiofm.PlayerService;
import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.activities.PlayerActivity;
import fm.radio.sanity.radiofm.apis.models.RadioData;
import fm.radio.sanity.radiofm.fragments.PlaybackControlsFragment;
import fm.radio.sanity.radiofm.utils.PlayLoadingRingView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;

// One receiver class shared by many owners; kind selects how a broadcast is handled.
public final class MultiplexReceiver extends BroadcastReceiver {
    /**
     * Set once per instance. Values 0 through 17 have their own case in onReceive, and every other
     * value, negatives included, takes the default branch.
     */
    public final int kind;
    /**
     * Public and mutable, so a receiver built with MultiplexReceiver(int) can be given its owner
     * later. Its runtime class must match the cast in the kind's case: for example kind 8 needs a
     * PlayerActivity or null, and kind 16 needs a PlaybackControlsFragment or null.
     */
    public Object target;

    /**
     * Kind 3 fans each broadcast out to the registry's receivers. requireNonNull makes a null
     * registry fail here instead of inside onReceive.
     */
    public MultiplexReceiver(ReceiverRegistry receiverRegistry) {
        this.kind = 3;
        Objects.requireNonNull(receiverRegistry);
        this.target = receiverRegistry;
    }

    /**
     * Kind 11 answers every broadcast, whatever its action, by calling d(3) on the given object,
     * which must not be null.
     */
    public MultiplexReceiver(L7 stateMachine) {
        this.kind = 11;
        Objects.requireNonNull(stateMachine);
        this.target = stateMachine;
    }

    /**
     * Kind 13 passes each broadcast to the Executor held in the given holder's C field, so C must
     * be an Executor when broadcasts arrive.
     */
    public MultiplexReceiver(gq executorHolder) {
        this.kind = 13;
        Objects.requireNonNull(executorHolder);
        this.target = executorHolder;
    }

    /**
     * Kind 15 recomputes a value from each fresh broadcast and hands it back to the given handler
     * through k().
     */
    public MultiplexReceiver(Td audioRouteHandler) {
        this.kind = 15;
        Objects.requireNonNull(audioRouteHandler);
        this.target = audioRouteHandler;
    }

    /**
     * Kind 10 calls c() on the given object for every broadcast, with no action check.
     */
    public MultiplexReceiver(T6_2 cancellable) {
        this.kind = 10;
        Objects.requireNonNull(cancellable);
        this.target = cancellable;
    }

    /**
     * Kind 14 takes no owner and binds to the static rv.d, so every receiver built this way
     * updates the same object.
     */
    public MultiplexReceiver() {
        this.kind = 14;
        this.target = rv.d;
    }

    /**
     * Leaves target null. It must be assigned before the first broadcast unless the kind tolerates
     * null: kinds 8 and 16 return early on a null target, while the others would throw.
     */
    public MultiplexReceiver(int kind) {
        this.kind = kind;
    }

    /**
     * General form for kinds without a typed constructor. No null check is made, so a null target
     * only fails once a broadcast needs it.
     */
    public MultiplexReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Sets the same two fields as the two-argument form.
     */
    public MultiplexReceiver(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 4 keeps the tracker's userPresent flag in step with unlock and screen-off broadcasts.
     */
    public MultiplexReceiver(ScreenStateTracker screenStateTracker) {
        this.kind = 4;
        Objects.requireNonNull(screenStateTracker);
        this.target = screenStateTracker;
    }

    /**
     * Kind 12 forwards noisy-audio broadcasts to the dispatcher. Only the dispatcher is stored,
     * and it is not null-checked.
     */
    public MultiplexReceiver(mc owner, Fs eventDispatcher) {
        this.kind = 12;
        this.target = eventDispatcher;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Each case handles the broadcast and returns, so exactly one branch runs per call. The
        // only shared state is target, read through the cast each case applies.
        switch (this.kind) {
            case 0:
                // Skips the sticky value replayed when the receiver is registered, so only
                // broadcasts sent afterwards reach the handler.
                if (isInitialStickyBroadcast()) {
                    return;
                }
                // IntentParser turns the context and intent into a value, and
                // ResultHandler.dispatch delivers it to the target.
                ResultHandler.dispatch((ResultHandler) this.target, IntentParser.parse(context, intent));
                return;
            case 1:
                // networkType keeps 0 in two cases: when the connectivity service is missing, and
                // when reading the active network throws a SecurityException.
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                int networkType = 0;
                if (connectivityManager != null) {
                    NetworkInfo activeNetworkInfo = null;
                    boolean permitted = true;
                    try {
                        activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    } catch (SecurityException e) {
                        // A refused lookup skips the whole mapping, so 0 is reported rather than
                        // 1, which is reserved for a readable but disconnected state.
                        permitted = false;
                    }
                    if (permitted) {
                        // No active network, or one that is not connected, gives 1.
                        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                            int type = activeNetworkInfo.getType();
                            // Types 0, 4 and 5 are resolved by subtype. For example, subtype 13
                            // gives 5, subtype 1 gives 3 and subtype 18 gives 2, while an unlisted
                            // subtype such as 16 falls to the default 6.
                            if (type == 0 || type == 4 || type == 5) {
                                int subtype = activeNetworkInfo.getSubtype();
                                switch (subtype) {
                                    case 1:
                                    case 2:
                                        networkType = 3;
                                        break;
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 8:
                                    case 9:
                                    case 10:
                                    case 11:
                                    case 12:
                                    case 14:
                                    case 15:
                                    case 17:
                                        networkType = 4;
                                        break;
                                    case 13:
                                        networkType = 5;
                                        break;
                                    case 18:
                                        networkType = 2;
                                        break;
                                    case 20:
                                        // Subtype 20 gives 9 only when sdkInt is 29 or higher.
                                        // Older releases report 0 for it, the same as when nothing
                                        // can be read.
                                        networkType = BuildVersion.sdkInt >= 29 ? 9 : 0;
                                        break;
                                    default:
                                        networkType = 6;
                                        break;
                                }
                            } else if (type == 1) {
                                // A connected type 1 network gives 2 without looking at the
                                // subtype.
                                networkType = 2;
                            } else if (type == 6) {
                                networkType = 5;
                            } else if (type != 9) {
                                networkType = 8;
                            } else {
                                networkType = 7;
                            }
                        } else {
                            networkType = 1;
                        }
                    }
                }
                // The cast happens after the mapping, so a wrong target type only fails once the
                // network has been read.
                NetworkTypeListener networkTypeListener = (NetworkTypeListener) this.target;
                // On sdkInt 31 and above, a result of 5 is not reported here. Instead a
                // NetworkTypeCallback carrying the listener is registered with the main executor
                // and unregistered at once. If either call throws a RuntimeException, 5 is
                // reported directly. Every other result, and every result on older releases, goes
                // straight to report.
                if (BuildVersion.sdkInt >= 31 && networkType == 5) {
                    try {
                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                        NetworkTypeCallback telephonyCallback = new NetworkTypeCallback(0, networkTypeListener);
                        telephonyManager.registerTelephonyCallback(context.getMainExecutor(), telephonyCallback);
                        telephonyManager.unregisterTelephonyCallback(telephonyCallback);
                    } catch (RuntimeException e) {
                        NetworkTypeListener.report(networkTypeListener, 5);
                    }
                } else {
                    NetworkTypeListener.report(networkTypeListener, networkType);
                }
                return;
            case 2:
                // Intents are rejected in three cases: a null intent, a missing action, or any
                // action other than the triggers-available one. Each is logged to the error log
                // and dropped. checkInitialized runs on every logger and runner before use.
                MeasurementHost measurementHost = (MeasurementHost) this.target;
                if (intent == null) {
                    MeasurementLogger measurementLogger = measurementHost.logger;
                    MeasurementHost.checkInitialized(measurementLogger);
                    measurementLogger.errorLog.log("App receiver called with null intent");
                    return;
                }
                String action = intent.getAction();
                if (action == null) {
                    MeasurementLogger measurementLogger2 = measurementHost.logger;
                    MeasurementHost.checkInitialized(measurementLogger2);
                    measurementLogger2.errorLog.log("App receiver called with null action");
                    return;
                } else if (!action.equals("com.google.android.gms.measurement.TRIGGERS_AVAILABLE")) {
                    MeasurementLogger measurementLogger3 = measurementHost.logger;
                    MeasurementHost.checkInitialized(measurementLogger3);
                    measurementLogger3.errorLog.log("App receiver called with unknown action");
                    return;
                } else {
                    z4_2.b();
                    // With the triggers setting disabled the broadcast is dropped without any log
                    // entry.
                    if (!measurementHost.config.isEnabled(null, MeasurementConstants.TRIGGERS_ENABLED)) {
                        return;
                    }
                    MeasurementLogger measurementLogger4 = measurementHost.logger;
                    MeasurementHost.checkInitialized(measurementLogger4);
                    measurementLogger4.infoLog.log("App receiver notified triggers are available");
                    MeasurementTaskRunner measurementTaskRunner = measurementHost.taskRunner;
                    MeasurementHost.checkInitialized(measurementTaskRunner);
                    // The work is deferred. A TaskRunnable built with 5 and bound to the host is
                    // submitted to the task runner, and onReceive returns without waiting for it.
                    TaskRunnable taskRunnable = new TaskRunnable(5);
                    taskRunnable.target = measurementHost;
                    measurementTaskRunner.submit(taskRunnable);
                    return;
                }
            case 3:
                ReceiverRegistry receiverRegistry = (ReceiverRegistry) this.target;
                // The registry's lock covers both the scan and the delivery, so other threads that
                // synchronize on the registry wait until every matching receiver has run. A
                // receiver that calls back into the registry on this thread can still take the
                // lock, because Java monitors are reentrant.
                synchronized (receiverRegistry) {
                    ArrayList arrayList = new ArrayList();
                    // Matches are gathered into a list before any receiver is called. This keeps
                    // receivers that change the map from disturbing the entrySet iteration. Keys
                    // are held weakly, so receivers that are no longer strongly reachable can
                    // vanish from the map.
                    for (Map.Entry entry : (Set<Map.Entry>) ((WeakHashMap) receiverRegistry.receivers).entrySet()) {
                        if (((IntentFilter) entry.getValue()).hasAction(intent.getAction())) {
                            arrayList.add((BroadcastReceiver) entry.getKey());
                        }
                    }
                    int size = arrayList.size();
                    // Receivers run in the order the map's iteration produced, which a WeakHashMap
                    // does not tie to registration order.
                    for (int index = 0; index < size; index++) {
                        ((BroadcastReceiver) arrayList.get(index)).onReceive(context, intent);
                    }
                }
                return;
            case 4:
                ScreenStateTracker screenStateTracker = (ScreenStateTracker) this.target;
                // Unlock sets userPresent true and screen-off sets it false. Screen-on and other
                // actions leave it unchanged, so after a screen-off the flag stays false until the
                // next unlock.
                if (Objects.equals(intent.getAction(), "android.intent.action.USER_PRESENT")) {
                    screenStateTracker.userPresent = true;
                    return;
                } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    screenStateTracker.userPresent = false;
                    return;
                } else {
                    return;
                }
            case 5:
                // A null context or intent throws here, before the monitor is read.
                NullChecks.checkParameterNotNull(context, "context");
                NullChecks.checkParameterNotNull(intent, "intent");
                BatteryMonitor batteryMonitor = (BatteryMonitor) this.target;
                // The monitor's mode decides which action pairs count. Mode 0 handles charging,
                // mode 1 battery level, and any other mode storage. Each mode logs the action
                // under the matching constraint's tag and ignores unrelated actions.
                switch (batteryMonitor.mode) {
                    case 0:
                        String action2 = intent.getAction();
                        if (action2 != null) {
                            Logger logger = Logger.get();
                            logger.log(ChargingConstraint.TAG, "Received " + action2);
                            // Power connected and charging both report TRUE; power disconnected
                            // and discharging both report FALSE.
                            switch (action2) {
                                case "android.intent.action.ACTION_POWER_DISCONNECTED":
                                    batteryMonitor.notifyState(Boolean.FALSE);
                                    return;
                                case "android.os.action.DISCHARGING":
                                    batteryMonitor.notifyState(Boolean.FALSE);
                                    return;
                                case "android.os.action.CHARGING":
                                    batteryMonitor.notifyState(Boolean.TRUE);
                                    return;
                                case "android.intent.action.ACTION_POWER_CONNECTED":
                                    batteryMonitor.notifyState(Boolean.TRUE);
                                    return;
                                default:
                                    return;
                            }
                        } else {
                            return;
                        }
                    case 1:
                        if (intent.getAction() != null) {
                            Logger logger2 = Logger.get();
                            logger2.log(BatteryLowConstraint.TAG, "Received " + intent.getAction());
                            String action3 = intent.getAction();
                            if (action3 == null) {
                                return;
                            }
                            // The hash check is only a prefilter. equals must also match, so
                            // another string with the same hash does nothing. BATTERY_OKAY reports
                            // TRUE and BATTERY_LOW reports FALSE.
                            int hashCode = action3.hashCode();
                            if (hashCode != -1980154005) {
                                if (hashCode == 490310653 && action3.equals("android.intent.action.BATTERY_LOW")) {
                                    batteryMonitor.notifyState(Boolean.FALSE);
                                    return;
                                }
                                return;
                            } else if (action3.equals("android.intent.action.BATTERY_OKAY")) {
                                batteryMonitor.notifyState(Boolean.TRUE);
                                return;
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    default:
                        // DEVICE_STORAGE_OK reports TRUE and DEVICE_STORAGE_LOW reports FALSE,
                        // matched the same way: first the hash, then equals.
                        if (intent.getAction() != null) {
                            Logger logger3 = Logger.get();
                            logger3.log(StorageLowConstraint.TAG, "Received " + intent.getAction());
                            String action4 = intent.getAction();
                            if (action4 == null) {
                                return;
                            }
                            int hashCode2 = action4.hashCode();
                            if (hashCode2 != -1181163412) {
                                if (hashCode2 == -730838620 && action4.equals("android.intent.action.DEVICE_STORAGE_OK")) {
                                    batteryMonitor.notifyState(Boolean.TRUE);
                                    return;
                                }
                                return;
                            } else if (action4.equals("android.intent.action.DEVICE_STORAGE_LOW")) {
                                batteryMonitor.notifyState(Boolean.FALSE);
                                return;
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                }
            case 6:
                // A null intent is ignored. An airplane-mode change with a state extra posts
                // message 10, with arg1 set to 1 when the extra is true and 0 otherwise. A change
                // without the extra posts nothing.
                if (intent != null) {
                    String action5 = intent.getAction();
                    ImageDispatcher imageDispatcher = (ImageDispatcher) this.target;
                    if (Intent.ACTION_AIRPLANE_MODE_CHANGED.equals(action5)) {
                        if (intent.hasExtra("state")) {
                            boolean booleanExtra = intent.getBooleanExtra("state", false);
                            Handler handler = imageDispatcher.handler;
                            handler.sendMessage(handler.obtainMessage(10, booleanExtra ? 1 : 0, 0));
                        }
                    } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action5)) {
                        StringBuilder sharedBuilder = ImageUtils.sharedBuilder;
                        NetworkInfo activeNetworkInfo2 = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
                        Handler handler2 = imageDispatcher.handler;
                        handler2.sendMessage(handler2.obtainMessage(9, activeNetworkInfo2));
                    }
                    return;
                }
                return;
            case 7:
                ((PlayerService) this.target).pausePlayback();
                return;
            case 8:
                NullChecks.checkParameterNotNull(context, "context");
                NullChecks.checkParameterNotNull(intent, "intent");
                // A null or finishing activity turns the broadcast into a no-op, so a late
                // delivery after finish() does not touch the activity's views.
                PlayerActivity playerActivity = (PlayerActivity) this.target;
                if (playerActivity == null || playerActivity.isFinishing()) {
                    return;
                }
                String action6 = intent.getAction();
                // An intent with no action is treated like an unknown action: the activity asks
                // the service for info through sendInfo.
                if (action6 == null) {
                    PlayerService.sendInfo(playerActivity);
                    return;
                }
                switch (action6) {
                    // Resyncs position to the service's current radio. If no service is bound or
                    // no radio is current, nothing happens. If the radio is missing from
                    // radioList, indexOf returns -1 and the screen finishes instead of keeping an
                    // index that later list.get calls would reject. Otherwise info, colors, cover
                    // and favorite state are refreshed in that order.
                    case "radio.fm.RADIO_CHANGED_ACTION":
                        DebugHolder.trace.getClass();
                        androidx.emoji2.text.h_2.l(new Object[0]);
                        PlayerService playerService = playerActivity.playerService;
                        if (playerService != null) {
                            RadioData radioData = playerService.currentRadio;
                            if (radioData == null) {
                                return;
                            }
                            List<RadioData> radios = playerActivity.radioList;
                            NullChecks.checkNotNull(radios);
                            int indexOf = radios.indexOf(radioData);
                            playerActivity.position = indexOf;
                            if (indexOf == -1) {
                                playerActivity.finish();
                                return;
                            }
                            PlayerService.sendInfo(playerActivity);
                            playerActivity.applyDominantColors();
                            playerActivity.updateCover();
                            playerActivity.updateFavoriteState();
                            return;
                        }
                        return;
                    case "radio.fm.LOADED_ACTION":
                        // A loaded stream only schedules the loading ring to hide, and does
                        // nothing when the activity has no ring.
                        PlayLoadingRingView playLoadingRingView = playerActivity.loadingRing;
                        if (playLoadingRingView != null) {
                            playLoadingRingView.scheduleHide();
                            return;
                        }
                        return;
                    // Cast connect and disconnect are accepted but ignored, which keeps them out
                    // of the default sendInfo branch.
                    case "radio.fm.CHROMECAST_DISCONNECTED_ACTION":
                        return;
                    case "radio.fm.ERROR_ACTION":
                        // A stream error hides the ring, shows a short toast (duration 0 is
                        // Toast.LENGTH_SHORT) and closes the screen.
                        PlayLoadingRingView playLoadingRingView2 = playerActivity.loadingRing;
                        if (playLoadingRingView2 != null) {
                            playLoadingRingView2.scheduleHide();
                        }
                        Toast.makeText(playerActivity, R.string.stream_error, 0).show();
                        playerActivity.finish();
                        return;
                    case "radio.fm.CHROMECAST_CONNECTED_ACTION":
                        return;
                    case "radio.fm.GUI_UPDATE_ACTION":
                        // Each extra present is applied on its own, in this order: title, cover,
                        // track, artist, programme title, then bitrate. throwUninitialized throws
                        // whenever a view field it guards was never set.
                        if (intent.hasExtra("radio.fm.TITLE_EXTRA")) {
                            TextView textView = playerActivity.titleView;
                            if (textView == null) {
                                NullChecks.throwUninitialized("tvTitle");
                                throw null;
                            }
                            textView.setText(intent.getStringExtra("radio.fm.TITLE_EXTRA"));
                        }
                        if (intent.hasExtra("radio.fm.COVER_URL_EXTRA")) {
                            PlayerService playerService2 = playerActivity.playerService;
                            // The button is dimmed to alpha 0.4 when no service is bound or the
                            // service has no pending song. Otherwise it gets full alpha. Each
                            // state sets its own color filter.
                            if (playerService2 == null || playerService2.pendingSong == null) {
                                View view = playerActivity.spotifyButton;
                                if (view == null) {
                                    NullChecks.throwUninitialized("btSpotify");
                                    throw null;
                                }
                                view.setAlpha(0.4f);
                                ImageView imageView = playerActivity.spotifyButton;
                                if (imageView == null) {
                                    NullChecks.throwUninitialized("btSpotify");
                                    throw null;
                                }
                                imageView.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                            } else {
                                ImageView imageView2 = playerActivity.spotifyButton;
                                if (imageView2 == null) {
                                    NullChecks.throwUninitialized("btSpotify");
                                    throw null;
                                }
                                imageView2.setColorFilter(-16711936);
                                View view2 = playerActivity.spotifyButton;
                                if (view2 == null) {
                                    NullChecks.throwUninitialized("btSpotify");
                                    throw null;
                                }
                                view2.setAlpha(1.0f);
                            }
                            String stringExtra = intent.getStringExtra("radio.fm.COVER_URL_EXTRA");
                            NullChecks.checkNotNull(stringExtra);
                            DebugHolder.trace.getClass();
                            "cover = ".concat(stringExtra);
                            androidx.emoji2.text.h_2.l(new Object[0]);
                            // The cover is only requested for a non-empty URL that differs from
                            // faviconUrl. The extra must be non-null, or checkNotNull throws
                            // first.
                            if (!stringExtra.equals(playerActivity.faviconUrl) && stringExtra.length() > 0) {
                                androidx.emoji2.text.h_2.w();
                                View view3 = playerActivity.coverView;
                                if (view3 == null) {
                                    NullChecks.throwUninitialized("ivCover");
                                    throw null;
                                }
                                view3.getWidth();
                                androidx.emoji2.text.h_2.l();
                                ImageRequest load = ImageLoader.with(context).load(stringExtra);
                                load.prepare();
                                View view4 = playerActivity.coverView;
                                if (view4 == null) {
                                    NullChecks.throwUninitialized("ivCover");
                                    throw null;
                                } else if (view4.getHeight() > 0) {
                                    View view5 = playerActivity.coverView;
                                    if (view5 == null) {
                                        NullChecks.throwUninitialized("ivCover");
                                        throw null;
                                    }
                                    if (view5.getWidth() > 0) {
                                        load.deferred = true;
                                        load.start();
                                    }
                                }
                                ImageView imageView3 = playerActivity.coverView;
                                if (imageView3 == null) {
                                    NullChecks.throwUninitialized("ivCover");
                                    throw null;
                                }
                                // CoverLoadCallback gets the activity, the URL and the context, so
                                // it can act on the screen and knows which URL its result belongs
                                // to.
                                load.into(imageView3, new CoverLoadCallback(playerActivity, stringExtra, context));
                            }
                        }
                        if (intent.hasExtra("radio.fm.TRACK_EXTRA")) {
                            String stringExtra2 = intent.getStringExtra("radio.fm.TRACK_EXTRA");
                            NullChecks.checkNotNull(stringExtra2);
                            playerActivity.titleText = stringExtra2;
                            // The track goes to the description unless it is empty or already shown as the title.
                            boolean showTrack = false;
                            if (stringExtra2.length() > 0) {
                                String str = playerActivity.titleText;
                                TextView textView2 = playerActivity.titleView;
                                if (textView2 == null) {
                                    NullChecks.throwUninitialized("tvTitle");
                                    throw null;
                                }
                                // Comparing against the title view's current text means a title
                                // that arrived in this same intent counts. For example, a track
                                // and a title that are both "News" leave the description path
                                // unused.
                                showTrack = !NullChecks.areEqual(str, textView2.getText());
                            }
                            if (showTrack) {
                                View view6 = playerActivity.descriptionView;
                                if (view6 == null) {
                                    NullChecks.throwUninitialized("tvDesc");
                                    throw null;
                                } else if (view6.getVisibility() == 8) {
                                    View view7 = playerActivity.descriptionView;
                                    if (view7 == null) {
                                        NullChecks.throwUninitialized("tvDesc");
                                        throw null;
                                    }
                                    view7.setVisibility(0);
                                }
                                // The trimmed track is written only when it differs from the
                                // current description, and a GONE (8) description is first made
                                // VISIBLE (0).
                                String trim = StringUtils.trim(playerActivity.titleText).toString();
                                TextView textView3 = playerActivity.descriptionView;
                                if (textView3 == null) {
                                    NullChecks.throwUninitialized("tvDesc");
                                    throw null;
                                } else if (!NullChecks.areEqual(trim, textView3.getText())) {
                                    TextView textView4 = playerActivity.descriptionView;
                                    if (textView4 == null) {
                                        NullChecks.throwUninitialized("tvDesc");
                                        throw null;
                                    }
                                    textView4.setText(trim);
                                }
                            } else {
                                // Without a shown track, the description falls back to the country
                                // of the station at position, and is hidden (GONE) when that
                                // country is empty. position must be a valid index, or get throws.
                                List<RadioData> list = playerActivity.radioList;
                                NullChecks.checkNotNull(list);
                                String country = list.get(playerActivity.position).getCountry();
                                NullChecks.checkNotNull(country);
                                if (country.length() > 0) {
                                    TextView textView5 = playerActivity.descriptionView;
                                    if (textView5 == null) {
                                        NullChecks.throwUninitialized("tvDesc");
                                        throw null;
                                    }
                                    textView5.setText(country);
                                    View view8 = playerActivity.descriptionView;
                                    if (view8 == null) {
                                        NullChecks.throwUninitialized("tvDesc");
                                        throw null;
                                    } else if (view8.getVisibility() == 8) {
                                        View view9 = playerActivity.descriptionView;
                                        if (view9 == null) {
                                            NullChecks.throwUninitialized("tvDesc");
                                            throw null;
                                        }
                                        view9.setVisibility(0);
                                    }
                                } else {
                                    View view10 = playerActivity.descriptionView;
                                    if (view10 == null) {
                                        NullChecks.throwUninitialized("tvDesc");
                                        throw null;
                                    }
                                    view10.setVisibility(8);
                                }
                            }
                        }
                        // Artist and programme title both write to artistView. When an intent
                        // carries both, the programme title is applied last and wins. An empty
                        // value hides the view.
                        if (intent.hasExtra("radio.fm.ARTIST_EXTRA")) {
                            String stringExtra3 = intent.getStringExtra("radio.fm.ARTIST_EXTRA");
                            NullChecks.checkNotNull(stringExtra3);
                            playerActivity.nameText = stringExtra3;
                            if (stringExtra3.length() > 0) {
                                View view11 = playerActivity.artistView;
                                if (view11 == null) {
                                    NullChecks.throwUninitialized("tvArtist");
                                    throw null;
                                }
                                view11.setVisibility(0);
                                TextView textView6 = playerActivity.artistView;
                                if (textView6 == null) {
                                    NullChecks.throwUninitialized("tvArtist");
                                    throw null;
                                }
                                textView6.setText(playerActivity.nameText);
                            } else {
                                View view12 = playerActivity.artistView;
                                if (view12 == null) {
                                    NullChecks.throwUninitialized("tvArtist");
                                    throw null;
                                }
                                view12.setVisibility(8);
                            }
                        }
                        if (intent.hasExtra("radio.fm.CURRENT_PROGRAMME_TITLE_EXTRA")) {
                            String stringExtra4 = intent.getStringExtra("radio.fm.CURRENT_PROGRAMME_TITLE_EXTRA");
                            NullChecks.checkNotNull(stringExtra4);
                            playerActivity.subtitleText = stringExtra4;
                            // An empty programme title hides artistView even if a non-empty artist
                            // from the same intent was just shown.
                            if (stringExtra4.length() > 0) {
                                View view13 = playerActivity.artistView;
                                if (view13 == null) {
                                    NullChecks.throwUninitialized("tvArtist");
                                    throw null;
                                }
                                view13.setVisibility(0);
                                TextView textView7 = playerActivity.artistView;
                                if (textView7 == null) {
                                    NullChecks.throwUninitialized("tvArtist");
                                    throw null;
                                }
                                textView7.setText(playerActivity.subtitleText);
                            } else {
                                View view14 = playerActivity.artistView;
                                if (view14 == null) {
                                    NullChecks.throwUninitialized("tvArtist");
                                    throw null;
                                }
                                view14.setVisibility(8);
                            }
                        }
                        // The bitrate row changes only when showBitrate is on and the service has
                        // a current radio. If formatVersion returns empty or "unknown", the view
                        // becomes INVISIBLE (4), which keeps its layout space. Otherwise the value
                        // is shown, so "128" becomes "( 128 kbps )". Both paths return, which ends
                        // the GUI update.
                        if (playerActivity.showBitrate) {
                            PlayerService playerService3 = playerActivity.playerService;
                            if (playerService3 != null && playerService3.currentRadio != null) {
                                List<RadioData> list2 = playerActivity.radioList;
                                NullChecks.checkNotNull(list2);
                                String formatVersion = AppUtilsKt.formatVersion(list2.get(playerActivity.position).getBitrate());
                                if (formatVersion.length() == 0 || formatVersion.equals("unknown")) {
                                    TextView textView8 = playerActivity.bitrateView;
                                    if (textView8 == null) {
                                        NullChecks.throwUninitialized("tvBitrate");
                                        throw null;
                                    }
                                    textView8.setVisibility(4);
                                    return;
                                }
                                TextView textView9 = playerActivity.bitrateView;
                                if (textView9 == null) {
                                    NullChecks.throwUninitialized("tvBitrate");
                                    throw null;
                                }
                                textView9.setVisibility(0);
                                TextView textView10 = playerActivity.bitrateView;
                                if (textView10 == null) {
                                    NullChecks.throwUninitialized("tvBitrate");
                                    throw null;
                                }
                                textView10.setText("( " + formatVersion + " kbps )");
                                return;
                            }
                        }
                        return;
                    case "radio.fm.PLAY_ACTION":
                        // The icon changes only on a real play/pause flip, so repeated PLAY or
                        // PAUSE broadcasts leave the image and flag alone.
                        if (!playerActivity.playing) {
                            playerActivity.playing = true;
                            ImageView imageView4 = playerActivity.playButtonView;
                            if (imageView4 == null) {
                                NullChecks.throwUninitialized("btPlay");
                                throw null;
                            }
                            imageView4.setImageResource(R.drawable.pause);
                            return;
                        }
                        return;
                    case "radio.fm.PAUSE_ACTION":
                        if (playerActivity.playing) {
                            playerActivity.playing = false;
                            ImageView imageView5 = playerActivity.playButtonView;
                            if (imageView5 == null) {
                                NullChecks.throwUninitialized("btPlay");
                                throw null;
                            }
                            imageView5.setImageResource(R.drawable.play);
                            return;
                        }
                        return;
                    case "radio.fm.DELETE_ACTION":
                        // A delete broadcast closes the player screen, whatever the playing state.
                        playerActivity.finish();
                        return;
                    case "radio.fm.LOADING_ACTION":
                        // A loading broadcast shows the ring when the activity has one.
                        PlayLoadingRingView playLoadingRingView3 = playerActivity.loadingRing;
                        if (playLoadingRingView3 != null) {
                            playLoadingRingView3.show();
                        }
                        return;
                    default:
                        PlayerService.sendInfo(playerActivity);
                        return;
                }
            case 9:
                // Only screen-off dismisses the target. A null action just fails the comparison,
                // because equals is called on the constant.
                if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    ((androidx.mediarouter.app.d_2) this.target).dismiss();
                    return;
                }
                return;
            case 10:
                ((T6_2) this.target).c();
                return;
            case 11:
                ((L7) this.target).d(3);
                return;
            case 12:
                // Only the noisy-audio action is forwarded, as a new o6_2 built with 1 and passed
                // to the dispatcher's g. Other actions are dropped.
                if ("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) {
                    o6_2 event = new o6_2(1);
                    ((Fs) this.target).g(event);
                    return;
                }
                return;
            case 13:
                // The receiver and the context are wrapped in a wl task built with 5 and given to
                // the holder's executor. Where and when the task runs is up to that executor, not
                // onReceive.
                wl task = new wl(this, 5, context);
                ((Executor) ((gq) this.target).C).execute(task);
                return;
            case 14:
                rv screenListener = (rv) this.target;
                // Screen-off calls a(true, c) and then sets b to true. Screen-on calls a(false, c)
                // and then sets b to false, so a still sees the old b. A null action throws here,
                // because equals is called on the action.
                if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
                    screenListener.a(true, screenListener.c);
                    screenListener.b = true;
                    return;
                } else if (intent.getAction().equals("android.intent.action.SCREEN_ON")) {
                    screenListener.a(false, screenListener.c);
                    screenListener.b = false;
                    return;
                } else {
                    return;
                }
            case 15:
                // Sticky replays at registration are skipped. UN.a combines the context, the
                // intent, the handler's K and J fields and its j() result into the value passed to
                // k().
                if (isInitialStickyBroadcast()) {
                    return;
                }
                Td audioRouteHandler = (Td) this.target;
                audioRouteHandler.k(UN.a(context, intent, (Xi) audioRouteHandler.K, (AudioDeviceInfo) audioRouteHandler.J, audioRouteHandler.j()));
                return;
            case 16:
                PlaybackControlsFragment playbackControlsFragment = (PlaybackControlsFragment) this.target;
                // A null fragment or an intent without an action is ignored. A track extra takes
                // priority: it fills the title line, and the title extra then moves to the artist
                // line. Without a track, only a GUI update that has a title sets the title line,
                // plus the artist line if an artist extra is present.
                if (playbackControlsFragment == null || intent.getAction() == null) {
                    return;
                }
                if (intent.hasExtra("radio.fm.TRACK_EXTRA")) {
                    String stringExtra5 = intent.getStringExtra("radio.fm.TRACK_EXTRA");
                    playbackControlsFragment.titleView.setText(stringExtra5);
                    if (intent.hasExtra("radio.fm.TITLE_EXTRA")) {
                        playbackControlsFragment.artistView.setText(intent.getStringExtra("radio.fm.TITLE_EXTRA"));
                    }
                } else if (intent.getAction().equals("radio.fm.GUI_UPDATE_ACTION") && intent.hasExtra("radio.fm.TITLE_EXTRA")) {
                    String stringExtra6 = intent.getStringExtra("radio.fm.TITLE_EXTRA");
                    playbackControlsFragment.titleView.setText(stringExtra6);
                    if (intent.hasExtra("radio.fm.ARTIST_EXTRA")) {
                        String stringExtra7 = intent.getStringExtra("radio.fm.ARTIST_EXTRA");
                        playbackControlsFragment.artistView.setText(stringExtra7);
                    }
                }
                // Album art reloads only for a non-empty URL that differs from currentArtUrl. The
                // extra must be non-null, because equals is called on it.
                if (intent.hasExtra("radio.fm.COVER_URL_EXTRA")) {
                    String stringExtra8 = intent.getStringExtra("radio.fm.COVER_URL_EXTRA");
                    AppLog.log(stringExtra8);
                    if (!stringExtra8.equals(playbackControlsFragment.currentArtUrl) && !stringExtra8.isEmpty()) {
                        AppLog.debug("cover loading");
                        AppLog.log("width = " + playbackControlsFragment.albumArtView.getWidth());
                        playbackControlsFragment.loadAlbumArt(stringExtra8);
                    }
                }
                // Play and pause swap the notification-style icons without any playing flag, so
                // every such broadcast resets the drawable, even when it is unchanged.
                if (intent.getAction().equals("radio.fm.PAUSE_ACTION")) {
                    playbackControlsFragment.playPauseButton.setImageDrawable(playbackControlsFragment.k().getDrawable(R.drawable.play_notification));
                }
                if (intent.getAction().equals("radio.fm.PLAY_ACTION")) {
                    playbackControlsFragment.playPauseButton.setImageDrawable(playbackControlsFragment.k().getDrawable(R.drawable.pause_notification));
                }
                // An error hides the status view and sets the static hideWhenEmpty. Being static,
                // the flag is shared by every PlaybackControlsFragment instance, not just this
                // one.
                if (intent.getAction().equals("radio.fm.ERROR_ACTION")) {
                    View view15 = playbackControlsFragment.statusView;
                    if (view15 != null) {
                        view15.setVisibility(8);
                    }
                    PlaybackControlsFragment.hideWhenEmpty = true;
                    return;
                }
                return;
            case 17:
                ((android.support.v4.media.c_2) this.target).i();
                return;
            default:
                ((BroadcastCallback) this.target).onBroadcast();
                return;
        }
    }
}
