/*
 * Bundles many unrelated helpers into one class: the constructor that is called sets `kind` and
 * fills three untyped slots (`target`, `state`, `holder`), and each method casts those slots to
 * the types it expects. Most of the code wraps a framework MediaSession: it converts compat
 * metadata, playback state and queue items into framework objects, caches each conversion on the
 * compat object, and broadcasts changes to registered remote listeners under a shared lock. Other
 * parts adapt a MediaCodec, build and run an HTTPS GET, read lines with push-back, build work
 * requests, pick a stream extractor, send Cast binder calls, and handle radio station and song
 * lookups. Only `dispatch`, `release2` and `toString` branch on `kind`. A method called on an
 * instance built by a constructor for another role fails with a ClassCastException wherever the
 * stored type differs.
 */
package android.support.v4.media.session;

import audio.AudioSink;
import audio.StreamEventCallback;

import binder.BinderProxy;

import callbacks.ResultCallback;

import calls.RemoteCall;

import castapi.CastSessionClient;
import castapi.LaunchSettings;

import castinternal.CastClient;
import castinternal.CastLogger;
import castinternal.CastService;
import castinternal.CastUtils;

import castmedia.ItemData;

import castparams.SessionParams;
import castparams.SessionParamsWrapper;

import checks.NullChecks;

import clock.WallClock;

import codec.CodecAdapter;
import codec.FrameRenderedAdapter;

import collections.CollectionSizes;

import config.CacheClient;
import config.FetchHandler;
import config.MetadataClient;
import config.RealtimeClient;

import core.CoreApp;

import data.DataReader;
import data.DelayedRunnable;

import decoder.CryptoData;

import di.Factory;

import dispatch.DispatchRunnable;

import drawer.ToggleDelegate;

import encoders.Encoder;
import encoders.EncodingException;
import encoders.ObjectEncoder;

import encoding.FallbackEncoder;

import errors.UnrecognizedFormatException;

import extractor.Extractor;
import extractor.ExtractorFactory;
import extractor.ExtractorOutput;
import extractor.StreamInput;
import extractor.TrackOutput;

import focus.FocusRequest;

import graphics.ArrowDrawable;

import handlers.ListCallback;

import helpers.Failures;

import http.HttpResponse;

import inject.SchedulerProvider;

import installations.InstallationsApi;

import json.JsonWriter;

import logging.Logger;

import logs.LogBatch;

import media.MediaItem;
import media.TrackFormat;
import media.TrackFormatBuilder;

import preconditions.ClientBase;
import preconditions.Preconditions;

import provide.UploaderProvider;

import app.radio.remote.RadioRepository;
import remote.SongInfoApi;
import remote.SongInfoClient;
import app.radio.remote.StationsCallback;

import requests.RequestChannel;

import rest.Call;
import rest.Callback;
import rest.Response;

import scheduling.Scheduler;

import setup.InitializerProvider;

import source.StreamOutput;

import tasks.TaskSource;

import text.TextCase;

import timing.UptimeClock;

import transport.TransportRuntime;

import ts.SectionPayloadReader;
import ts.TrackIdGenerator;

import upload.UploadInitializer;
import upload.Uploader;

import util.BuildVersion;
import util.Checks;
import util.ParsableBytes;
import util.TimeHolder;

import video.FrameListener;

import work.Constraints;
import work.Data;
import work.WorkRequest;

import workmodel.CallbackTask;
import workmodel.WorkSpec;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentCallbacks;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMetadata;
import android.media.Rating;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.media.MediaMetadataCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.media.session.MediaButtonReceiver;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.internal.ads.Hh;
import com.google.android.gms.internal.ads.Pd;
import com.google.android.gms.internal.ads.jl;
import com.google.android.gms.internal.cast.B_2;
import com.google.android.gms.internal.measurement.s1;

import fm.radio.sanity.radiofm.PlayerService;
import fm.radio.sanity.radiofm.apis.models.RadioData;
import fm.radio.sanity.radiofm.apis.models.spotify.track.Image;
import fm.radio.sanity.radiofm.apis.models.spotify.track.SpotifySong;
import fm.radio.sanity.radiofm.fragments.RadioListFragment2;

import zenvera.HlsMediaItemConverter;

import io.realm.internal.OsResults;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.UncheckedRow;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.HttpsURLConnection;

/**
 * `kind` picks the branch in the switch-based methods and is fixed at construction. Every other
 * method ignores it and just casts the slots, so callers must pair each method with the
 * constructor that stored matching types.
 */
public final class MediaSessionHolder implements SectionPayloadReader, CodecAdapter, Callback, RemoteCall, StationsCallback, ToggleDelegate, Factory {
    /**
     * Static and shared by all instances. It stays zero until the first session constructor stores
     * 320 dp converted to whole pixels, and later instances reuse that value.
     */
    public static int defaultWidth;
    public final int kind;
    /**
     * Primary object of the role, such as the framework session implementation, the MediaCodec,
     * the request URL, the Toolbar or the BufferedReader.
     */
    public Object target;
    public Object state;
    /**
     * Third slot. In the line-reader role it holds the one-line lookahead, where null means no
     * line is buffered.
     */
    public Object holder;

    /**
     * Sets only the role tag and leaves all three slots null, so the caller must fill the public
     * fields before using any method.
     */
    public MediaSessionHolder(int i) {
        this.kind = i;
    }

    /**
     * Returns a bundle whose contents can be read, or null. Null input gives null, and a corrupt
     * parcel gives null after an error log rather than an exception.
     */
    public static Bundle unparcel(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        // The class loader has to be set before the bundle unparcels, otherwise Parcelable classes
        // from this app could not be resolved while reading.
        applyClassLoader(bundle);
        try {
            // `isEmpty` forces the lazy unparcel now, so a BadParcelableException is caught here
            // rather than surfacing later in a caller's read.
            bundle.isEmpty();
            return bundle;
        } catch (BadParcelableException e) {
            Log.e("MediaSessionCompat", "Could not unparcel the data.");
            return null;
        }
    }

    /**
     * Depends on `hasNextLine` to load the lookahead. Clearing `holder` afterwards makes the next
     * `hasNextLine` fetch a fresh line instead of returning this one again.
     */
    public String nextLine() throws IOException {
        if (!hasNextLine()) {
            throw new NoSuchElementException();
        }
        String s = (String) this.holder;
        this.holder = null;
        return s;
    }

    /**
     * Does nothing while no session is attached. Otherwise it switches the attached session to
     * local playback, using the legacy stream type taken from the focus request's audio
     * attributes, and then drops `state`.
     */
    public void setAudioStream() {
        MediaSessionHolder session = (MediaSessionHolder) this.target;
        if (session != null) {
            int streamType = ((FocusRequest) this.holder).audioAttributes.streamType;
            r_2 impl = (r_2) session.target;
            Objects.requireNonNull(impl);
            AudioAttributes.Builder builder = new AudioAttributes.Builder();
            builder.setLegacyStreamType(streamType);
            impl.a.setPlaybackToLocal(builder.build());
            this.state = null;
        }
    }

    /**
     * Masks uiMode with 48 (0x30, the night-mode bits) and compares the result with 32 (night
     * yes). For example, uiMode 0x21 & 48 gives 32, so the result is true, while 0x11 gives 16, so
     * it is false.
     */
    public boolean isNightMode() {
        return (((Activity) this.target).getResources().getConfiguration().uiMode & 48) == 32;
    }

    /**
     * Both branches require a connected session and write the `state` string first. Kind 14 then
     * writes the LaunchSettings from `holder` and sends code 13. Any other kind writes a second
     * string from `holder` and an int 0, then sends code 14. The session params wrapper always
     * goes last.
     */
    @Override
    public void dispatch(Object remoteClient, Object completion) {
        ClientBase client = (CastClient) remoteClient;
        TaskSource taskSource = (TaskSource) completion;
        switch (this.kind) {
            case 14: {
                CastLogger logger = CastSessionClient.LOGGER;
                CastSessionClient sessionClient = (CastSessionClient) this.target;
                // Fails fast with IllegalStateException before any parcel is built, so nothing is
                // sent while the device is disconnected.
                Preconditions.checkState("Not connected to device", sessionClient.isConnected());
                Context context = client.context;
                SessionParams params = new SessionParams(-1, -1, 0, true);
                BinderProxy service = (CastService) client.getService();
                SessionParamsWrapper wrapper = SessionParamsWrapper.of(params);
                Parcel parcel = service.obtainData();
                parcel.writeString((String) this.state);
                B_2.c(parcel, (LaunchSettings) this.holder);
                B_2.c(parcel, wrapper);
                // The fields must be written in exactly this order, because the receiving side
                // reads them positionally for this transaction code.
                service.transact(parcel, 13);
                // Only one pending result is kept. Under the client's lock, an earlier unfinished
                // task is failed with code 2477 before the new TaskSource replaces it.
                synchronized (sessionClient.lock) {
                    if (sessionClient.pendingResult != null) {
                        sessionClient.failPending(2477);
                    }
                    sessionClient.pendingResult = taskSource;
                }
                return;
            }
            default: {
                CastLogger logger = CastSessionClient.LOGGER;
                CastSessionClient sessionClient = (CastSessionClient) this.target;
                Preconditions.checkState("Not connected to device", sessionClient.isConnected());
                Context context = client.context;
                SessionParams params = new SessionParams(-1, -1, 0, true);
                BinderProxy service = (CastService) client.getService();
                SessionParamsWrapper wrapper = SessionParamsWrapper.of(params);
                Parcel parcel = service.obtainData();
                parcel.writeString((String) this.state);
                parcel.writeString((String) this.holder);
                int marker = B_2.a;
                // Written between the second string and the params wrapper, and part of the
                // positional layout read for code 14.
                parcel.writeInt(0);
                B_2.c(parcel, wrapper);
                service.transact(parcel, 14);
                synchronized (sessionClient.lock) {
                    if (sessionClient.pendingResult != null) {
                        sessionClient.failPending(2477);
                    }
                    sessionClient.pendingResult = taskSource;
                }
                return;
            }
        }
    }

    /**
     * Logs every attempt. With no panel view set (the Activity constructor leaves `holder` null)
     * it returns at once; otherwise it posts the view to the activity's UI thread.
     */
    public void hideLoading() {
        Log.i("HsdpLoadingPanel", "try to hideLoading");
        View view = (View) this.holder;
        if (view == null) {
            return;
        }
        ((Activity) this.target).runOnUiThread(new Hh(this, 26, view));
    }

    /**
     * Keeps three maps from the kind-16 constructor in step: key to value, value back to key, and
     * key to orientation. Registering the same key again overwrites its forward and orientation
     * entries.
     */
    public void register(String key, int requestedOrientation, String value) {
        ((HashMap) this.target).put(key, value);
        ((HashMap) this.state).put(value, key);
        ((HashMap) this.holder).put(key, Integer.valueOf(requestedOrientation));
    }

    /**
     * Forwards the flag to the framework session. The `holder` list comes from the session
     * constructor, and any element found in it is turned into a thrown error after the flag is
     * set.
     */
    public void setActive(boolean active) {
        r_2 impl = (r_2) this.target;
        impl.a.setActive(active);
        Iterator it = ((ArrayList) this.holder).iterator();
        if (it.hasNext()) {
            throw Failures.nextAsError(it);
        }
    }

    /**
     * Runs any still-pending dispatch synchronously before queuing the new one, so an earlier
     * event is never overtaken. Posting at the front of the queue makes the new event run before
     * other pending messages.
     */
    public void observeLifecycle(androidx.lifecycle.l_2 event) {
        DispatchRunnable current = (DispatchRunnable) this.holder;
        if (current != null) {
            current.run();
        }
        DispatchRunnable next = new DispatchRunnable((androidx.lifecycle.t_2) this.target, event);
        this.holder = next;
        ((Handler) this.state).postAtFrontOfQueue(next);
    }

    /**
     * Kind 0 tears down the media session. Every other kind drops the cached buffer arrays and
     * releases the codec.
     */
    @Override
    public void release2() {
        switch (this.kind) {
            case 0:
                r_2 impl = (r_2) this.target;
                // Killing the remote callback list first means listeners get no further broadcasts
                // while the session shuts down.
                impl.e.kill();
                MediaSession session = impl.a;
                // The reflective clearing of queued callback messages runs only on API 27. If the
                // field lookup or access fails, it logs a warning and the release carries on.
                if (Build.VERSION.SDK_INT == 27) {
                    // Drop messages still queued on the framework session's callback handler.
                    try {
                        Field declaredField = session.getClass().getDeclaredField("mCallback");
                        declaredField.setAccessible(true);
                        Handler handler = (Handler) declaredField.get(session);
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }
                    } catch (Exception e) {
                        Log.w("MediaSessionCompat", "Exception happened while accessing MediaSession.mCallback.", e);
                    }
                }
                // The callback is detached and the reference in `impl.b.A` is cleared before
                // `release`, so no callback reaches the app from a released session.
                session.setCallback(null);
                impl.b.A.set(null);
                session.release();
                return;
            default:
                // On pre-21 devices these slots hold the codec's input and output buffer arrays;
                // clearing them stops the holder from keeping arrays of a released codec.
                this.state = null;
                this.holder = null;
                ((MediaCodec) this.target).release();
                return;
        }
    }

    /**
     * A null callback detaches whatever is installed. A null handler is replaced by `new
     * Handler()`, which binds to the calling thread's looper and throws if that thread has none.
     */
    public void setCallback(p_2 callback, Handler handler) {
        r_2 impl = (r_2) this.target;
        if (callback == null) {
            impl.e(null, null);
            return;
        }
        if (handler == null) {
            handler = new Handler();
        }
        impl.e(callback, handler);
    }

    /**
     * Keeps the compat object on the implementation and hands the framework session a converted
     * MediaMetadata. Null clears the metadata.
     */
    public void setMetadata(MediaMetadataCompat mediaMetadataCompat) {
        r_2 impl = (r_2) this.target;
        impl.h = mediaMetadataCompat;
        MediaSession mediaSession = impl.a;
        MediaMetadata mediaMetadata = null;
        if (mediaMetadataCompat != null) {
            // The converted object is cached in `B`, so setting the same compat instance again
            // skips the conversion.
            if (mediaMetadataCompat.B == null) {
                MediaMetadata.Builder builder = new MediaMetadata.Builder();
                Bundle bundle = mediaMetadataCompat.A;
                Iterator keys = bundle.keySet().iterator();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    // Looks up the declared type of the key in the compat key-type map. Unknown
                    // keys get -1 and fall through to checks on the stored value's runtime type.
                    Integer type = (Integer) MediaMetadataCompat.D.get(key);
                    int intValue = type != null ? type.intValue() : -1;
                    // Codes 0 to 3 select long, text, bitmap and rating writes. For example, a key
                    // mapped to 1 becomes `putText(key, getCharSequence(key))`.
                    if (intValue != 0) {
                        if (intValue != 1) {
                            if (intValue != 2) {
                                if (intValue != 3) {
                                    Object value = bundle.get(key);
                                    // Fallback for undeclared keys: null or CharSequence is
                                    // written as text, then Long, Bitmap and Rating are tried in
                                    // turn. Any other value type, such as an Integer, is left out
                                    // without a warning.
                                    if (value == null || (value instanceof CharSequence)) {
                                        builder.putText(key, (CharSequence) value);
                                    } else if (value instanceof Long) {
                                        builder.putLong(key, ((Long) value).longValue());
                                    } else if (value instanceof Bitmap) {
                                        builder.putBitmap(key, (Bitmap) value);
                                    } else if (value instanceof Rating) {
                                        builder.putRating(key, (Rating) value);
                                    }
                                } else {
                                    builder.putRating(key, (Rating) bundle.getParcelable(key));
                                }
                            } else {
                                builder.putBitmap(key, (Bitmap) bundle.getParcelable(key));
                            }
                        } else {
                            builder.putText(key, bundle.getCharSequence(key));
                        }
                    } else {
                        // A declared long key whose value is missing is written as 0.
                        builder.putLong(key, bundle.getLong(key, 0L));
                    }
                }
                mediaMetadataCompat.B = builder.build();
            }
            mediaMetadata = mediaMetadataCompat.B;
        }
        mediaSession.setMetadata(mediaMetadata);
    }

    /**
     * Requires a non-null context and a non-empty tag, otherwise it throws
     * IllegalArgumentException. With no receiver component given, it looks for one itself, and it
     * builds the media-button PendingIntent when none is passed.
     */
    public MediaSessionHolder(Context context, String tag, ComponentName componentName, PendingIntent pendingIntent) {
        this.kind = 0;
        this.holder = new ArrayList();
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        } else if (!TextUtils.isEmpty(tag)) {
            ComponentName receiverName = componentName;
            if (componentName == null) {
                int receiverMarker = MediaButtonReceiver.a;
                Intent intent = new Intent("android.intent.action.MEDIA_BUTTON");
                intent.setPackage(context.getPackageName());
                // Only broadcast receivers in this app's own package that handle MEDIA_BUTTON
                // count. Exactly one match is used; zero or several leave the receiver null and
                // only log a warning.
                List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
                if (receivers.size() == 1) {
                    ActivityInfo activityInfo = receivers.get(0).activityInfo;
                    receiverName = new ComponentName(activityInfo.packageName, activityInfo.name);
                } else {
                    if (receivers.size() > 1) {
                        Log.w("MediaButtonReceiver", "More than one BroadcastReceiver that handles android.intent.action.MEDIA_BUTTON was found, returning null.");
                    }
                    receiverName = null;
                }
                if (receiverName == null) {
                    Log.w("MediaSessionCompat", "Couldn't find a unique registered media button receiver in the given context.");
                }
            }
            // A caller-supplied PendingIntent always wins. One is built only when a receiver is
            // known and none was passed.
            if (receiverName != null && pendingIntent == null) {
                Intent buttonIntent = new Intent("android.intent.action.MEDIA_BUTTON");
                buttonIntent.setComponent(receiverName);
                // From API 31 the flag 33554432 (FLAG_MUTABLE) is passed, because that level
                // requires an explicit mutability flag on PendingIntents. Older levels pass 0.
                pendingIntent = PendingIntent.getBroadcast(context, 0, buttonIntent, Build.VERSION.SDK_INT >= 31 ? 33554432 : 0);
            }
            // Chooses the implementation by API level: 29 and up, 28, or older. Later code casts
            // `target` to `r_2` in every case.
            if (Build.VERSION.SDK_INT >= 29) {
                this.target = new t_2(context, tag);
            } else if (Build.VERSION.SDK_INT >= 28) {
                this.target = new s_2(context, tag);
            } else {
                this.target = new r_2(context, tag);
            }
            // Uses the constructing thread's looper when it has one, otherwise the main looper, so
            // the default callback always has a looper to run on.
            Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
            setCallback(new n_2(), handler);
            ((r_2) this.target).a.setMediaButtonReceiver(pendingIntent);
            this.state = new Pd(context, ((r_2) this.target).c);
            // Unit 1 is density-independent pixels, and adding 0.5 before the int cast rounds to
            // the nearest pixel. For example, at density 1.5, 320 × 1.5 = 480.0 and 480.5
            // truncates to 480.
            if (defaultWidth == 0) {
                defaultWidth = (int) (TypedValue.applyDimension(1, 320.0f, context.getResources().getDisplayMetrics()) + 0.5f);
            }
        } else {
            throw new IllegalArgumentException("tag must not be null or empty");
        }
    }

    /**
     * HTTP role (kind 6). The header map starts empty and is filled by `addHeader` before
     * `execute` runs.
     */
    public MediaSessionHolder(String url, HashMap queryParams) {
        this.kind = 6;
        this.target = url;
        this.state = queryParams;
        this.holder = new HashMap();
    }

    /**
     * Line-reader role (kind 22). Lines queued in the deque are served before anything is read
     * from the reader.
     */
    public MediaSessionHolder(ArrayDeque arrayDeque, BufferedReader bufferedReader) {
        this.kind = 22;
        this.state = arrayDeque;
        this.target = bufferedReader;
    }

    @Override
    public void setFrameListener(FrameListener listener, Handler handler) {
        FrameRenderedAdapter adapter = new FrameRenderedAdapter(this, listener, 1);
        ((MediaCodec) this.target).setOnFrameRenderedListener(adapter, handler);
    }

    /**
     * Queues an encrypted input buffer at offset 0 with flags 0, passing the framework CryptoInfo
     * held inside `cryptoData`.
     */
    @Override
    public void queueSecureInput(int index, CryptoData cryptoData, long presentationTime) {
        ((MediaCodec) this.target).queueSecureInputBuffer(index, 0, (MediaCodec.CryptoInfo) cryptoData.frameworkCryptoInfo, presentationTime, 0);
    }

    /**
     * Routing the description through `setNavigationDescription` means a description of 0 restores
     * the text captured by the Toolbar constructor.
     */
    @Override
    public void setNavigationIcon2(ArrowDrawable drawable, int description) {
        ((Toolbar) this.target).setNavigationIcon(drawable);
        setNavigationDescription(description);
    }

    /**
     * From API 21 the codec is asked per index. Earlier levels index the array captured at
     * construction, which `dequeueOutputIndex` refreshes whenever the buffers change.
     */
    @Override
    public ByteBuffer getOutputBuffer2(int i) {
        if (BuildVersion.sdkInt >= 21) {
            return ((MediaCodec) this.target).getOutputBuffer(i);
        }
        return ((ByteBuffer[]) this.holder)[i];
    }

    @Override
    public void setVideoScalingMode2(int mode) {
        ((MediaCodec) this.target).setVideoScalingMode(mode);
    }

    /**
     * Kind 5. The copy-on-write list can be iterated while other code adds or removes entries,
     * without a ConcurrentModificationException.
     */
    public MediaSessionHolder(Runnable runnable) {
        this.kind = 5;
        this.state = new CopyOnWriteArrayList();
        this.holder = new HashMap();
        this.target = runnable;
    }

    /**
     * Requires a non-null state, since its cached fields are read directly. It stores the state,
     * notifies remote listeners, and then pushes the framework form to the session.
     */
    public void setPlaybackState(PlaybackStateCompat playbackStateCompat) {
        r_2 impl = (r_2) this.target;
        impl.f = playbackStateCompat;
        // The lock serialises broadcasts, because a RemoteCallbackList rejects a second
        // `beginBroadcast` before `finishBroadcast`. Items are walked from count-1 down to 0.
        synchronized (impl.d) {
            for (int beginBroadcast = impl.e.beginBroadcast() - 1; beginBroadcast >= 0; beginBroadcast--) {
                b_2 listener = (b_2) impl.e.getBroadcastItem(beginBroadcast);
                try {
                    listener.L4(playbackStateCompat);
                } catch (RemoteException ignored) {
                }
            }
            impl.e.finishBroadcast();
        }
        MediaSession mediaSession = impl.a;
        // The framework PlaybackState is built once and cached in `L`. Later calls with the same
        // compat object reuse it.
        if (playbackStateCompat.L == null) {
            PlaybackState.Builder builder = x_2.d();
            x_2.x(builder, playbackStateCompat.A_3, playbackStateCompat.B, playbackStateCompat.D, playbackStateCompat.H);
            x_2.u(builder, playbackStateCompat.C);
            x_2.s(builder, playbackStateCompat.E);
            x_2.v(builder, playbackStateCompat.G);
            Iterator it = playbackStateCompat.I.iterator();
            while (it.hasNext()) {
                PlaybackStateCompat.CustomAction customAction = (PlaybackStateCompat.CustomAction) it.next();
                // Each custom action reuses its cached framework action when present and builds
                // one only when absent.
                PlaybackState.CustomAction frameworkAction = customAction.E;
                if (frameworkAction == null) {
                    PlaybackState.CustomAction.Builder actionBuilder = x_2.e(customAction.A, customAction.B, customAction.C);
                    x_2.w(actionBuilder, customAction.D);
                    frameworkAction = x_2.b(actionBuilder);
                }
                x_2.a(builder, frameworkAction);
            }
            x_2.t(builder, playbackStateCompat.J);
            y_2.b(builder, playbackStateCompat.K);
            playbackStateCompat.L = x_2.c(builder);
        }
        mediaSession.setPlaybackState(playbackStateCompat.L);
    }

    /**
     * Uses this class's loader so Parcelables defined in the app can be resolved; a null bundle is
     * ignored.
     */
    public static void applyClassLoader(Bundle bundle) {
        if (bundle != null) {
            bundle.setClassLoader(MediaSessionHolder.class.getClassLoader());
        }
    }

    @Override
    public ByteBuffer getInputBuffer2(int i) {
        if (BuildVersion.sdkInt >= 21) {
            return ((MediaCodec) this.target).getInputBuffer(i);
        }
        // Pre-21 path: the input buffer array captured once by the MediaCodec constructor.
        return ((ByteBuffer[]) this.state)[i];
    }

    @Override
    public void setOutputSurface2(Surface surface) {
        ((MediaCodec) this.target).setOutputSurface(surface);
    }

    /**
     * Notifies only when the mode actually changes, so setting the same value twice sends one
     * broadcast. The broadcast uses the same lock and reverse walk as for playback state.
     */
    public void setRepeatMode(int repeatMode) {
        r_2 impl = (r_2) this.target;
        if (impl.i != repeatMode) {
            impl.i = repeatMode;
            Object lock = impl.d;
            synchronized (lock) {
                for (int beginBroadcast = impl.e.beginBroadcast() - 1; beginBroadcast >= 0; beginBroadcast--) {
                    b_2 listener = (b_2) impl.e.getBroadcastItem(beginBroadcast);
                    try {
                        listener.onRepeatModeChanged(repeatMode);
                    } catch (RemoteException ignored) {
                    }
                }
                impl.e.finishBroadcast();
            }
        }
    }

    @Override
    public void setParameters2(Bundle bundle) {
        ((MediaCodec) this.target).setParameters(bundle);
    }

    @Override
    public void releaseOutputBuffer2(int index, boolean render) {
        ((MediaCodec) this.target).releaseOutputBuffer(index, render);
    }

    /**
     * Must run after `init`, which stores the TimeHolder; otherwise checkNotNull throws. The
     * sample time is the last unadjusted timestamp plus the offset, or the first sample timestamp
     * while no sample has been seen yet.
     */
    @Override
    public void consumeBuffer(ParsableBytes data) {
        Checks.checkNotNull((TimeHolder) this.state);
        int sdkInt = BuildVersion.sdkInt;
        TimeHolder timeHolder = (TimeHolder) this.state;
        long timestamp;
        synchronized (timeHolder) {
            long lastTimestamp = timeHolder.lastUnadjustedTimestamp;
            // -9223372036854775807 (Long.MIN_VALUE + 1) is treated as unknown. For example, a last
            // timestamp of 90000 with an offset of 1000 gives 91000.
            timestamp = lastTimestamp != -9223372036854775807L ? lastTimestamp + timeHolder.timestampOffset : timeHolder.getFirstSampleTimestamp();
        }
        TimeHolder offsetHolder = (TimeHolder) this.state;
        long offset;
        synchronized (offsetHolder) {
            offset = offsetHolder.timestampOffset;
        }
        // The buffer is dropped when either the timestamp or the offset is still unknown.
        if (timestamp != -9223372036854775807L && offset != -9223372036854775807L) {
            TrackFormat format = (TrackFormat) this.target;
            // The format is republished only when the offset has changed, and the new format
            // becomes `target` so later calls compare against it.
            if (offset != format.subsampleOffset) {
                TrackFormatBuilder builder = format.buildUpon();
                builder.subsampleOffset = offset;
                TrackFormat updated = new TrackFormat(builder);
                this.target = updated;
                ((TrackOutput) this.holder).format(updated);
            }
            // All remaining bytes are written as one sample with flags 1, at the computed time.
            int size = data.bytesLeft();
            ((TrackOutput) this.holder).sampleData(size, data);
            ((TrackOutput) this.holder).sampleMetadata(timestamp, 1, size, 0, null);
        }
    }

    @Override
    public void queueInput(int index, int size, long presentationTime, int flags) {
        ((MediaCodec) this.target).queueInputBuffer(index, 0, size, presentationTime, flags);
    }

    /**
     * Notifies only when the value changes, using the same lock and reverse walk as the repeat
     * mode.
     */
    public void setRepeatModeShuffle(int shuffleMode) {
        r_2 impl = (r_2) this.target;
        if (impl.j != shuffleMode) {
            impl.j = shuffleMode;
            Object lock = impl.d;
            synchronized (lock) {
                for (int beginBroadcast = impl.e.beginBroadcast() - 1; beginBroadcast >= 0; beginBroadcast--) {
                    b_2 listener = (b_2) impl.e.getBroadcastItem(beginBroadcast);
                    try {
                        listener.B2(shuffleMode);
                    } catch (RemoteException ignored) {
                    }
                }
                impl.e.finishBroadcast();
            }
        }
    }

    @Override
    public void releaseOutputBufferAt(int index, long renderTime) {
        ((MediaCodec) this.target).releaseOutputBuffer(index, renderTime);
    }

    /**
     * Merges new information into the stored entry at this index; an absent index starts from
     * ItemData.EMPTY. Unknown values keep the previous ones. For example, a null mediaInfo gives a
     * stream duration of -1, so the stored duration stays.
     */
    public void updateRemoteMedia(int index, MediaItem mediaItem, MediaInfo mediaInfo, String contentId, long defaultPosition) {
        SparseArray sparseArray = (SparseArray) this.target;
        ItemData item = (ItemData) sparseArray.get(index, ItemData.EMPTY);
        long streamDuration = mediaInfo == null ? -1 : mediaInfo.E;
        long duration = streamDuration == -1 ? -9223372036854775807L : BuildVersion.msToUs(streamDuration);
        if (duration == -9223372036854775807L) {
            duration = item.durationUs;
        }
        // With no mediaInfo the previous live flag stays; otherwise the flag is true only when
        // `mediaInfo.B` is 2.
        boolean isLive = mediaInfo == null ? item.isLive : mediaInfo.B == 2;
        if (defaultPosition == -9223372036854775807L) {
            defaultPosition = item.defaultPositionUs;
        }
        // A new entry is created only when some field differs, so an unchanged index keeps the
        // same ItemData instance.
        if (duration != item.durationUs || defaultPosition != item.defaultPositionUs || isLive != item.isLive || !contentId.equals(item.contentId) || !mediaItem.equals(item.mediaItem)) {
            item = new ItemData(duration, defaultPosition, isLive, mediaItem, contentId);
        }
        sparseArray.put(index, item);
    }

    @Override
    public void flush() {
        ((MediaCodec) this.target).flush();
    }

    @Override
    public Drawable getDrawable() {
        return (Drawable) this.state;
    }

    /**
     * A null item throws IllegalArgumentException before anything is stored. A duplicate id is
     * only logged, and the queue is still applied.
     */
    public void setQueue(List list) {
        if (list != null) {
            HashSet hashSet = new HashSet();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                MediaSessionCompat$QueueItem item = (MediaSessionCompat$QueueItem) it.next();
                if (item == null) {
                    throw new IllegalArgumentException("queue shouldn't have null items");
                } else if (hashSet.contains(Long.valueOf(item.B))) {
                    Log.e("MediaSessionCompat", "Found duplicate queue id: " + item.B, new IllegalArgumentException("id of each queue item should be unique"));
                } else {
                    hashSet.add(Long.valueOf(item.B));
                }
            }
        }
        // The compat list is stored as passed. A null list clears the framework queue.
        r_2 impl = (r_2) this.target;
        impl.g = list;
        MediaSession mediaSession = impl.a;
        if (list == null) {
            mediaSession.setQueue(null);
            return;
        }
        ArrayList<MediaSession.QueueItem> arrayList = new ArrayList<>(list.size());
        Iterator it2 = list.iterator();
        while (it2.hasNext()) {
            MediaSessionCompat$QueueItem item = (MediaSessionCompat$QueueItem) it2.next();
            // Each item caches its framework QueueItem in `C`, so it is converted only the first
            // time.
            MediaSession.QueueItem queueItem = item.C;
            if (queueItem == null) {
                queueItem = u_2.a(item.A_3.b(), item.B);
                item.C = queueItem;
            }
            arrayList.add(queueItem);
        }
        mediaSession.setQueue(arrayList);
    }

    @Override
    public boolean isReady() {
        return true;
    }

    /**
     * A timeout of 0 makes this non-blocking; a negative index means no input buffer is free right
     * now.
     */
    @Override
    public int dequeueInputIndex() {
        return ((MediaCodec) this.target).dequeueInputBuffer(0L);
    }

    /**
     * Fills the lookahead only when it is empty. A queued deque line is taken as it is, without
     * trimming. Lines from the reader are trimmed and blank ones skipped. For example, the input "
     * " then " a " leaves "a". At end of stream it returns false and `holder` stays null.
     */
    public boolean hasNextLine() throws IOException {
        if (((String) this.holder) == null) {
            ArrayDeque arrayDeque = (ArrayDeque) this.state;
            if (!arrayDeque.isEmpty()) {
                String str = (String) arrayDeque.poll();
                Objects.requireNonNull(str);
                this.holder = str;
                return true;
            }
            do {
                String readLine = ((BufferedReader) this.target).readLine();
                this.holder = readLine;
                if (readLine == null) {
                    return false;
                }
                this.holder = readLine.trim();
            } while (((String) this.holder).isEmpty());
        }
        return true;
    }

    /**
     * Kind 21 lists the class-to-index map as, for example, "ColumnIndices[Dog->x,Cat->y]". All
     * other kinds use Object's default.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 21:
                StringBuilder sb = new StringBuilder("ColumnIndices[");
                boolean appended = false;
                for (Map.Entry entry : (Set<Map.Entry>) ((ConcurrentHashMap) this.target).entrySet()) {
                    if (appended) {
                        sb.append(",");
                    }
                    sb.append(((Class) entry.getKey()).getSimpleName());
                    sb.append("->");
                    sb.append(entry.getValue());
                    appended = true;
                }
                sb.append("]");
                return sb.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Builds the request from the current id, spec and tags, checks the expedited rules, then
     * gives the builder a fresh id and a copied spec, so the next build shares neither the id nor
     * the mutable Data and Constraints.
     */
    public WorkRequest buildWorkSpec() {
        UUID id = (UUID) this.target;
        WorkSpec spec = (WorkSpec) this.state;
        LinkedHashSet tags = (LinkedHashSet) this.holder;
        WorkRequest request = new WorkRequest(id, spec, tags);
        Constraints constraints = ((WorkSpec) this.state).constraints;
        // Expedited work may carry only network and storage constraints. Content URI triggers,
        // battery-not-low, charging and device-idle all count as unsupported.
        boolean hasUnsupportedConstraints = !constraints.contentUriTriggers.isEmpty() || constraints.requiresBatteryNotLow || constraints.requiresCharging || constraints.requiresDeviceIdle;
        WorkSpec current = (WorkSpec) this.state;
        if (current.expedited) {
            if (hasUnsupportedConstraints) {
                throw new IllegalArgumentException("Expedited jobs only support network and storage constraints");
            }
            // Expedited work must have zero initial delay. Either failure throws before the
            // builder's id or spec is replaced.
            if (current.initialDelay > 0L) {
                throw new IllegalArgumentException("Expedited jobs cannot be delayed");
            }
        }
        UUID randomUUID = UUID.randomUUID();
        NullChecks.checkValue(randomUUID, "randomUUID()");
        this.target = randomUUID;
        String uuid = randomUUID.toString();
        NullChecks.checkValue(uuid, "id.toString()");
        WorkSpec other = (WorkSpec) this.state;
        NullChecks.checkParameter(other, "other");
        Object emptyData = Data.EMPTY;
        Object noConstraints = Constraints.NONE;
        // Copies every field of the old spec under the new id, with fresh Data and Constraints
        // copies.
        this.state = new WorkSpec(uuid, other.state, other.workerClassName, other.inputMergerClassName, new Data(other.input), new Data(other.output), other.initialDelay, other.intervalDuration, other.flexDuration, new Constraints(other.constraints), other.runAttemptCount, other.backoffPolicy, other.backoffDelayDuration, other.lastEnqueueTime, other.minimumRetentionDuration, other.scheduleRequestedAt, other.expedited, other.outOfQuotaPolicy, other.periodCount, other.nextScheduleTimeOverride, other.nextScheduleTimeOverrideGeneration, other.stopReason, 524288);
        return request;
    }

    /**
     * A null body triggers a search by the stored tag, lowercased with Locale.ROOT so the device
     * locale cannot alter the letters, and that search reports to the same listener. A non-null
     * list is converted, matched and sorted in place, in that order, before delivery.
     */
    @Override
    public void onCallResult(Call call, Response response) {
        NullChecks.checkParameter(call, "call");
        List list = (List) response.body;
        StationsCallback listener = (StationsCallback) this.holder;
        RadioRepository repository = (RadioRepository) this.target;
        if (list == null) {
            Objects.requireNonNull(repository);
            String tag = (String) this.state;
            NullChecks.checkParameter(tag, "tag");
            Locale locale = Locale.ROOT;
            String lowerCase = TextCase.lowerCase(locale, "ROOT", tag, locale, "toLowerCase(...)");
            repository.stationsApi.searchByTag(lowerCase).enqueue(new CallbackTask(repository, listener, 11, false));
            return;
        }
        RadioRepository.convertStations(repository, list);
        RadioRepository.matchStations(repository, list);
        RadioRepository.sortStations(repository, list);
        listener.onStations(list);
    }

    /**
     * A failed call still reaches the listener, with an empty list, so it always gets exactly one
     * result.
     */
    @Override
    public void onCallFailure(Call call, Throwable error) {
        NullChecks.checkParameter(call, "call");
        ArrayList list = new ArrayList();
        ((StationsCallback) this.holder).onStations(list);
    }

    /**
     * Each call builds a new runtime from a wall clock, an uptime clock and whatever the three
     * providers return at that moment.
     */
    @Override
    public Object get() {
        return new TransportRuntime(new WallClock(1), new UptimeClock(), (Scheduler) ((SchedulerProvider) this.target).get(), (Uploader) ((UploaderProvider) this.state).get(), (UploadInitializer) ((InitializerProvider) this.holder).get());
    }

    @Override
    public Context getContext() {
        return ((Toolbar) this.target).getContext();
    }

    public MediaSessionHolder(ComponentCallbacks callbacks, Object obj, Object obj2, int i) {
        this.kind = i;
        this.holder = callbacks;
        this.target = obj;
        this.state = obj2;
    }

    /**
     * Only an object encoder registered for LogBatch can encode the batch. If there is none, an
     * EncodingException names the class.
     */
    public void encode(LogBatch batch, ByteArrayOutputStream outputStream) throws IOException {
        Object defaults = JsonWriter.DEFAULTS;
        HashMap valueEncoders = (HashMap) this.state;
        HashMap objectEncoders = (HashMap) this.target;
        FallbackEncoder fallbackEncoder = (FallbackEncoder) this.holder;
        JsonWriter writer = new JsonWriter(outputStream, objectEncoders, valueEncoders, fallbackEncoder);
        Encoder encoder = (ObjectEncoder) objectEncoders.get(LogBatch.class);
        if (encoder == null) {
            throw new EncodingException("No encoder for " + String.valueOf(LogBatch.class));
        }
        encoder.encode(batch, writer);
    }

    /**
     * Joins the entries as key=value pairs separated by &. Values are URL-encoded as UTF-8 and
     * null becomes empty; keys are written as they are. Order follows the HashMap's iteration. For
     * example, {a: "x y"} gives "a=x+y".
     */
    public static String appendQuery(String str, HashMap hashMap) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        Iterator it = hashMap.entrySet().iterator();
        if (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            sb.append((String) entry.getKey());
            sb.append("=");
            sb.append(entry.getValue() != null ? URLEncoder.encode((String) entry.getValue(), "UTF-8") : "");
            while (it.hasNext()) {
                Map.Entry nextEntry = (Map.Entry) it.next();
                sb.append("&");
                sb.append((String) nextEntry.getKey());
                sb.append("=");
                sb.append(nextEntry.getValue() != null ? URLEncoder.encode((String) nextEntry.getValue(), "UTF-8") : "");
            }
        }
        String query = sb.toString();
        // An empty map leaves the URL unchanged.
        if (query.isEmpty()) {
            return str;
        }
        // A URL that already has a query gets "&" before the new pairs, unless it already ends
        // with "&". Otherwise "?" starts the query.
        if (str.contains("?")) {
            if (!str.endsWith("&")) {
                query = "&".concat(query);
            }
            return s1.h(str, query);
        }
        return s1.i(str, "?", query);
    }

    /**
     * Sends a GET with 10-second connect and read timeouts and reads the whole body as UTF-8 in
     * 8192-char chunks. The URL must be https, because of the HttpsURLConnection cast. On error
     * statuses `getInputStream` throws an IOException instead of returning a body.
     */
    public HttpResponse execute() throws IOException {
        String body = null;
        InputStream stream = null;
        HttpsURLConnection connection = null;
        try {
            String url = appendQuery((String) this.target, (HashMap) this.state);
            String message = "GET Request URL: " + url;
            // Level 2 is VERBOSE, so the full URL is logged only when verbose logging is enabled
            // for that tag.
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", message, null);
            }
            connection = (HttpsURLConnection) new URL(url).openConnection();
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            connection.setRequestMethod("GET");
            for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) this.holder).entrySet()) {
                connection.addRequestProperty((String) entry.getKey(), (String) entry.getValue());
            }
            connection.connect();
            int responseCode = connection.getResponseCode();
            stream = connection.getInputStream();
            if (stream != null) {
                Reader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
                char[] buffer = new char[8192];
                StringBuilder sb = new StringBuilder();
                while (true) {
                    int read = reader.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    sb.append(buffer, 0, read);
                }
                body = sb.toString();
            }
            return new HttpResponse(responseCode, body);
        } finally {
            if (stream != null) {
                stream.close();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Takes the row at the given index from the results and passes it, with the class stored in
     * `holder`, to `target`'s `r` method, returning that method's result.
     */
    public Object getObject(int index, OsResults results) {
        UncheckedRow row = results.c(index);
        return ((io.realm.w_2) this.target).r((Class) this.holder, row);
    }

    /**
     * Headers are kept in a map, so a second value for the same name replaces the first.
     */
    public void addHeader(String name, String value) {
        ((HashMap) this.holder).put(name, value);
    }

    /**
     * Always wraps the reader in a new input. The extractor is chosen only once: when one is
     * already cached, the method returns early without calling `init` again.
     */
    public void initExtractor(DataReader reader, Uri uri, Map responseHeaders, long position, long length, StreamOutput output) throws UnrecognizedFormatException {
        StreamInput input = new StreamInput(reader, position, length);
        this.holder = input;
        if ((Extractor) this.state != null) {
            return;
        }
        Extractor[] extractors = ((ExtractorFactory) this.target).createExtractors(uri, responseHeaders);
        // A single candidate is used without sniffing.
        if (extractors.length == 1) {
            this.state = extractors[0];
        } else {
            for (Extractor extractor : extractors) {
                try {
                    if (extractor.sniff(input)) {
                        this.state = extractor;
                        break;
                    }
                } catch (EOFException e) {
                    // Not enough data for this extractor; try the next one.
                } finally {
                    // A failed sniff must not have consumed input. Resetting the peek position
                    // makes each candidate sniff from the same start.
                    Checks.checkState((Extractor) this.state != null || input.position == position);
                    input.peekPosition = 0;
                }
            }
            // When no candidate matches, it throws with the simple class names joined by commas,
            // for example "None of the available extractors (A, B) could read the stream."
            if ((Extractor) this.state == null) {
                StringBuilder message = new StringBuilder("None of the available extractors (");
                int sdkInt = BuildVersion.sdkInt;
                StringBuilder names = new StringBuilder();
                for (int i = 0; i < extractors.length; i++) {
                    names.append(extractors[i].getClass().getSimpleName());
                    if (i < extractors.length - 1) {
                        names.append(", ");
                    }
                }
                String text = message.append(names.toString()).append(") could read the stream.").toString();
                throw new UnrecognizedFormatException(text, null, false, 1);
            }
        }
        ((Extractor) this.state).init(output);
    }

    /**
     * The result is ignored if the player has moved to another station since the lookup started. A
     * found song is stored as the current one.
     */
    public void onSpotifySong(SpotifySong song) {
        PlayerService service = (PlayerService) this.holder;
        if (service.currentRadio.equals((RadioData) this.target)) {
            service.currentSong = song;
            if (song == null) {
                // The stream title is split on " - ". For example, "Artist - Song" gives artist
                // "Artist" and title "Song". A title with more separators uses only the first two
                // parts.
                String[] parts = ((String) this.state).split(" - ");
                if (parts.length > 1) {
                    String artist = service.artist = parts[0].trim();
                    String title = parts[1];
                    SongInfoClient client = service.songInfoClient;
                    jl lookup = new jl(this, title, 9, false);
                    (client.api = (SongInfoApi) client.retrofit.create(SongInfoApi.class)).getTrackInfo("YOUR_API_KEY", artist, title, "json")
                            .enqueue(new ResultCallback(1, lookup));
                    return;
                }
                // With no separator, the station's favicon becomes the cover, the song state is
                // reset, and the metadata and notification are refreshed.
                service.songCover = service.currentRadio.getFavicon();
                service.resetSongState();
                service.currentSong = null;
                service.updateMetadata();
                service.updateNotification();
                return;
            }
            // Covers are used only when enabled and the album has at least one image, and then the
            // first image's URL is used. Otherwise only the current song is updated.
            if (service.coversEnabled && !song.getAlbum().getImages().isEmpty()) {
                service.songCover = ((Image) song.getAlbum().getImages().get(0)).getUrl();
                Logger.debug("songCover = " + service.songCover);
                service.updateMetadata();
                service.updateNotification();
                service.lastSong = service.currentSong;
                Handler handler = service.handler;
                DelayedRunnable coverTask = service.coverTask;
                // Removing the cover task before posting it keeps just one pending run, 10 seconds
                // after the latest update.
                handler.removeCallbacks(coverTask);
                service.handler.postDelayed(coverTask, 10000L);
                return;
            }
        }
    }

    /**
     * Polls without blocking. It loops past -3 (output buffers changed), refreshing the cached
     * array on pre-21 devices, so callers never see that code. Other negative codes, such as
     * try-again or format-changed, are returned.
     */
    @Override
    public int dequeueOutputIndex(MediaCodec.BufferInfo info) {
        int index;
        do {
            MediaCodec codec = (MediaCodec) this.target;
            index = codec.dequeueOutputBuffer(info, 0L);
            if (index == -3 && BuildVersion.sdkInt < 21) {
                this.holder = codec.getOutputBuffers();
            }
        } while (index == -3);
        return index;
    }

    /**
     * Must run before `consumeBuffer`: it stores the timestamp source, opens a type-5 track under
     * a new id, and publishes the initial format.
     */
    @Override
    public void init(TimeHolder timeHolder, ExtractorOutput output, TrackIdGenerator idGenerator) {
        this.state = timeHolder;
        idGenerator.generateNewId();
        idGenerator.checkInitialized();
        TrackOutput track = output.track(idGenerator.trackId, 5);
        this.holder = track;
        track.format((TrackFormat) this.target);
    }

    @Override
    public MediaFormat getOutputFormat() {
        return ((MediaCodec) this.target).getOutputFormat();
    }

    /**
     * Kind 2. The SparseArray holds the per-index entries that `updateRemoteMedia` maintains.
     */
    public MediaSessionHolder(HlsMediaItemConverter hlsMediaItemConverter) {
        this.kind = 2;
        this.state = hlsMediaItemConverter;
        this.target = new SparseArray();
        this.holder = new HashMap();
    }

    public MediaSessionHolder() {
        this.kind = 16;
        this.target = new HashMap();
        this.state = new HashMap();
        this.holder = new HashMap();
    }

    /**
     * Kind 12. `new Handler()` binds to the constructing thread's looper, and `observeLifecycle`
     * posts there.
     */
    public MediaSessionHolder(androidx.lifecycle.u_2 owner) {
        this.kind = 12;
        this.target = new androidx.lifecycle.t_2(owner);
        this.state = new Handler();
    }

    /**
     * Before API 21 the buffer arrays are captured once here. `dequeueOutputIndex` replaces the
     * output array when the codec reports a change.
     */
    public MediaSessionHolder(MediaCodec mediaCodec) {
        this.kind = 8;
        this.target = mediaCodec;
        if (BuildVersion.sdkInt < 21) {
            this.state = mediaCodec.getInputBuffers();
            this.holder = mediaCodec.getOutputBuffers();
        }
    }

    /**
     * A value of 0 restores the description captured by the Toolbar constructor; any other value
     * is used as the description.
     */
    @Override
    public void setNavigationDescription(int description) {
        Toolbar toolbar = (Toolbar) this.target;
        if (description == 0) {
            toolbar.setNavigationContentDescription((CharSequence) this.holder);
        } else {
            toolbar.setNavigationContentDescription(description);
        }
    }

    /**
     * Null lists are ignored. Otherwise the fragment is refreshed from the database with the list
     * and its adapter starts empty. The next page is then requested for the default country's
     * English name, for example "Germany" for a German default locale.
     */
    @Override
    public void onStations(List list) {
        if (list != null) {
            RadioListFragment2 fragment = (RadioListFragment2) this.holder;
            fragment.refreshFromDatabase(list);
            ArrayList stations = new ArrayList();
            fragment.initAdapter(((View) this.target).getContext(), stations);
            String displayCountry = Locale.getDefault().getDisplayCountry(Locale.ENGLISH);
            int page = fragment.page;
            ListCallback callback = new ListCallback(this, 2, list);
            ((RadioRepository) this.state).loadStations(page, displayCountry, callback);
        }
    }

    public MediaSessionHolder(int i, Object obj, Object obj2, Object obj3) {
        this.kind = i;
        this.target = obj;
        this.state = obj2;
        this.holder = obj3;
    }

    /**
     * Kind 26. No loading panel is set yet, so `hideLoading` does nothing until `holder` is
     * filled.
     */
    public MediaSessionHolder(Activity activity) {
        this.kind = 26;
        this.holder = null;
        this.target = activity;
        this.state = (WindowManager) activity.getSystemService("window");
    }

    public MediaSessionHolder(RequestChannel channel) {
        this.kind = 19;
        this.holder = channel;
        // The counter starts at the random low 16 bits times 10000. This is always a multiple of
        // 10000 between 0 and 655350000.
        this.state = new AtomicLong((CastUtils.random.nextLong() & 0xffffL) * 10000L);
    }

    /**
     * Kind 7. The starting format carries only the MIME type; `consumeBuffer` later adds the
     * subsample offset.
     */
    public MediaSessionHolder(String mimeType) {
        this.kind = 7;
        TrackFormatBuilder builder = new TrackFormatBuilder();
        builder.mimeType = mimeType;
        this.target = new TrackFormat(builder);
    }

    public MediaSessionHolder(CoreApp app, InstallationsApi installations, FetchHandler fetchHandler, CacheClient cacheClient, Context context, MetadataClient metadataClient, ScheduledExecutorService executor) {
        this.kind = 23;
        // The same set object is stored in `target` and passed to the RealtimeClient.
        LinkedHashSet listeners = new LinkedHashSet();
        this.target = listeners;
        this.state = new RealtimeClient(app, installations, fetchHandler, cacheClient, context, listeners, metadataClient, executor);
        this.holder = executor;
    }

    public MediaSessionHolder(ExtractorFactory factory) {
        this.kind = 13;
        this.target = factory;
    }

    /**
     * Kind 4. It starts with a random id and a spec named after the worker class, and the class
     * name is the only tag.
     */
    public MediaSessionHolder(Class workerClass) {
        this.kind = 4;
        UUID uuid = UUID.randomUUID();
        NullChecks.checkValue(uuid, "randomUUID()");
        this.target = uuid;
        String id = ((UUID) this.target).toString();
        NullChecks.checkValue(id, "id.toString()");
        String name = workerClass.getName();
        this.state = new WorkSpec(id, 0, name, null, null, null, 0L, 0L, 0L, null, 0, 0, 0L, 0L, 0L, 0L, false, 0, 0, 0L, 0, 0,
                8388602);
        String[] tags = {workerClass.getName()};
        int capacity = CollectionSizes.mapCapacity(1);
        Collection collection = new LinkedHashSet(capacity);
        collection.add(tags[0]);
        this.holder = collection;
    }

    /**
     * Kind 21. The concurrent map holds the class-to-index entries printed by `toString`.
     */
    public MediaSessionHolder(io.realm.internal.x_2 internal, OsSchemaInfo info) {
        this.kind = 21;
        this.target = new ConcurrentHashMap();
        new HashMap();
        this.state = internal;
        this.holder = info;
    }

    /**
     * Kind 18. It captures the toolbar's original icon and description, which `getDrawable`
     * returns and description 0 restores.
     */
    public MediaSessionHolder(Toolbar toolbar) {
        this.kind = 18;
        this.target = toolbar;
        this.state = toolbar.getNavigationIcon();
        this.holder = toolbar.getNavigationContentDescription();
    }

    public MediaSessionHolder(AudioSink sink) {
        this.kind = 1;
        this.holder = sink;
        this.target = new Handler(Looper.myLooper());
        // Kind 1. The handler is bound to the constructing thread's looper.
        this.state = new StreamEventCallback(this);
    }

    /**
     * Kind 24. `session` must be a kind-0 holder whose `target` is the framework implementation
     * that `setAudioStream` casts.
     */
    public MediaSessionHolder(FocusRequest request, MediaSessionHolder session) {
        this.kind = 24;
        this.holder = request;
        this.target = session;
    }
}
