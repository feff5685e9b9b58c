/*
 * Runs one of many small deferred jobs, chosen by a numeric task type fixed at construction,
 * against a single target object. The jobs include clearing an expired app set ID, starting and
 * backgrounding measurement, reporting ad load failures, running a worker, animating auto-scroll,
 * bottom sheets and drawers, recording played songs and stations into the Realm history, sending
 * feedback and draining a task queue. Callers pass the instance to a thread, executor or view
 * post, and run() casts target to the type that the chosen case expects. A target whose type does
 * not match its case fails with a ClassCastException when run. Several cases repost this same
 * instance, so one object can run many times.
 */
package app.tasks;

import app.measurement.AppContext;
import app.measurement.AppMeasurementComponent;
import app.measurement.AppMeasurementManager;
import app.measurement.BackgroundEvent;
import app.measurement.ConnectionListener;
import app.measurement.ConsentManager;
import app.measurement.EventBatcher;
import app.measurement.InitListener;
import app.measurement.MeasurementConfigHolder;
import app.measurement.MeasurementConstants;
import app.measurement.MeasurementHost;
import app.measurement.MeasurementLogger;
import app.measurement.MeasurementService2;
import app.measurement.MeasurementStarter;
import app.measurement.MeasurementUploader;
import app.measurement.SessionTimer;
import app.measurement.SettingsLoader;
import app.measurement.TriggerConfig;
import app.measurement.TriggerRunnable;
import app.measurement.TriggerStore;
import app.measurement.UploadHandler;

import app.premium.billing.AdEventCallback;
import app.premium.billing.AdLoadHolder;
import app.premium.billing.AdShowHolder;

import app.appset.AppSetIdManager;
import app.prefs.TimestampStore;
import app.timing.TimingSpan;
import app.work.TraceLogger;
import app.work.WorkResult;
import app.registry.LazyRegistry;
import app.registry.ServiceConnector;
import app.activity.ActivityDelegate;
import app.activity.ActivityFinisher;
import app.contenthash.ContentHashChecker;
import app.contenthash.ContentHashDefaults;
import app.ads.AdLogger;
import app.signals.SignalHandler;
import app.scroll.AutoScroller;
import app.scroll.ScrollAnimator;
import app.sheets.BottomSheetHandler;
import app.drawer.DrawerLayoutParams;
import app.drawer.DrawerPeekAnimator;
import app.queue.QueuedTask;
import app.queue.TaskMetadata;
import app.queue.TaskQueue;
import app.playlist.PlaylistPlayedAction;
import app.tasks2.TaskRunner;
import player.compat.BasePlayer;
import app.util.CastPreconditions;
import app.feedback.FeedbackForm;

import app.delegates.DebugFlagHolder;
import app.dispatch.TaggedDelegate;
import app.playback.PeriodicTask;
import app.playback.PreparedListener;
import app.subscription.EventLabel;
import app.subscription.EventReporter;
import app.subscription.EventTypes;
import app.subscription.SessionHandler;

import com.google.android.gms.internal.ads.He;
import com.google.android.gms.internal.ads.U7;
import com.google.android.gms.internal.ads.Z9;
import com.google.android.gms.internal.ads.jl;
import com.google.android.gms.internal.measurement.F4_2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.preference.PreferenceCategory;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.work.Worker;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import fm.radio.sanity.radiofm.PlayerService;
import fm.radio.sanity.radiofm.R$string;
import fm.radio.sanity.radiofm.activities.FeedbackActivity;
import fm.radio.sanity.radiofm.apis.models.Playlist;
import fm.radio.sanity.radiofm.apis.models.RadioData;
import fm.radio.sanity.radiofm.apis.models.spotify.track.Artist_;
import fm.radio.sanity.radiofm.apis.models.spotify.track.Image;
import fm.radio.sanity.radiofm.apis.models.spotify.track.SpotifySongRealm;

import io.realm.RealmQuery;
import io.realm.internal.TableQuery;
import io.realm.internal.objectstore.OsKeyPathMapping;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Level;

/**
 * Each constructor pairs a task type with the target that run() will cast for that type, so the
 * two values must agree.
 */
public final class TaskRunnable implements Runnable {

    /**
     * Selects the branch in run(); any value outside 0 to 28 falls to the default dialog-dismiss
     * branch.
     */
    public final int taskType;

    /**
     * Left null by the single-argument int constructor, so that constructor only suits cases that
     * do not read target.
     */
    public Object target;

    /**
     * Task type 15: the player's prepareInternal() runs when this runnable runs.
     */
    public TaskRunnable(BasePlayer basePlayer) {
        taskType = 15;
        Objects.requireNonNull(basePlayer);
        target = basePlayer;
    }

    /**
     * Task type 2; only the handler is kept, and the boolean has no effect on run().
     */
    public TaskRunnable(UploadHandler uploadHandler, boolean z) {
        taskType = 2;
        target = uploadHandler;
    }

    /**
     * Task type 4, the measurement start-up sequence; the listener is not stored.
     */
    public TaskRunnable(final AppMeasurementManager manager, final InitListener initListener) {
        taskType = 4;
        target = manager;
    }

    public TaskRunnable(final AdLoadHolder adLoadHolder) {
        taskType = 7;
        Objects.requireNonNull(adLoadHolder);
        target = adLoadHolder;
    }

    public TaskRunnable(final AdShowHolder adShowHolder) {
        taskType = 8;
        Objects.requireNonNull(adShowHolder);
        target = adShowHolder;
    }

    /**
     * Leaves target null, so any case that reads it would fail on a null cast or dereference.
     */
    public TaskRunnable(int taskType) {
        this.taskType = taskType;
    }

    /**
     * General form used when the caller supplies both the type and a matching target.
     */
    public TaskRunnable(int taskType, Object target) {
        this.taskType = taskType;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                final TaskHandler taskHandler = (TaskHandler) target;
                taskHandler.handle();
                break;
            case 1:
                final AppSetIdManager appSetIdManager = (AppSetIdManager) target;
                final long lastUsedTime = AppSetIdManager.getPreferences((Context) appSetIdManager.context).getLong("app_set_id_last_used_time", -1L);
                // The app set ID expires 390 days after it was last used
                final long expiryTime = lastUsedTime == -1 ? -1L : lastUsedTime + 33696000000L;
                // No stored timestamp (-1) means nothing to expire, and an ID still inside its
                // window is kept; for example a last use at 1,000 ms expires at 33,696,001,000 ms.
                if (expiryTime == -1 || System.currentTimeMillis() <= expiryTime) {
                    return;
                }
                final Context context = (Context) appSetIdManager.context;
                // commit() writes synchronously and returns false on failure, which is only
                // logged; the second removal below still runs.
                if (!AppSetIdManager.getPreferences(context).edit().remove("app_set_id").commit()) {
                    final String packageName = String.valueOf(context.getPackageName());
                    Log.e("AppSet", packageName.length() != 0 ? "Failed to clear app set ID generated for App ".concat(packageName) : new String("Failed to clear app set ID generated for App "));
                }
                // Removes the last-used time as well, so the next check sees -1 and does nothing
                // until a new time is stored.
                if (!context.getSharedPreferences("app_set_id_storage", 0).edit().remove("app_set_id_last_used_time").commit()) {
                    final String packageName2 = String.valueOf(context.getPackageName());
                    Log.e("AppSet", packageName2.length() != 0 ? "Failed to clear app set ID last used time for App ".concat(packageName2) : new String("Failed to clear app set ID last used time for App "));
                    break;
                }
                break;
            case 2:
                // Reaches the manager through the handler so the upload is scheduled on the same
                // manager that created the handler.
                final UploadHandler uploadHandler = (UploadHandler) target;
                AppMeasurementManager manager = (AppMeasurementManager) uploadHandler.manager;
                manager.scheduleUpload();
                break;
            case 3:
                // Marks the app as backgrounded in stored preferences and in memory before
                // flushing, so later work sees the new state.
                final BackgroundEvent backgroundEvent = (BackgroundEvent) target;
                final jl holder = backgroundEvent.holder;
                ((MeasurementService2) holder.C).checkOnWorkerThread();
                final MeasurementService2 measurementService2 = (MeasurementService2) holder.C;
                measurementService2.getLogger().verbose.log("Application going to the background");
                measurementService2.getPreferences().appBackgrounded.set(true);
                measurementService2.checkOnWorkerThread();
                measurementService2.backgrounded = true;
                final MeasurementHost host = (MeasurementHost) measurementService2.host;
                // Pending events are flushed with the session time only while measurement is not
                // disabled by config.
                if (!host.config.isDisabled()) {
                    final long sessionTime = backgroundEvent.sessionTime;
                    EventBatcher eventBatcher = measurementService2.eventBatcher;
                    ((SessionTimer) eventBatcher.timer).update();
                    eventBatcher.flush(sessionTime, false, false);
                }
                F4_2.B.a();
                // With timestamp logging on, the backgrounding time is only written to the debug
                // log; otherwise an "_ab" event with an empty bundle is logged at that time.
                final boolean logTimestamp = host.config.getBoolean(null, MeasurementConstants.BACKGROUND_TIMESTAMP_LOGGING);
                final long eventTime = backgroundEvent.eventTime;
                if (logTimestamp) {
                    measurementService2.getLogger().debug.logValue(Long.valueOf(eventTime), "Application backgrounded at: timestamp_millis");
                    break;
                } else {
                    measurementService2.getEventLogger().logEvent(eventTime, new Bundle(), "auto", "_ab");
                }
                break;
            case 4:
                // Builds each upload component in a fixed order and stores it on the manager; the
                // config holder needs appContext to be non-null before it is assigned.
                final AppMeasurementManager app = (AppMeasurementManager) target;
                app.getScheduler().checkOnWorkerThread();
                app.connectionListener = new ConnectionListener(app);
                final MeasurementUploader uploader = new MeasurementUploader(app);
                uploader.initialize();
                app.uploader = uploader;
                final MeasurementConfigHolder hitParsingStore = app.getConfigHolder();
                final AppContext appContext = app.appContext;
                CastPreconditions.checkNotNull(appContext);
                hitParsingStore.appContext = appContext;
                final ConsentManager consentManager = new ConsentManager(app);
                consentManager.initialize();
                app.consentManager = consentManager;
                final MeasurementStarter seqStore = new MeasurementStarter(app);
                seqStore.initialize();
                app.starter = seqStore;
                final SettingsLoader settingsLoader = new SettingsLoader(app, 1);
                settingsLoader.initialize();
                app.settingsLoader = settingsLoader;
                final AppMeasurementComponent appMeasurementAutoStartService = new AppMeasurementComponent(app);
                appMeasurementAutoStartService.initialize();
                app.component = appMeasurementAutoStartService;
                app.uploadHandler = new UploadHandler(app);
                // A count mismatch is only logged as an error; start-up continues and still marks
                // the manager initialized.
                if (app.componentsInitialized != app.componentsExpected) {
                    final MeasurementLogger logger = app.getLogger();
                    final Integer initializedCount = app.componentsInitialized;
                    final Integer expectedCount = app.componentsExpected;
                    logger.error.logValues(initializedCount, expectedCount, "Not all upload components initialized");
                }
                // Set before prepare() so that checkInitialized on the uploader, called next, can
                // pass.
                app.initialized = true;
                app.getScheduler().checkOnWorkerThread();
                MeasurementUploader uploader2 = app.uploader;
                AppMeasurementManager.checkInitialized(uploader2);
                uploader2.prepare();
                // Zero means no first-run time yet, so it is written once from the current clock
                // and left alone on later starts.
                if (app.consentManager.firstRunTimestamp.get() == 0) {
                    TimestampStore timestampStore = app.consentManager.firstRunTimestamp;
                    app.getClock().getClass();
                    timestampStore.set(System.currentTimeMillis());
                }
                // Scheduling comes last, after every component and the first-run time are in
                // place.
                app.scheduleUpload();
                break;
            case 5:
                // Trigger registration goes ahead only when the store reports eligibility exactly
                // 1; any other value logs a warning and stops.
                final MeasurementHost measurementHost = (MeasurementHost) target;
                final TriggerStore triggerStore = measurementHost.triggerStore;
                MeasurementHost.checkComponent(triggerStore);
                triggerStore.checkOnWorkerThread();
                if (triggerStore.getEligibility() != 1) {
                    final MeasurementLogger logger = measurementHost.logger;
                    MeasurementHost.checkLogger(logger);
                    logger.warning.log("registerTrigger called but app not eligible");
                    break;
                } else {
                    final TriggerConfig triggerConfig = measurementHost.triggerConfig;
                    MeasurementHost.checkService(triggerConfig);
                    // Type 3 with the trigger config as target; it runs on a new thread rather
                    // than on the current one.
                    final TriggerRunnable triggerRunnable = new TriggerRunnable(3);
                    triggerRunnable.target = triggerConfig;
                    new Thread(triggerRunnable).start();
                    break;
                }
            case 6:
                SignalHandler signalHandler = (SignalHandler) target;
                signalHandler.flag.set(false);
                signalHandler.getClass();
                break;
            case 7:
                // Reports a load failure with code 1; a RemoteException from the callback is
                // logged as a warning instead of escaping run().
                final AdEventCallback callback = ((AdLoadHolder) target).loader.callback;
                if (callback != null) {
                    try {
                        callback.onAdFailedToLoad(1);
                        break;
                    } catch (RemoteException exception) {
                        AdLogger.logWarning("Could not notify onAdFailedToLoad event.", exception);
                        break;
                    }
                } else {
                    // Without a callback there is no one to notify, so the case ends silently.
                    return;
                }
            case 8:
                // Same failure report as case 7, but the callback is read straight from the show
                // holder.
                final AdEventCallback callback2 = ((AdShowHolder) target).callback;
                if (callback2 != null) {
                    try {
                        callback2.onAdFailedToLoad(1);
                        break;
                    } catch (RemoteException exception) {
                        AdLogger.logWarning("Could not notify onAdFailedToLoad event.", exception);
                        break;
                    }
                } else {
                    return;
                }
            case 9:
                // A null target ends the case; a RemoteException from w(1) is logged as an error.
                final He listener = (He) target;
                if (listener != null) {
                    try {
                        listener.w(1);
                        break;
                    } catch (RemoteException exception) {
                        AdLogger.logError("#007 Could not call remote method.", exception);
                        break;
                    }
                } else {
                    return;
                }
            // The flag is set on a ThreadLocal, so it is visible only to the thread that runs this
            // task.
            case 10:
                ((ThreadLocal) ((DebugFlagHolder) target).threadFlag).set(Boolean.TRUE);
                break;
            case 11:
                // The result goes to E.k and any throwable to E.l, so a failing doWork() never
                // propagates out of run().
                final Worker worker = (Worker) target;
                try {
                    WorkResult result = worker.doWork();
                    worker.E.k(result);
                    break;
                } catch (Throwable exception) {
                    worker.E.l(exception);
                    break;
                }
            case 12:
                // The connector is read and used while holding the registry lock; a null connector
                // is skipped.
                synchronized (((LazyRegistry) target).lock) {
                    ServiceConnector serviceConnector = (ServiceConnector) ((LazyRegistry) target).connector;
                    if (serviceConnector != null) {
                        serviceConnector.connect();
                    }
                    break;
                }
            case 13:
                // Finishes the activity only when a finish was requested; otherwise this does
                // nothing.
                final ActivityFinisher activityFinisher = (ActivityFinisher) target;
                if (activityFinisher.finishPending) {
                    activityFinisher.activity.finish();
                }
                break;
            case 14:
                ActivityDelegate delegate = (ActivityDelegate) target;
                delegate.performPendingAction();
                break;
            case 15:
                // Fails fast with a NullPointerException if the player is null, before
                // prepareInternal() is called.
                BasePlayer basePlayer = (BasePlayer) target;
                Thread.currentThread();
                basePlayer.getClass();
                basePlayer.prepareInternal();
                break;
            case 16:
                final ContentHashChecker checker = (ContentHashChecker) target;
                // Proceeds only when the checker is enabled, is either not initialized or not
                // active, and the flag read through Z9.b.r() is true; otherwise the case returns.
                if (checker.enabled && ((!checker.isInitialized() || !checker.isActive()) && ((Boolean) Z9.b.r()).booleanValue())) {
                    synchronized (checker.lock) {
                        // With no main looper nothing is created or started, but the case still
                        // ends normally.
                        if (Looper.getMainLooper() != null) {
                            if (checker.hasher == null) {
                                checker.hasher = new U7();
                            }
                            final U7 hasher = checker.hasher;
                            boolean alreadyStarted;
                            // Reads and sets A under lock C, so of two concurrent callers only the
                            // first sees false and starts the thread.
                            synchronized (hasher.C) {
                                alreadyStarted = hasher.A;
                                if (alreadyStarted) {
                                    int level = ContentHashDefaults.logLevel;
                                    AdLogger.logDebug("Content hash thread already started, quitting...");
                                } else {
                                    hasher.A = true;
                                }
                            }
                            // start() is called outside the inner lock and only by the caller that
                            // flipped A to true.
                            if (!alreadyStarted) {
                                hasher.start();
                            }
                            int level = ContentHashDefaults.logLevel;
                            AdLogger.logInfo("start fetching content...");
                        }
                    }
                    break;
                } else {
                    return;
                }
            case 17:
                // Scrolls one frame and reposts itself while running; it stops by clearing running
                // when the ramp-down has passed or shouldAnimate() is false.
                AutoScroller autoScroller = (AutoScroller) target;
                if (autoScroller.running) {
                    // A pending reset restarts the animator from now with no stop time, and
                    // deltaTime set to the start time makes the first frame's elapsed time near
                    // zero.
                    if (autoScroller.needsReset) {
                        autoScroller.needsReset = false;
                        ScrollAnimator scrollAnimator = autoScroller.animator;
                        scrollAnimator.startTime = AnimationUtils.currentAnimationTimeMillis();
                        scrollAnimator.stopTime = -1;
                        scrollAnimator.deltaTime = scrollAnimator.startTime;
                        scrollAnimator.stopValue = 0.5f;
                    }
                    final ScrollAnimator scrollAnimator = autoScroller.animator;
                    // A stopTime of zero or less means no stop was requested; otherwise frames
                    // continue until rampDownDuration after the stop time.
                    if ((scrollAnimator.stopTime <= 0 || AnimationUtils.currentAnimationTimeMillis() <= scrollAnimator.stopTime + scrollAnimator.rampDownDuration) && autoScroller.shouldAnimate()) {
                        // Sends one ACTION_CANCEL (action 3) to the target view so a touch gesture
                        // already in progress ends before scrolling begins.
                        if (autoScroller.needsCancel) {
                            autoScroller.needsCancel = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                            autoScroller.target.onTouchEvent(obtain);
                            obtain.recycle();
                        }
                        ScrollAnimator scrollAnimator2 = autoScroller.animator;
                        // deltaTime is zero only before the animator was started, and the delta
                        // cannot be computed without a base time.
                        if (scrollAnimator2.deltaTime == 0L) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        // The interpolation is read for the current time before deltaTime moves to
                        // now, and elapsed is measured from the previous frame.
                        float interpolation = scrollAnimator2.getValueAt(currentAnimationTimeMillis);
                        long elapsed = currentAnimationTimeMillis - scrollAnimator2.deltaTime;
                        scrollAnimator2.deltaTime = currentAnimationTimeMillis;
                        // 4i − 4i² peaks at 1 when i is 0.5 and is 0 at i of 0 or 1; for example
                        // 16 ms elapsed, i of 0.5 and deltaScale 2 scroll by 32 pixels, and the
                        // product is truncated to int.
                        autoScroller.listView.scrollListBy((int) (elapsed * ((interpolation * 4.0f) + (-4.0f * interpolation * interpolation)) * scrollAnimator2.deltaScale));
                        WeakHashMap viewMap = O.N_2.a;
                        // Reposts this same instance for the next animation frame, which keeps the
                        // loop going.
                        autoScroller.target.postOnAnimation(this);
                        break;
                    } else {
                        // Clearing running makes any later run of this instance skip all work.
                        autoScroller.running = false;
                    }
                }
                break;
            case 18:
                // Continues a settle animation that was posted for a target state.
                BottomSheetHandler handler = (BottomSheetHandler) target;
                // Cleared first so the handler can be posted again if settling has to continue.
                handler.isPosted = false;
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) handler.behavior;
                U.e_2 dragHelper = bottomSheetBehavior.O_3;
                // While dragHelper.g() returns true the handler keeps settling toward the target
                // state; otherwise, when the behavior's N field is 2, the target state is passed
                // to I.
                if (dragHelper != null && dragHelper.g()) {
                    handler.continueSettling(handler.targetState);
                } else if (bottomSheetBehavior.N == 2) {
                    bottomSheetBehavior.I(handler.targetState);
                }
                break;
            case 19:
                U.e_2 viewDragHelper = (U.e_2) target;
                viewDragHelper.p(0);
                return;
            case 20:
                // Rethrows the stored exception unchecked on whichever thread runs this task.
                throw new RuntimeException((Exception) target);
            case 21:
                // Pauses playback only when a media player exists.
                PlayerService playerService = ((PeriodicTask) target).service;
                if (playerService.mediaPlayer != null) {
                    playerService.pausePlayback();
                }
                break;
            case 22:
                // Stores the current song in the Realm history when it is still playing and is the
                // same song that was pending.
                PlayerService service = (PlayerService) target;
                // All three objects must exist, playback must be active, and the pending and
                // cached song IDs must match; any failed check skips recording.
                if (service.pendingSong == null || service.cachedSong == null || service.mediaPlayer == null || !service.mediaPlayer.isPlaying() || !service.pendingSong.getId().equals(service.cachedSong.getId())) {
                    break;
                }
                if(!service.destroyed) {
                    // Replaces an invalid store with a new one bound to the service before any
                    // query is run.
                    if (!service.playlistStore.isValid()) {
                        service.playlistStore = new TaggedDelegate(service);
                    }
                    // Fetches the first row ordered on addedDate so that a repeat of the last
                    // recorded song on the same radio is not stored twice.
                    RealmQuery<SpotifySongRealm> latestQuery = ((io.realm.w_2) service.playlistStore.target).L(SpotifySongRealm.class);
                    latestQuery.e(2, "addedDate");
                    SpotifySongRealm first = latestQuery.d();
                    // A new row is written when the history is empty, the latest row is a
                    // different song, or it came from a different radio.
                    if (first == null || !service.cachedSong.getId().equals(first.getId()) || !service.currentRadio.getId().equals(first.getRadioId())) {

                        // Copies the cached track into a new Realm object; the album name, artist
                        // and image are set only when their sources exist and are non-empty, with
                        // the first artist and first image used.
                        SpotifySongRealm spotifySongRealm = new SpotifySongRealm();
                        if (service.cachedSong.getAlbum() != null && service.cachedSong.getName() != null) {
                            spotifySongRealm.setAlbumName(service.cachedSong.getAlbum().getName());
                        }
                        spotifySongRealm.setId(service.cachedSong.getId());
                        if (service.cachedSong.getArtists() != null && !service.cachedSong.getArtists().isEmpty()) {
                            spotifySongRealm.setArtistName(((Artist_) service.cachedSong.getArtists().get(0)).getName());
                        }
                        spotifySongRealm.setTrackName(service.cachedSong.getName());
                        if (service.cachedSong.getAlbum() != null && !service.cachedSong.getAlbum().getImages().isEmpty()) {
                            spotifySongRealm.setImageUrl(((Image) service.cachedSong.getAlbum().getImages().get(0)).getUrl());
                        }
                        spotifySongRealm.setHref(service.cachedSong.getHref());
                        spotifySongRealm.setExplicit(service.cachedSong.getExplicit());
                        spotifySongRealm.setUri(service.cachedSong.getUri());
                        spotifySongRealm.setRadioId(service.currentRadio.getId());

                        // The insert and the trimming below run between realm.a() and realm.l() on
                        // the same realm.
                        io.realm.w_2 realm = (io.realm.w_2) service.playlistStore.target;
                        realm.a();
                        realm.I(spotifySongRealm);

                        // Keep only the 1000 most recent songs
                        RealmQuery<SpotifySongRealm> countQuery = realm.L(SpotifySongRealm.class);
                        io.realm.e_2 baseRealm = countQuery.a;
                        baseRealm.d();
                        baseRealm.c();
                        baseRealm.d();
                        // Trimming runs only when the row count exceeds 1000.
                        if (countQuery.a(countQuery.b, false).B.e() > 1000L) {
                            RealmQuery<SpotifySongRealm> query2 = realm.L(SpotifySongRealm.class);
                            query2.e(2, "addedDate");
                            // The row at index 999 gives the cutoff date; for example with 1,005
                            // rows, the rows dated earlier than it and rows with a null date are
                            // removed.
                            SpotifySongRealm spotifySongRealm2 = query2.c().get(999);
                            if (spotifySongRealm2 != null && spotifySongRealm2.getAddedDate() != null) {
                                RealmQuery<SpotifySongRealm> query3 = realm.L(SpotifySongRealm.class);
                                // Rows that share the cutoff date are not matched, so equal dates
                                // can leave more than 1000 rows.
                                Date addedDate = spotifySongRealm2.getAddedDate();
                                io.realm.w_2 queryRealm = query3.a;
                                queryRealm.d();
                                io.realm.k_2 schema = queryRealm.K;
                                OsKeyPathMapping keyPathMapping = schema.e;
                                io.realm.z_2 value;
                                // A null date becomes a null query value and any other date a DATE
                                // value, bound as argument $0.
                                if (addedDate == null) {
                                    value = new io.realm.p_2();
                                } else {
                                    value = new io.realm.m_2(addedDate, io.realm.x_2.DATE);
                                }
                                io.realm.y_2[] arguments = {new io.realm.y_2(value)};
                                TableQuery tableQuery = query3.b;
                                tableQuery.getClass();
                                // Spaces in the field name are escaped before it goes into the
                                // query text, and the date is supplied through $0 rather than
                                // placed in the string.
                                androidx.emoji2.text.c_2.j(tableQuery, keyPathMapping, "addedDate".replace(" ", "\\ ") + " < $0", arguments);
                                tableQuery.C = false;
                                queryRealm.d();
                                tableQuery.c();
                                queryRealm.d();
                                tableQuery.e(schema.e, "addedDate".replace(" ", "\\ ") + " = NULL");
                                tableQuery.C = false;
                                // The matching rows are fetched, and results.B.a() is called only
                                // when at least one row matched.
                                io.realm.U_2 results = query3.c();
                                results.A.d();
                                if (results.size() > 0) {
                                    results.B.a();
                                }
                            }
                        }
                        // Reached whenever a row was written, whether or not trimming ran.
                        realm.l();
                    }
                }
                break;
            case 23:
                // Records the current station in the "PLAYLIST_PLAYED" playlist once the player is
                // prepared and playing.
                final PlayerService preparedService = ((PreparedListener) target).service;
                if (preparedService.mediaPlayer != null && preparedService.mediaPlayer.isPlaying()) {
                    final TaggedDelegate playlistStore = preparedService.playlistStore;
                    final RadioData currentRadio = preparedService.currentRadio;
                    playlistStore.getClass();
                    // A missing radio or radio ID skips recording, so no action is run with an
                    // empty station.
                    if (currentRadio != null && currentRadio.getId() != null) {
                        // The playlist is looked up by name or created, then the action runs
                        // through the store's realm with the value 15 and the station.
                        final Playlist orCreatePlaylist = playlistStore.getOrCreatePlaylist("PLAYLIST_PLAYED");
                        PlaylistPlayedAction action = new PlaylistPlayedAction(orCreatePlaylist,15, currentRadio);
                        ((io.realm.w_2) playlistStore.target).J(action);
                        break;
                    }
                }
                break;
            case 24:
                // Slides the drawer for the given gravity out to its peek position, unless it is
                // already at least that far open.
                final DrawerPeekAnimator drawerPeekAnimator = (DrawerPeekAnimator) target;
                final int peekWidth = drawerPeekAnimator.dragHelper.o;
                final int gravity = drawerPeekAnimator.gravity;
                // Gravity 3 is Gravity.LEFT; any other value is treated as the right-hand drawer,
                // gravity 5.
                final boolean isLeft = gravity == 3;
                View drawerView;
                int targetLeft;
                if (isLeft) {
                    drawerView = drawerPeekAnimator.drawerLayout.f(3);
                    // A left drawer is placed so that only peekWidth shows; for example a
                    // 300-pixel drawer with a 20-pixel peek gets a left edge of −280.
                    targetLeft = peekWidth + (drawerView != null ? -drawerView.getWidth() : 0);
                }
                else {
                    drawerView = drawerPeekAnimator.drawerLayout.f(5);
                    // A right drawer's left edge sits peekWidth from the layout's right side; for
                    // example 1080 − 20 gives 1060.
                    targetLeft = drawerPeekAnimator.drawerLayout.getWidth() - peekWidth;
                }
                if (drawerView != null) {
                    // Moves the drawer only when it is hidden further than the peek position, and
                    // only when j(drawerView) returns 0.
                    if ((isLeft && drawerView.getLeft() < targetLeft) || (!isLeft && drawerView.getLeft() > targetLeft)) {
                        if (drawerPeekAnimator.drawerLayout.j(drawerView) == 0) {
                            final DrawerLayoutParams layoutParams = (DrawerLayoutParams)drawerView.getLayoutParams();
                            drawerPeekAnimator.dragHelper.s(drawerView, targetLeft, drawerView.getTop());
                            layoutParams.isPeeking = true;
                            drawerPeekAnimator.drawerLayout.invalidate();
                            // Closes the drawer on the opposite side so that both drawers are not
                            // shown at once.
                            final View otherDrawer = drawerPeekAnimator.drawerLayout.f(gravity == 3 ? 5 : 3);
                            if (otherDrawer != null) {
                                drawerPeekAnimator.drawerLayout.d(otherDrawer);
                            }
                            // Child views get one ACTION_CANCEL to end their touches, and R_3
                            // records this so it happens only once.
                            if (!drawerPeekAnimator.drawerLayout.R_3) {
                                final long uptimeMillis2 = SystemClock.uptimeMillis();
                                final MotionEvent obtain2 = MotionEvent.obtain(uptimeMillis2, uptimeMillis2, 3, 0.0f, 0.0f, 0);
                                for (int childCount = drawerPeekAnimator.drawerLayout.getChildCount(), i2 = 0; i2 < childCount; ++i2) {
                                    drawerPeekAnimator.drawerLayout.getChildAt(i2).dispatchTouchEvent(obtain2);
                                }
                                obtain2.recycle();
                                drawerPeekAnimator.drawerLayout.R_3 = true;
                                break;
                            }
                            break;
                        }
                    }
                }
                break;
            case 25:
                // Fills the shared form with four entry IDs and four answers that are paired by
                // position, then submits them on another thread.
                final FeedbackForm form = FeedbackForm.instance;
                form.url = "https://docs.google.com/forms/d/e/FORM_ID/formResponse";
                final String[] entryIds = {"entry.2070229760", "entry.1921913653", "entry.262070885", "entry.1133767229"};
                final ArrayList<String> entries = form.entryIds;
                entries.clear();
                Collections.addAll(entries, entryIds);
                final FeedbackActivity activity = (FeedbackActivity) target;
                String versionName;
                try {
                    PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                    new PreferenceCategory(activity).setTitle(R$string.about);
                    versionName = packageInfo.versionName;
                }
                catch (PackageManager.NameNotFoundException ex) {
                    ex.printStackTrace();
                    // A failed package lookup leaves the version answer empty but still sends the
                    // form.
                    versionName = "";
                }
                // The answers are, in order, the device language, the app version, an empty value
                // and the user's feedback text.
                final String[] answers = { Locale.getDefault().getLanguage(), versionName, "", String.valueOf(activity.feedbackText.getText()) };
                final ArrayList<String> values = form.values;
                values.clear();
                Collections.addAll(values, answers);
                final String url = form.url;
                // Set before the send thread starts; the thread can change it to report the
                // outcome.
                form.success = Boolean.TRUE;
                // Task type 13 receives the form, the entry IDs, the answers and the URL, and does
                // the actual submission.
                final Thread thread = new Thread(new TaskRunner(13, form, entries, values, url));
                thread.start();
                try {
                    // join() blocks the calling thread until the submission finishes; an interrupt
                    // only prints its stack trace.
                    thread.join();
                }
                catch (InterruptedException ex2) {
                    ex2.printStackTrace();
                }
                form.success.booleanValue();
                break;
            case 26:
                // Shows the view and fades it in from fully transparent to opaque over 500 ms.
                final View view = (View)target;
                view.setVisibility(View.VISIBLE);
                final AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                alphaAnimation.setDuration(500L);
                view.setAnimation((Animation)alphaAnimation);
                view.animate();
                break;
            case 27:
                // Drains the queue on this thread until awaitNext() returns null, then returns.
                while (true) {
                    final TaskQueue taskQueue = (TaskQueue)target;
                    QueuedTask task;
                    synchronized (taskQueue) {
                        // The next task is taken while holding the queue's monitor, and it is run
                        // after the monitor is released.
                        task = taskQueue.awaitNext();
                    }
                    // A null task means there is nothing more to run, and it ends this worker
                    // loop.
                    if (task == null) {
                        return;
                    }
                    final TaskMetadata metadata = task.metadata;
                    D6.h_2.b(metadata);
                    final TaskQueue taskQueue2 = (TaskQueue)target;
                    final boolean loggable = TaskQueue.logger.isLoggable(Level.FINE);
                    long nanoTime = -1L;
                    if (loggable) {
                        final TimingSpan span = metadata.owner.span;
                        nanoTime = System.nanoTime();
                        TraceLogger.log(task, metadata, "starting");
                    }
                    try {
                        // Timing and the "starting" trace are recorded only when FINE logging is
                        // enabled, and nanoTime stays −1 otherwise.
                        TaskQueue.runTask(taskQueue2, task);
                    }
                    catch (Throwable throwable) {
                        // This runnable is resubmitted to the executor before the throwable is
                        // rethrown, so the remaining tasks are still drained by another thread.
                        try {
                            // Keep the queue running on a fresh thread before rethrowing
                            ((ThreadPoolExecutor)taskQueue2.backend.executor).execute(this);
                            throw throwable;
                        }
                        finally {
                            // The failure time is logged even while the throwable is propagating
                            // out of run().
                            if (loggable) {
                                final TimingSpan span = metadata.owner.span;
                                TraceLogger.log(task, metadata, "failed a run in " + TraceLogger.formatDuration(System.nanoTime() - nanoTime));
                            }
                        }
                    }
                    // Only a task that completes normally reaches the "finished" log, and the loop
                    // then takes the next task.
                    if (loggable) {
                        final TimingSpan span = metadata.owner.span;
                        TraceLogger.log(task, metadata, "finished run in " + TraceLogger.formatDuration(System.nanoTime() - nanoTime));
                    }
                }
            case 28:
                // Resets the reporter status to 0, logs event 24 with the SHOWN label, then lets
                // the session handler react to the same label.
                final SessionHandler sessionHandler = (SessionHandler)target;
                final EventReporter eventReporter = sessionHandler.eventReporter;
                eventReporter.setStatus(0);
                final EventLabel shown = EventTypes.SHOWN;
                eventReporter.log(24, shown);
                sessionHandler.handleEvent(shown);
                break;
            default:
                // Any task type without its own case passes the dialog fragment's E0 to
                // w0.onDismiss.
                final androidx.fragment.app.p_2 dialogFragment = (androidx.fragment.app.p_2)target;
                dialogFragment.w0.onDismiss(dialogFragment.E0);
                break;
        }
    }
}
