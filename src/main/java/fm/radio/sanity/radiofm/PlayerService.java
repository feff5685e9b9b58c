/*
 * Plays internet radio stations as an Android service and serves them to media-browser clients.
 * Other components drive it with intents, either directly or through static helpers such as
 * setRadioData; onStartCommand dispatches each action string to play, pause, next, previous, mute,
 * sleep-timer or stop handling. Shared fields hold the playlist, the station list, the position,
 * the current station and the cover and track text. Each transition updates those fields, calls
 * initPlayer, broadcasts GUI intents, and refreshes the media session state and the foreground
 * notification. onCreate must run first, because it builds the session, helper objects, local
 * store and first player that nearly every other method dereferences.
 */
package fm.radio.sanity.radiofm;

import androidx.core.app.NotificationCompat;

import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;

import androidx.media.MediaBrowserServiceCompat;

import com.squareup.picasso.RequestCreator;

import app.work.StationRefreshCallback;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;

import fm.radio.sanity.radiofm.apis.RadioSiteRetrofitHandler;
import app.radio.network.RadioApi;

import callers.AllowedCaller;

import codec.PlaylistCodec;

import app.playback.ServicePlayer;
import com.google.firebase.analytics.FirebaseAnalytics;

import common.StateReceiver;


import fm.radio.sanity.radiofm.activities.MainActivity;
import fm.radio.sanity.radiofm.activities.PlayerActivity;
import fm.radio.sanity.radiofm.apis.models.Playlist;
import fm.radio.sanity.radiofm.apis.models.RadioData;
import fm.radio.sanity.radiofm.apis.models.programme.Programme;
import fm.radio.sanity.radiofm.apis.models.programme.RadioProgramme;
import fm.radio.sanity.radiofm.apis.models.spotify.track.SpotifySong;
import app.media.MediaTree;

import zenvera.ExoMediaPlayer;


import java.util.ArrayList;
import java.util.EmptyStackException;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import app.media.AndroidAutoPackages;
import app.media.Logger;

import org.simpleframework.xml.core.Persister;

import retrofit2.Retrofit;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

import runnables.StopRunnable;

import app.playback.AppUtilsKt;
import app.playback.CastAvailabilityListener;
import app.playback.CompletionListener;
import app.playback.PlayerErrorListener;
import app.playback.MetadataListener;
import app.playback.PlaybackRetryPolicy;
import app.playback.MediaQueueUpdater;
import app.playback.ServiceBinder;
import app.playback.MediaCommandCallback;
import app.playback.PlayerStateListener;
import app.playback.PreparedListener;
import app.playback.StationSourceUpdater;
import app.playback.PlayerTask;
import app.playback.PeriodicTask;
import app.playback.TrackChangeListener;

import app.realm.FavouritesRepository;

import validation.RowAdapter;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;

/**
 * Overrides onGetRoot and onLoadChildren to answer browse-root and browse-children requests. onBind
 * sends only the platform browse action to the superclass, so every other bind gets the local
 * ServiceBinder.
 */
public class PlayerService extends MediaBrowserServiceCompat {
    private static final String TAG = Logger.getTag(PlayerService.class);
    /**
     * Drawable id used in two places: as the placeholder while loadCover fetches a cover, and as
     * the fallback album art that updateMetadata decodes once and caches in placeholderBitmap.
     */
    public static final int placeholderWithBck = R.drawable.placeholder_with_bck;
    public final ServiceBinder binder = new ServiceBinder(this);
    /**
     * Starts as an empty string, not null. initPlayer and loadCover treat null or empty as "use
     * the station favicon", and the equals() calls in loadCover, updateMetadata and
     * updateProgramme compare it against the favicon and programme icon URLs.
     */
    public String coverUrl = "";
    /**
     * Subtitle text for the notification and the GUI broadcast. Station changes reset it to the
     * station name, and sendGuiUpdate sends the station country instead when it contains "kbps".
     */
    public String mediaTitle = "";
    /**
     * While false, play() discards the player and builds a new one instead of resuming it. The
     * delete action clears this flag after stopping a casting player.
     */
    public boolean casting;
    public RadioData currentRadio;
    public RadioProgramme radioProgramme;
    public Programme currentProgramme;
    public ExoMediaPlayer exoMediaPlayer;
    /**
     * Index of currentRadio within radioDataList. next() and previous() wrap it around the list,
     * and it is written back into the playlist before the playlist is saved as last played.
     */
    public int position;
    /**
     * Copy of the playlist's stations, taken with copyList in onStartCommand. Incoming
     * playlists are compared against it, so a playlist with the same list and position does not
     * reload the player.
     */
    public List<RadioData> radioDataList;
    public String track;
    public String artist;
    /**
     * Null, zero-width or recycled values make notification() and updateMetadata fall back to
     * lazily decoded placeholder bitmaps.
     */
    public Bitmap cover;
    public Bitmap placeholderBitmap;
    public Bitmap notificationPlaceholder;
    /**
     * Stations and playlists are copied out of this store with getUnmanagedCopy before the service
     * keeps or edits them. The last-played playlist is saved here, and onDestroy closes the store.
     */
    public FavouritesRepository playlistRepository;
    public Playlist playlist;
    public final ArrayList mediaItems = new ArrayList<>();
    /**
     * Play request taken from the last set-radio-data intent; it defaults to true when the extra
     * is missing. initPlayer uses it to pick the first playback state, and pause and onDestroy
     * clear it.
     */
    public boolean shouldPlay;
    /**
     * Changed only by sendAction: LOADING sets it, and LOADED or ERROR clears it. onStartCommand
     * re-sends LOADED for an unchanged playlist only while this is false.
     */
    public boolean loading;
    public MediaSessionConnector mediaSessionHelper;
    public MediaSessionCompat mediaSession;
    public final MediaCommandCallback playerListener = new MediaCommandCallback(this);
    /**
     * Set by play() after registering noisyReceiver for AUDIO_BECOMING_NOISY. pause and onDestroy
     * unregister only while it is true, because unregistering a receiver that is not registered
     * throws.
     */
    public boolean receiverRegistered;
    public final StateReceiver noisyReceiver = new StateReceiver(8, this);
    public SpotifySong spotifySong;
    public SpotifySong lastSpotifySong;
    /** Set once the current station's play is reported; StationSourceUpdater clears it per load. */
    public boolean paused;
    /** Stream titles known not to be songs (station jingles and the like); no lookup for them. */
    public final java.util.Set<String> queue = new java.util.HashSet<>();
    /** Writes the song history 10 s after a matched song (see SpotifyLookup). */
    public final Runnable coverTask = new app.playback.SongHistoryTask(this);
    /** The last.fm client of the cover lookup's fallback (see SpotifyLookup). */
    public final remote.SongInfoClient songInfoClient = new remote.SongInfoClient();
    public boolean downloadCover;
    /**
     * Records whether startForeground last succeeded. onStartCommand repeats startForeground only
     * when this is false, or when the intent is a media-button intent.
     */
    public boolean foreground;
    public FirebaseAnalytics analytics;
    /**
     * Holds certificateWhitelist, which onGetRoot consults for browse callers that are neither the
     * system uid nor this app's uid.
     */
    public RowAdapter signatureVerifier;

    /**
     * Set at the end of onDestroy. updateMetadata returns early once it is true, which also blocks
     * metadata posted from other threads.
     */
    public boolean destroyed;
    public boolean shouldAutoPlay = false;
    public RadioSiteRetrofitHandler radioService;
    public MediaTree mediaBrowserTree;
    /**
     * Created in onCreate. updateMetadata uses it to move work onto the main looper, and it also
     * runs the delayed stop, ad-unmute and programme-refresh tasks. onDestroy clears it
     * completely.
     */
    public Handler handler;

    /**
     * Removed from the handler at every initPlayer call and in onDestroy. Any pending post of it
     * is therefore cancelled by a new playback attempt.
     */
    public final StopRunnable stopRunnable = new StopRunnable(28, this);
    /**
     * Posted 180000 ms (three minutes) after each mute request. Every mute or unmute intent first
     * removes the pending one, so only the latest request schedules an unmute.
     */
    public final PlayerTask adUnmuteRunnable = new PlayerTask(this, 0);

    /**
     * When true the player volume is 0.0, otherwise 1.0. It is applied both on mute intents and
     * whenever initPlayer creates a player, so a player rebuilt during a mute starts silent.
     */
    public boolean adMuted;
    /**
     * Replaced on every timer intent. The previous Timer is cancelled first, so at most one sleep
     * task stays scheduled.
     */
    public Timer sleepTimer;


    /**
     * Puts the flag in PARAM1 of an AD_MUTE intent. onStartCommand applies it to the volume and
     * arms or cancels the three-minute auto-unmute.
     */
    public static void setAdMuted(Context context, boolean muted) {
        Intent intent = new Intent(context, PlayerService.class);
        intent.setAction("sanity.radio.action.ACTION_AD_MUTE");
        intent.putExtra("sanity.radio.PARAM1", muted);
        startServiceSafely(context, intent);
    }

    /**
     * onStartCommand handles this action by recomputing the current programme and re-broadcasting
     * GUI state, without touching the player.
     */
    public static void sendInfo(Context context) {
        Intent intent = new Intent(context, PlayerService.class);
        intent.setAction("sanity.radio.action.ACTION_SEND_INFO");
        startServiceSafely(context, intent);
    }

    /**
     * PlaylistCodec wraps the playlist into PARAM1, and the play flag goes into PARAM2. On API 26
     * and above the intent goes through ContextCompat.startForegroundService instead of startService. Any exception, including
     * a failure while wrapping, is printed and recorded and never reaches the caller.
     */
    public static void setRadioData(Context context, Playlist playlist, boolean shouldPlay) {
        try {
            Intent intent = new Intent(context, PlayerService.class);
            intent.setAction("radio.fm.ACTION_SET_RADIO_DATA");
            intent.putExtra("sanity.radio.PARAM1", PlaylistCodec.wrap(playlist));
            intent.putExtra("sanity.radio.PARAM2", shouldPlay);
            Logger.verbose(TAG);
            Logger.log(TAG, Log.WARN, null, "execute");
            if (Build.VERSION.SDK_INT >= 26) {
                ContextCompat.startForegroundService(context, intent);
            } else {
                context.startService(intent);
            }
            Logger.info(TAG, "foregroundd");
        } catch (Exception e) {
            e.printStackTrace();
            AppUtilsKt.reportException(e);
        }
    }

    /**
     * Only IllegalStateException is caught and recorded. The platform throws it from startService
     * when a background app may not start a service; other exceptions still propagate.
     */
    public static void startServiceSafely(Context context, Intent intent) {
        try {
            context.startService(intent);
        } catch (IllegalStateException e) {
            AppUtilsKt.reportException(e);
        }
    }

    /**
     * Chooses a browse root id for a connecting client. A request with the RECENT hint gets the
     * recent root straight away, without any caller check. Other callers must pass the signature
     * or whitelist check, and a failure returns "__EMPTY_ROOT__", for which onLoadChildren reports no
     * children. For the car projection package the method also makes sure a player exists and that
     * a playlist has been restored from the store before it returns "__ROOT__".
     */
    @Override
    public final BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        if (rootHints != null && rootHints.getBoolean("android.service.media.extra.RECENT")) {
            Bundle extras = new Bundle();
            extras.putBoolean("android.service.media.extra.RECENT", true);
            Logger.info(TAG, clientPackageName.concat(" -> onGetRoot BrowserRoot.EXTRA_RECENT"));
            return new BrowserRoot("__MEDIA_ID_RECENT__", extras);
        }
        RowAdapter rowAdapter = signatureVerifier;
        // callers other than the system and this app must be platform-signed or whitelisted
        callerCheck:
        {
            if (android.os.Process.SYSTEM_UID != clientUid && android.os.Process.myUid() != clientUid) {
                PackageInfo platformInfo = RowAdapter.getPackageInfo(this, "android");
                Signature[] platformSignatures;
                PackageInfo callerInfo;
                Signature[] callerSignatures;
                // Compares the first signature of the platform package with the caller's first
                // signature. Any missing package info or signature array makes the condition true,
                // so the caller goes to the whitelist lookup instead of being admitted.
                if (platformInfo == null || (platformSignatures = platformInfo.signatures) == null
                        || platformSignatures.length == 0
                        || (callerInfo = RowAdapter.getPackageInfo(this, clientPackageName)) == null
                        || (callerSignatures = callerInfo.signatures) == null || callerSignatures.length <= 0
                        || !platformInfo.signatures[0].equals(callerSignatures[0])) {
                    PackageInfo packageInfo = RowAdapter.getPackageInfo(this, clientPackageName);
                    if (packageInfo != null) {
                        Signature[] signatures = packageInfo.signatures;
                        // The whitelist accepts only callers with exactly one signing certificate;
                        // any other count is logged and ends in the empty root.
                        if (signatures.length != 1) {
                            Logger.log(TAG, Log.WARN, null, "Caller does not have exactly one signature certificate!");
                        } else {
                            // The Base64 string of the certificate is the key into
                            // certificateWhitelist. Each key maps to the AllowedCaller entries
                            // permitted for that certificate.
                            String certificateKey = Base64.encodeToString(signatures[0].toByteArray(), Base64.NO_WRAP);
                            HashMap whitelist = rowAdapter.certificateWhitelist;
                            ArrayList allowedCallers = (ArrayList) whitelist.get(certificateKey);
                            if (allowedCallers != null) {
                                StringBuffer expectedPackages = new StringBuffer();
                                // The certificate alone is not enough: the caller's package must
                                // also appear in that certificate's list. Breaking out of the
                                // labelled block is the only way a whitelisted caller reaches the
                                // root logic below.
                                for (AllowedCaller allowedCaller : (ArrayList<AllowedCaller>) allowedCallers) {
                                    if (clientPackageName.equals(allowedCaller.packageName)) {
                                        break callerCheck;
                                    }
                                    // The collected package names are used only for the mismatch
                                    // log message.
                                    expectedPackages.append(allowedCaller.packageName);
                                    expectedPackages.append(' ');
                                }
                                Logger.log(TAG, Log.INFO, null, "Caller has a valid certificate, but its package doesn't match any ",
                                        "expected package for the given certificate. Caller's package is ", clientPackageName,
                                        ". Expected packages as defined in res/xml/allowed_media_browser_callers.xml are (",
                                        expectedPackages, "). This caller's certificate is: \n", certificateKey);
                            } else if (whitelist.isEmpty()) {
                                Logger.log(TAG, Log.WARN, null, "The list of valid certificates is empty. Either your file ",
                                        "res/xml/allowed_media_browser_callers.xml is empty or there was an error ",
                                        "while reading it. Check previous log messages.");
                            }
                        }
                    }
                    // Every rejection ends here, including an unknown package, a wrong signature
                    // count, an unknown certificate and a package that is not listed.
                    return new BrowserRoot("__EMPTY_ROOT__", null);
                }
            }
        }
        // Android Auto
        if (AndroidAutoPackages.isAndroidAutoPackage(clientPackageName)) {
            // Passes play as false, so the PreparedListener of a player created here is told not
            // to start playback.
            if (exoMediaPlayer == null) {
                initPlayer(false);
            }
            ExoMediaPlayer player = exoMediaPlayer;
            if (player == null) {
                return new BrowserRoot("__ROOT__", null);
            }
            // A player with no windows but a non-empty playlist is initialised again, so the
            // station gets reloaded.
            if (player.getWindowCount() == 0) {
                Playlist currentPlaylist = this.playlist;
                if (currentPlaylist != null && !currentPlaylist.getRadioDataList().isEmpty()) {
                    initPlayer(false);
                }
            }
            List list = radioDataList;
            // && binds tighter than ||, so the restore runs when the list is null, or when it is
            // empty and no playlist is set. For example, an empty list with a non-null playlist
            // skips the restore.
            if (list == null || list.isEmpty() && this.playlist == null) {
                // Restores the last-played playlist, or the recent playlist if there is none. It
                // selects the station at the saved position and sends the playlist back through
                // setRadioData with play false, so onStartCommand loads it as it would any other
                // playlist.
                Playlist lastPlayed = playlistRepository.getPlaylist("PLAYLIST_LAST_PLAYED");
                this.playlist = lastPlayed;
                if (lastPlayed == null) {
                    this.playlist = playlistRepository.getRecentPlaylist();
                }
                Playlist restoredPlaylist = this.playlist;
                try {
                    currentRadio = restoredPlaylist.getRadioDataList().get(restoredPlaylist.getPosition());
                    setRadioData(this, this.playlist, false);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        }
        return new BrowserRoot("__ROOT__", null);
    }

    /**
     * Supplies the children of a browse node to the callback. The empty root gets an empty list;
     * every other node is answered by the media tree (root folders, favourites, recent and the
     * asynchronously loaded popular stations). An unknown parent id never touches the callback.
     */
    @Override
    public final void onLoadChildren(String parentId, MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>> callback) {
        Logger.verbose(TAG);
        if ("__EMPTY_ROOT__".equals(parentId)) {
            callback.sendResult(new ArrayList<>());
        } else {
            this.mediaBrowserTree.onLoadChildren(parentId, this, callback);
        }
    }

    /**
     * Builds the playback notification on the "media_playback_channel" channel. Without a current
     * station it returns a minimal "loading" notification. Otherwise it fills in a missing cover,
     * prefers a non-empty programme title over the station name, and adds previous, play-or-pause
     * and next actions that target this service with action strings that onStartCommand handles.
     * It returns null only when the builder throws NullPointerException, and updateNotification
     * checks for that.
     */
    public final Notification notification() {
        if (currentRadio == null) {
            NotificationCompat.Builder loadingBuilder = new NotificationCompat.Builder(this, "media_playback_channel");
            loadingBuilder.setSmallIcon(R.drawable.notification);
            loadingBuilder.setContentTitle(getString(R.string.loading));
            loadingBuilder.setContentText("");
            loadingBuilder.setSmallIcon(R.drawable.notification);
            return loadingBuilder.build();
        }
        // A zero-width cover counts as missing. The placeholder is decoded once with inScaled
        // false, so it keeps the resource's pixel size instead of being density-scaled, and it is
        // then reused.
        if (cover == null || cover.getWidth() == 0) {
            if (notificationPlaceholder == null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inScaled = false;
                notificationPlaceholder = BitmapFactory.decodeResource(getResources(), R.drawable.placeholder_notification, options);
            }
            cover = notificationPlaceholder;
        }
        String title = currentRadio.getName();
        Programme programme = currentProgramme;
        if (programme != null && !programme.title.isEmpty()) {
            title = currentProgramme.title;
        }
        Intent intent = new Intent(this, PlayerActivity.class);
        // If wrapping the playlist fails, the player-activity intent is still used, just without
        // RADIO_DATA_EXTRA.
        try {
            intent.putExtra("RADIO_DATA_EXTRA", PlaylistCodec.wrap(playlist));
        } catch (Exception e) {
            e.printStackTrace();
            AppUtilsKt.logMessage("playlist = " + playlist);
            AppUtilsKt.reportException(e);
        }
        Intent mainIntent = new Intent(this, MainActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // getActivities starts MainActivity and then PlayerActivity as one back stack, so pressing
        // back from the player returns to the main screen.
        PendingIntent contentIntent = PendingIntent.getActivities(this, 55, new Intent[]{mainIntent, intent}, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Intent previousAction = new Intent(this, PlayerService.class);
        previousAction.setAction("sanity.radio.action.ACTION_PREVIOUS");
        // The three service PendingIntents share request code 0 but carry different actions.
        // Intent equality includes the action, so none of them replaces another.
        PendingIntent previousIntent = PendingIntent.getService(this, 0, previousAction, PendingIntent.FLAG_IMMUTABLE);
        Intent deleteAction = new Intent(this, PlayerService.class);
        deleteAction.setAction("radio.fm.DELETE_ACTION");
        PendingIntent deleteIntent = PendingIntent.getService(this, 0, deleteAction, PendingIntent.FLAG_IMMUTABLE);
        Intent nextAction = new Intent(this, PlayerService.class);
        nextAction.setAction("sanity.radio.action.ACTION_NEXT");
        PendingIntent nextIntent = PendingIntent.getService(this, 0, nextAction, PendingIntent.FLAG_IMMUTABLE);
        PendingIntent playPauseIntent;
        // The play or pause action is chosen from the player state at build time. Any later state
        // change must rebuild the notification, which play and pause do through
        // updateNotification.
        if (exoMediaPlayer == null || !exoMediaPlayer.isPlaying()) {
            Intent playAction = new Intent(this, PlayerService.class);
            playAction.setAction("sanity.radio.action.ACTION_PLAY");
            playPauseIntent = PendingIntent.getService(this, 0, playAction, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            Intent pauseAction = new Intent(this, PlayerService.class);
            pauseAction.setAction("sanity.radio.action.ACTION_PAUSE");
            playPauseIntent = PendingIntent.getService(this, 0, pauseAction, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "media_playback_channel");
        notificationBuilder.addAction(R.drawable.previous_pressed, "Rewind", previousIntent);
        if (exoMediaPlayer == null || !exoMediaPlayer.isPlaying()) {
            notificationBuilder.addAction(R.drawable.play_notification, "Play", playPauseIntent);
        } else {
            notificationBuilder.addAction(R.drawable.pause_notification, "Pause", playPauseIntent);
        }
        notificationBuilder.addAction(R.drawable.next_pressed, "Fast forward", nextIntent);
        notificationBuilder.setSmallIcon(R.drawable.notification);
        androidx.media.app.NotificationCompat.MediaStyle mediaStyle = new androidx.media.app.NotificationCompat.MediaStyle();
        mediaStyle.setShowActionsInCompactView(0, 1, 2);
        mediaStyle.setMediaSession(mediaSession.getSessionToken());
        notificationBuilder.setStyle(mediaStyle);
        notificationBuilder.setCategory("transport");
        notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        notificationBuilder.setShowWhen(true);
        notificationBuilder.setUsesChronometer(true);
        notificationBuilder.setColor(getColor(R.color.colorPrimaryBlue));
        notificationBuilder.setContentIntent(contentIntent);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(mediaTitle);
        notificationBuilder.setSmallIcon(R.drawable.notification);
        notificationBuilder.setDeleteIntent(deleteIntent);
        notificationBuilder.setLargeIcon(cover);
        if (Build.VERSION.SDK_INT >= 31) {
            notificationBuilder.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE);
        }
        Notification notification;
        try {
            notification = notificationBuilder.build();
        } catch (NullPointerException e) {
            return null;
        }
        notification.priority = Notification.PRIORITY_MAX;
        return notification;
    }

    /**
     * Creates and wires the player if none exists. It then resolves the current station from the
     * playlist, starts a schedule fetch for the few stations that have one, and resolves the
     * stream. The play flag reaches only the PreparedListener of a newly created player, so it has
     * no effect when a player already exists; this is why play() releases the player first.
     */
    public final void initPlayer(boolean play) {
        Logger.info(TAG, play);
        this.handler.removeCallbacks(this.stopRunnable);
        // A new directory client on every call; the station lookup at the end of this method uses it.
        this.radioService = new RadioSiteRetrofitHandler();
        if (exoMediaPlayer == null) {
            ExoMediaPlayer newPlayer = new ExoMediaPlayer(this);
            exoMediaPlayer = newPlayer;
            newPlayer.setSupportingSystemEqualizer(true);
            exoMediaPlayer.setOnErrorListener(new PlayerErrorListener(this));
            exoMediaPlayer.setOnTrackChangedListener(new TrackChangeListener());
            exoMediaPlayer.setOnPreparedListener(new PreparedListener(this, play));
            exoMediaPlayer.setOnCompletionListener(new CompletionListener(this));
            exoMediaPlayer.setOnPlayerStateChanged(new PlayerStateListener(this));
            exoMediaPlayer.setOnCastAvailabilityChangeListener(new CastAvailabilityListener(this));
            // Load errors are retried at least three times before the error listener is involved.
            PlaybackRetryPolicy loadErrorPolicy = new PlaybackRetryPolicy(1);
            loadErrorPolicy.retryCount = 3;
            exoMediaPlayer.setLoadErrorHandlingPolicy(loadErrorPolicy);
            ServicePlayer playerAdapter = new ServicePlayer(this, exoMediaPlayer.getExoPlayer());
            // The state is set from shouldPlay before the helper gets the player adapter.
            if (shouldPlay) {
                setPlaybackState(PlaybackStateCompat.STATE_PLAYING);
            } else {
                setPlaybackState(PlaybackStateCompat.STATE_PAUSED);
            }
            mediaSessionHelper.setPlayer(playerAdapter);
            MediaSessionConnector sessionConnector = mediaSessionHelper;
            MediaQueueUpdater mediaSessionListener = new MediaQueueUpdater(this, mediaSession);
            // Swaps the helper's queue navigator. A new instance is created on every call, so only
            // the newest MediaQueueUpdater from this service stays registered.
            sessionConnector.setQueueNavigator(mediaSessionListener);
            // playerListener is the same final instance on every call.
            sessionConnector.setPlaybackPreparer(this.playerListener);
            exoMediaPlayer.getExoPlayer().addListener(new MetadataListener(this));
            // music content with media usage, audio focus handled by the player
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MUSIC).setUsage(C.USAGE_MEDIA).build();
            ExoPlayer exoPlayer = exoMediaPlayer.getExoPlayer();
            exoPlayer.setAudioAttributes(audioAttributes, true);
            exoPlayer.setHandleAudioBecomingNoisy(true);
            if (exoMediaPlayer != null && exoMediaPlayer.getExoPlayer() != null) {
                exoMediaPlayer.getExoPlayer().setVolume(adMuted ? 0.0f : 1.0f);
            }
        }
        // The station is resolved only when a playlist is set. Without one, initPlayer does no
        // more than make sure the player exists.
        Playlist currentPlaylist = this.playlist;
        if (currentPlaylist != null) {
            if (currentRadio == null) {
                // An empty playlist with no station is reported through onPlayerError, which
                // releases the player and stops the service.
                if (currentPlaylist.getRadioDataList().isEmpty()) {
                    onPlayerError(new EmptyStackException());
                    return;
                }
                try {
                    // The station is copied out of the store. On IndexOutOfBoundsException it
                    // falls back to the first station and position 0; for example, a saved
                    // position 7 in a three-station list gives station 0.
                    currentRadio = (RadioData) playlistRepository.getUnmanagedCopy(this.playlist.getRadioDataList().get(this.playlist.getPosition()));
                    position = this.playlist.getPosition();
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    Playlist fallbackPlaylist = this.playlist;
                    if (fallbackPlaylist != null && !fallbackPlaylist.getRadioDataList().isEmpty()) {
                        currentRadio = (RadioData) playlistRepository.getUnmanagedCopy(this.playlist.getRadioDataList().get(0));
                        position = 0;
                    }
                }
            }
            // Programme data is cleared on every call, so one station's schedule never carries
            // over to the next; the schedule callback fills it in again.
            currentProgramme = null;
            radioProgramme = null;
            RadioData radioData = currentRadio;
            StationSourceUpdater scheduleCallback = new StationSourceUpdater(this);
            // programme schedules are available only for a few stations
            String scheduleHost = System.getProperty("radiofm.scheduleHostUrl", "https://schedules.example/tunefm/");
            String baseUrl = scheduleHost + "ramowki/xml/";
            String scheduleFile;
            // The schedule file is chosen by substring checks on the station name, and the "357"
            // check is case-sensitive. The Kraków file needs a Kraków spelling in the lowercased
            // name and none of "off", "kultura" or "sport". For example, "Radio Kraków Kultura"
            // fails that test, matches no "nowy swiat" spelling, and so gets no schedule.
            if (radioData.getName().contains("357")) {
                scheduleFile = "radio357.xml";
            } else if (!radioData.getName().toLowerCase().contains("radio krakow")
                    && !radioData.getName().toLowerCase().contains("radio kraków")
                    || radioData.getName().toLowerCase().contains("off")
                    || radioData.getName().toLowerCase().contains("kultura")
                    || radioData.getName().toLowerCase().contains("sport")) {
                if (!radioData.getName().toLowerCase().contains("nowy swiat")
                        && !radioData.getName().toLowerCase().contains("nowy świat")) {
                    // An empty base URL means no schedule request is made for this station.
                    baseUrl = "";
                    scheduleFile = "";
                } else {
                    scheduleFile = "nowy_swiat.xml";
                    baseUrl = scheduleHost;
                }
            } else {
                scheduleFile = "krakow.xml";
            }
            if (!baseUrl.isEmpty()) {
                // A new client with a SimpleXML Persister converter is built for each schedule
                // request, and the parsed result reaches scheduleCallback on the service's handler.
                Retrofit.Builder apiBuilder = new Retrofit.Builder();
                apiBuilder.baseUrl(baseUrl);
                Persister persister = new Persister();
                SimpleXmlConverterFactory xmlConverterFactory = SimpleXmlConverterFactory.create(persister);
                apiBuilder.addConverterFactory(xmlConverterFactory);
                apiBuilder.client(new okhttp3.OkHttpClient());
                apiBuilder.callbackExecutor(this.handler::post);
                Logger.verbose(TAG);
                apiBuilder.build().create(RadioApi.class).getSchedule(scheduleFile).enqueue(scheduleCallback);
            }
            String currentCover = this.coverUrl;
            // Keeps a cover URL that is already set and falls back to the favicon only when it is
            // null or empty.
            if (currentCover == null || currentCover.isEmpty()) {
                this.coverUrl = currentRadio.getFavicon();
            }
            AppUtilsKt.logMessage("radio name = " + currentRadio.getName());
            Logger.info(TAG, "radio url = " + currentRadio.getUrl());
            RadioSiteRetrofitHandler contentLoader = this.radioService;
            RadioData stationData = currentRadio;
            StationSourceUpdater streamCallback = new StationSourceUpdater(this);
            // When the station's URL and playable URL are equal, the callback runs at once with
            // null. Otherwise the station's stream URL is fetched again by id (url/{id}) and the
            // result goes to the same callback.
            if (java.util.Objects.equals(stationData.getUrl(), stationData.getPlayableUrl())) {
                streamCallback.loadStation(null);
            } else {
                contentLoader.getPlayableUrl(stationData, data -> this.handler.post(() -> streamCallback.loadStation(data)));
            }
        }
    }

    /**
     * Uses mediaTitle as both album and title and the argument as artist. The duration is
     * C.TIME_UNSET, not a measured length, and the art URI is the current coverUrl.
     * currentRadio must be non-null, because its id becomes the media id.
     */
    public final MediaMetadataCompat.Builder buildMetadata(String artistName) {
        MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();
        metadataBuilder.putString("android.media.metadata.ALBUM", mediaTitle);
        metadataBuilder.putString("android.media.metadata.ARTIST", artistName);
        metadataBuilder.putString("android.media.metadata.TITLE", mediaTitle);
        metadataBuilder.putString("android.media.metadata.MEDIA_ID", currentRadio.getId());
        metadataBuilder.putLong("android.media.metadata.DURATION", C.TIME_UNSET);
        metadataBuilder.putString("android.media.metadata.ALBUM_ART_URI", this.coverUrl);
        return metadataBuilder;
    }

    /**
     * Tears down after a failure: it pauses and releases the player and cancels notification 345.
     * It then broadcasts ERROR, which also clears loading, and stops the service. It calls pause
     * on exoMediaPlayer directly, so a player must exist when this is called.
     */
    public final void onPlayerError(Exception exception) {
        Logger.info(TAG, exception);
        exception.printStackTrace();
        exoMediaPlayer.pause();
        releasePlayer();
        exoMediaPlayer = null;
        ((NotificationManager) getSystemService("notification")).cancel(345);
        mediaSession.setActive(false);
        sendAction("radio.fm.ERROR_ACTION");
        stopSelf();
    }

    public final boolean isPlaying() {
        ExoMediaPlayer player = exoMediaPlayer;
        return player != null && player.isPlaying();
    }

    /**
     * Release failures are printed and swallowed, and the field is always cleared, so a later
     * initPlayer builds a fresh player.
     */
    public final void releasePlayer() {
        Logger.verbose(TAG);
        ExoMediaPlayer player = exoMediaPlayer;
        if (player != null) {
            try {
                player.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        exoMediaPlayer = null;
    }

    /**
     * Swaps in the programme icon only while a titled programme exists and the cover still equals
     * the favicon, so a cover set in some other way is not replaced. An empty URL resets to the
     * favicon and tries the programme cover through loadProgrammeCover. That recursion ends,
     * because the programme cover leaves coverUrl non-empty. Otherwise an asynchronous 512x512
     * image load starts into a throwaway ImageView, and its result goes to a CoverCallback.
     */
    public final void loadCover() {
        Programme programme = currentProgramme;
        if (programme != null && !programme.title.isEmpty() && coverUrl.equals(currentRadio.getFavicon())) {
            coverUrl = currentProgramme.icon.src;
        }
        ImageView imageView = new ImageView(this);
        String url = coverUrl;
        if (url == null || url.isEmpty()) {
            coverUrl = currentRadio.getFavicon();
            loadProgrammeCover();
        } else if (!coverUrl.isEmpty()) {
            app.media.PicassoProvider.getPicasso(this);
            RequestCreator request = app.media.PicassoProvider.getPicasso(this).load(coverUrl);
            request.tag("radio.fm.TRACK_EXTRA");
            request.placeholder(placeholderWithBck);
            request.resize(512, 512);
            request.centerCrop();
            request.onlyScaleDown();
            request.into(imageView, new app.playback.CoverCallback(this, imageView));
        }
    }

    /**
     * Does nothing without a station and a player. While playing, it promotes the service to
     * foreground with notification 345. If startForeground throws, the error is reported and the
     * notification is posted normally. When not playing, stopForeground(false) drops foreground
     * state but keeps the notification, and the notification is then posted again.
     */
    public final void updateNotification() {
        if (currentRadio != null && exoMediaPlayer != null) {
            Notification notification = notification();
            if (notification != null) {
                NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
                Logger.info(TAG, mediaTitle);
                if (exoMediaPlayer.isPlaying()) {
                    try {
                        Logger.verbose(TAG, "foregroundd Start");
                        startForeground(345, notification);
                        this.foreground = true;
                    } catch (Exception e) {
                        AppUtilsKt.reportException(e);
                        notificationManager.notify(345, notification);
                    }
                } else {
                    stopForeground(false);
                    this.foreground = false;
                    Logger.warn(TAG, "foregroundd Stop");
                    notificationManager.notify(345, notification);
                }
            }
        }
    }

    /**
     * Moves to the following station and wraps to the start. An invalid position, or one at the
     * last index, becomes -1 before the increment. For example, with four stations position 3
     * becomes 0 and position 1 becomes 2. The method then reloads, broadcasts, resets the text to
     * the station defaults, loads the cover and saves the playlist as last played.
     */
    public final void next() {
        this.spotifySong = null;
        Logger.info(TAG, "next");
        if (currentRadio != null) {
            List list = radioDataList;
            if (list != null && !list.isEmpty()) {
                int current = this.position;
                if (current < 0 || current >= this.radioDataList.size() - 1) {
                    this.position = -1;
                }
                int nextPosition = this.position + 1;
                this.position = nextPosition;
                RadioData radioData = this.radioDataList.get(nextPosition);
                this.currentRadio = radioData;
                // The cover is reset to the new station's favicon and the bitmap is cleared, so
                // the old station's art is not shown while the new one loads.
                this.coverUrl = radioData.getFavicon();
                this.cover = null;
                initPlayer(true);
                sendAction("radio.fm.RADIO_CHANGED_ACTION");
                Playlist currentPlaylist = this.playlist;
                if (currentPlaylist != null) {
                    currentPlaylist.setPosition(this.position);
                }
                this.mediaTitle = this.currentRadio.getName();
                this.track = this.currentRadio.getName();
                this.artist = getResources().getString(R.string.artist_string_placeholder);
                loadCover();
                sendGuiUpdate();
                Playlist lastPlayed = this.playlist;
                if (lastPlayed != null) {
                    lastPlayed.setPosition(this.position);
                    this.playlist.setName("PLAYLIST_LAST_PLAYED");
                    this.playlistRepository.savePlaylistCopy(this.playlist);
                }
            }
        }
    }

    /**
     * Saves the playlist as last played with the current position. A managed playlist is copied
     * out of the store first, so its name and position can be changed before savePlaylist. The
     * method then broadcasts PAUSE, unregisters the noisy receiver and pauses the player.
     * updateNotification runs after the pause, so the rebuilt notification shows the play action.
     */
    public final void pause() {
        Logger.log(TAG, Log.INFO, null, "execute");
        Playlist currentPlaylist = this.playlist;
        if (currentPlaylist != null) {
            if (currentPlaylist.isManaged()) {
                this.playlist = (Playlist) this.playlistRepository.getUnmanagedCopy(this.playlist);
            }
            this.playlist.setPosition(this.position);
            this.playlist.setName("PLAYLIST_LAST_PLAYED");
            this.playlistRepository.savePlaylistCopy(this.playlist);
        }
        Intent intent = new Intent();
        sendAction("radio.fm.PAUSE_ACTION");
        sendBroadcast(intent);
        if (this.receiverRegistered) {
            unregisterReceiver(this.noisyReceiver);
        }
        this.receiverRegistered = false;
        ExoMediaPlayer player = exoMediaPlayer;
        if (player != null) {
            player.pause();
        }
        updateNotification();
        setPlaybackState(PlaybackStateCompat.STATE_PAUSED);
        this.shouldPlay = false;
    }

    /**
     * When not casting, this always releases and rebuilds the player with play true and returns;
     * nothing after that runs. When casting, it sets the playing state and adjusts the session
     * depending on whether the player is casting. It then makes sure a player exists, starts it,
     * registers for AUDIO_BECOMING_NOISY and broadcasts PLAY.
     */
    public final void play() {
        Logger.log(TAG, Log.WARN, null, "execute");
        if (!casting) {
            releasePlayer();
            exoMediaPlayer = null;
            initPlayer(true);
            return;
        }
        setPlaybackState(PlaybackStateCompat.STATE_PLAYING);
        ExoMediaPlayer player = exoMediaPlayer;
        if (player != null && player.isPlaying() && !exoMediaPlayer.isCasting()) {
            mediaSession.setActive(true);
        } else {
            ExoMediaPlayer castingPlayer = exoMediaPlayer;
            if (castingPlayer != null && castingPlayer.isCasting()) {
                mediaSession.setActive(false);
            }
        }
        if (exoMediaPlayer == null) {
            initPlayer(true);
        }
        exoMediaPlayer.play();
        IntentFilter intentFilter = new IntentFilter("android.media.AUDIO_BECOMING_NOISY");
        int sdkInt = Build.VERSION.SDK_INT;
        StateReceiver stateReceiver = this.noisyReceiver;
        // On API 33 and above, registration goes through ContextCompat.registerReceiver instead of
        // calling registerReceiver directly.
        if (sdkInt >= 33) {
            ContextCompat.registerReceiver(this, stateReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(stateReceiver, intentFilter);
        }
        this.receiverRegistered = true;
        Intent intent = new Intent();
        intent.setAction("radio.fm.PLAY_ACTION");
        sendBroadcast(intent);
        updateNotification();
    }

    /**
     * Moves to the preceding station and wraps to the end. Position 0 or below, or one above the
     * size, becomes the size before the decrement. For example, with four stations position 0
     * becomes 3 and position 2 becomes 1. The rest mirrors next(): reload, broadcast, reset text,
     * load cover and save as last played.
     */
    public final void previous() {
        this.spotifySong = null;
        if (currentRadio != null) {
            List list = radioDataList;
            if (list != null && !list.isEmpty()) {
                int current = this.position;
                if (current <= 0 || current > this.radioDataList.size()) {
                    this.position = this.radioDataList.size();
                }
                int previousPosition = this.position - 1;
                this.position = previousPosition;
                RadioData radioData = this.radioDataList.get(previousPosition);
                this.currentRadio = radioData;
                this.coverUrl = radioData.getFavicon();
                this.cover = null;
                initPlayer(true);
                sendAction("radio.fm.RADIO_CHANGED_ACTION");
                sendAction("radio.fm.RADIO_CHANGED_ACTION");
                Playlist currentPlaylist = this.playlist;
                if (currentPlaylist != null) {
                    currentPlaylist.setPosition(this.position);
                }
                this.mediaTitle = this.currentRadio.getName();
                this.track = this.currentRadio.getName();
                this.artist = getResources().getString(R.string.artist_string_placeholder);
                loadCover();
                sendGuiUpdate();
                Playlist lastPlayed = this.playlist;
                if (lastPlayed != null) {
                    lastPlayed.setPosition(this.position);
                    this.playlist.setName("PLAYLIST_LAST_PLAYED");
                    this.playlistRepository.savePlaylistCopy(this.playlist);
                }
            }
        }
    }

    /**
     * Only the platform browse action goes to the superclass; every other bind gets the local
     * ServiceBinder.
     */
    @Override
    public final IBinder onBind(Intent intent) {
        if ("android.media.browse.MediaBrowserService".equals(intent.getAction())) {
            return super.onBind(intent);
        }
        return this.binder;
    }

    /**
     * Sets up in a fixed order: notification channel (API 26 and above), media session, first
     * playback state, media-button receiver, session token, helper, store, browse tree and
     * analytics. A non-playing player is created last, because initPlayer needs the handler,
     * mediaSessionHelper and mediaSession assigned above. It throws if the session token is null
     * or already set.
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        Logger.verbose(TAG);
        this.destroyed = false;
        this.handler = new Handler();
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 26) {
            NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
            NotificationChannel channel = new NotificationChannel("media_playback_channel", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            channel.setSound(null, null);
            channel.enableVibration(false);
            channel.setShowBadge(false);
            notificationManager.createNotificationChannel(channel);
        }
        Logger.info(TAG, "initMediaSession()");
        AppUtilsKt.logMessage("initMediaSession beginning");
        ComponentName componentName = new ComponentName(this, MyMediaButtonReceiver.class);
        // A launch PendingIntent for the session activity is built only below API 33; on newer
        // versions null is passed.
        PendingIntent sessionActivity = sdkInt < 33
                ? PendingIntent.getActivity(this, 0, getPackageManager().getLaunchIntentForPackage(getPackageName()), PendingIntent.FLAG_IMMUTABLE)
                : null;
        MediaSessionCompat mediaSessionCompat = new MediaSessionCompat(this, "TuneFM", componentName, sessionActivity);
        this.mediaSession = mediaSessionCompat;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // The first state is STATE_NONE at position 0, and it uses the same speed and action mask
        // as setPlaybackState.
        mediaSessionCompat.setPlaybackState(new PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_NONE, 0L, 1.0f, elapsedRealtime).setActions(1663L).build());
        this.mediaSession.setActive(true);
        Intent mediaButtonIntent = new Intent("android.intent.action.MEDIA_BUTTON");
        mediaButtonIntent.setClass(this, MyMediaButtonReceiver.class);
        PendingIntent mediaButtonPendingIntent = PendingIntent.getBroadcast(this, 0, mediaButtonIntent, sdkInt >= 31 ? PendingIntent.FLAG_MUTABLE : 0);
        this.mediaSession.setMediaButtonReceiver(mediaButtonPendingIntent);
        MediaSessionCompat session = this.mediaSession;
        // Throws when the token is null or a token has already been set.
        setSessionToken(session.getSessionToken());
        AppUtilsKt.logMessage("initMediaSession end");
        MediaSessionConnector sessionConnector = new MediaSessionConnector(session);
        this.mediaSessionHelper = sessionConnector;
        sessionConnector.setMediaMetadataProvider(null);
        this.signatureVerifier = new RowAdapter(this);
        FavouritesRepository localStore = new FavouritesRepository(this);
        this.playlistRepository = localStore;
        this.mediaBrowserTree = new MediaTree(localStore);
        this.analytics = FirebaseAnalytics.getInstance(this);
        if (exoMediaPlayer == null) {
            initPlayer(false);
        }
    }

    /**
     * Resets metadata while the session is still usable, then unregisters the receiver, releases
     * the player and closes the store. Removing every callback and message at the end means no
     * posted metadata, unmute, stop or programme task runs after teardown.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        Logger.info(TAG, "onDestroy");
        resetMetadata();
        if (this.receiverRegistered) {
            unregisterReceiver(this.noisyReceiver);
        }
        releasePlayer();
        this.shouldPlay = false;
        Logger.warn(TAG, "foregroundd Stop");
        this.playlistRepository.closeRealm();
        this.mediaSession.setActive(false);
        this.mediaSession.release();
        this.destroyed = true;
        this.handler.removeCallbacks(this.stopRunnable);
        this.handler.removeCallbacksAndMessages(null);
        if (this.sleepTimer != null) {
            this.sleepTimer.cancel();
        }
    }

    /**
     * Returns START_NOT_STICKY on every path. The service promotes itself to foreground before any action is
     * handled: always for media-button intents, and otherwise only when not already foreground.
     * The action checks are independent ifs, so the action string alone decides which block runs,
     * and DELETE returns early after stopSelf.
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_NOT_STICKY;
        }
        if (("android.intent.action.MEDIA_BUTTON".equals(intent.getAction())) || !this.foreground) {
            try {
                startForeground(345, notification());
                this.foreground = true;
            } catch (Exception e) {
                e.printStackTrace();
                AppUtilsKt.reportException(e);
            }
        }
        String action = intent.getAction();
        if (action == null) {
            return START_NOT_STICKY;
        }
        AppUtilsKt.logMessage("intent action = " + intent.getAction());
        Logger.info(TAG, "intent action = " + intent.getAction());
        if (intent.getAction().equals("radio.fm.ACTION_SET_RADIO_DATA")) {
            // When the incoming playlist is empty, the last-played playlist takes its place; if
            // that is empty too, the intent is ignored.
            Playlist receivedPlaylist = intent.getParcelableExtra("sanity.radio.PARAM1");
            this.playlist = receivedPlaylist;
            if (receivedPlaylist.getRadioDataList().isEmpty()) {
                Playlist lastPlayed = this.playlistRepository.getOrCreatePlaylist("PLAYLIST_LAST_PLAYED");
                this.playlist = lastPlayed;
                if (lastPlayed.getRadioDataList().isEmpty()) {
                    return START_NOT_STICKY;
                }
            }
            this.shouldPlay = intent.getBooleanExtra("sanity.radio.PARAM2", true);
            Logger.warn(TAG, "shoudplay = " + this.shouldPlay);
            Playlist newPlaylist = this.playlist;
            Logger.verbose(TAG);
            boolean loaded = true;
            // The station list is reloaded only when the list differs, the position differs or no
            // list is held. For example, the same list at the same position only re-broadcasts
            // LOADED (unless loading) and GUI state, and leaves the player alone.
            if (this.position >= 0) {
                List list = this.radioDataList;
                if (list == null || !newPlaylist.getRadioDataList().equals(this.radioDataList) || newPlaylist.getPosition() != this.position) {
                    Logger.verbose(TAG);
                    try {
                        // The list and the station are copied out of the store. Any exception,
                        // such as a position past the end of the list, goes to onPlayerError,
                        // which stops the service, and loaded false then skips the player setup.
                        this.radioDataList = this.playlistRepository.copyList(newPlaylist.getRadioDataList());
                        this.position = newPlaylist.getPosition();
                        this.currentRadio = (RadioData) this.playlistRepository.getUnmanagedCopy(newPlaylist.getRadioDataList().get(this.position));
                        this.mediaTitle = this.currentRadio.getName();
                        this.track = this.currentRadio.getName();
                        this.artist = getResources().getString(R.string.artist_string_placeholder);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onPlayerError(e);
                        loaded = false;
                    }
                    if (loaded) {
                        initPlayer(this.shouldPlay);
                        this.coverUrl = this.currentRadio.getFavicon();
                        sendGuiUpdate();
                        loadCover();
                        Logger.info(TAG, "idd = " + this.currentRadio.getId());
                    }
                } else {
                    if (!this.loading) {
                        sendAction("radio.fm.LOADED_ACTION");
                    }
                    sendGuiUpdate();
                    Logger.log(TAG, Log.INFO, null, "execute");
                }
            }
            if (this.currentRadio != null) {
                // Each set-radio-data intent with a station increments REFRESH_KEY in the
                // package-named preferences, starting from 1. Every fifth count fetches stations
                // for the current id with "votes", "50" and "true". For example, a stored 5
                // triggers the fetch and stores 6.
                SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
                int refreshCount = sharedPreferences.getInt("REFRESH_KEY", 1);
                sharedPreferences.edit().putInt("REFRESH_KEY", refreshCount + 1).apply();
                if (refreshCount % 5 == 0) {
                    RadioSiteRetrofitHandler contentLoader = new RadioSiteRetrofitHandler();
                    String id = this.currentRadio.getId();
                    StationRefreshCallback callbackAdapter = new StationRefreshCallback(this);
                    contentLoader.getRadioListById(id, list -> this.handler.post(() -> callbackAdapter.onRadioDataReceived(list)));
                }
            }
            this.downloadCover = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("prefDownloadCover", true);
            Logger.info(TAG, "radio.fm.ACTION_SET_RADIO_DATA");
            ExoMediaPlayer player = exoMediaPlayer;
            // Creates or reloads the player if it is missing, or if it has no windows while a
            // station is known.
            if (player == null || (player.getWindowCount() == 0 && this.currentRadio != null)) {
                initPlayer(this.shouldPlay);
            }
        }
        if (intent.getAction().equals("sanity.radio.action.ACTION_PLAY")) {
            play();
            Logger.info(TAG, "sanity.radio.action.ACTION_PLAY");
        }
        if (intent.getAction().equals("sanity.radio.action.ACTION_PAUSE")) {
            pause();
            Logger.info(TAG, "sanity.radio.action.ACTION_PAUSE");
        }
        if (intent.getAction().equals("sanity.radio.action.ACTION_SEND_INFO")) {
            updateProgramme();
            sendGuiUpdate();
            Logger.info(TAG, "sanity.radio.action.ACTION_SEND_INFO");
        }
        if (intent.getAction().equals("sanity.radio.action.ACTION_NEXT")) {
            next();
        }
        if (intent.getAction().equals("radio.fm.DELETE_ACTION")) {
            Logger.warn(TAG, "startActionStopService");
            ExoMediaPlayer player = exoMediaPlayer;
            if (player != null && player.isCasting()) {
                sendAction("radio.fm.CHROMECAST_DISCONNECTED_ACTION");
                pause();
                exoMediaPlayer.stop();
                exoMediaPlayer.release();
                this.casting = false;
            }
            stopSelf();
            Logger.info(TAG, "stopself");
            return START_NOT_STICKY;
        }
        if (intent.getAction().equals("sanity.radio.action.ACTION_PREVIOUS")) {
            previous();
        }
        if (intent.getAction().equals("sanity.radio.action.ACTION_AD_MUTE")) {
            // A missing PARAM1 means unmute. Every request cancels the pending auto-unmute, and
            // only a mute schedules a new one. The volume changes immediately when a player
            // exists.
            this.adMuted = intent.getBooleanExtra("sanity.radio.PARAM1", false);
            Handler muteHandler = this.handler;
            if (muteHandler != null) {
                PlayerTask serviceTask = this.adUnmuteRunnable;
                muteHandler.removeCallbacks(serviceTask);
                if (this.adMuted) {
                    this.handler.postDelayed(serviceTask, 180000L);
                }
            }
            ExoMediaPlayer player = exoMediaPlayer;
            if (player != null && player.getExoPlayer() != null) {
                exoMediaPlayer.getExoPlayer().setVolume(this.adMuted ? 0.0f : 1.0f);
            }
        }
        if (intent.getAction().equals("sanity.radio.action.ACTION_TIMER")) {
            // PARAM1 is the delay in milliseconds and defaults to 0. The old timer is always
            // cancelled, so a negative delay only cancels. PeriodicTask gets a Handler for the
            // looper of the thread that handles this intent.
            int delay = intent.getIntExtra("sanity.radio.PARAM1", 0);
            Timer timer = this.sleepTimer;
            if (timer != null) {
                timer.cancel();
            }
            if (delay >= 0) {
                this.sleepTimer = new Timer();
                Handler timerHandler = new Handler(Looper.myLooper());
                this.sleepTimer.schedule(new PeriodicTask(this, timerHandler), delay);
            }
            Logger.info(TAG, "sanity.radio.action.ACTION_TIMER");
        }
        if ("android.intent.action.MEDIA_BUTTON".equals(intent.getAction())) {
            if (!this.foreground) {
                try {
                    startForeground(345, notification());
                    this.foreground = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtilsKt.reportException(e);
                }
            }
            // With no player, the recent playlist is loaded only when the current playlist is null
            // or empty; short-circuiting skips the assignment otherwise. Playback then starts only
            // if that recent playlist has stations.
            if (exoMediaPlayer == null) {
                Playlist currentPlaylist = this.playlist;
                if ((currentPlaylist == null || currentPlaylist.getRadioDataList().isEmpty())
                        && !(this.playlist = this.playlistRepository.getRecentPlaylist()).getRadioDataList().isEmpty()) {
                    initPlayer(true);
                }
            } else {
                Logger.info(TAG, "handleintent mediabuttonreceiver " + exoMediaPlayer.getWindowCount());
                MediaSessionCompat session = this.mediaSession;
                Logger.info(TAG, intent);
                if (session != null && "android.intent.action.MEDIA_BUTTON".equals(intent.getAction()) && intent.hasExtra("android.intent.extra.KEY_EVENT")) {
                    KeyEvent keyEvent = intent.getParcelableExtra("android.intent.extra.KEY_EVENT");
                    int keyCode = keyEvent.getKeyCode();
                    android.support.v4.media.session.MediaControllerCompat controller = session.getController();
                    // A key-up event with a key code other than MEDIA_PLAY_PAUSE and MEDIA_PLAY first calls
                    // play() and then pause() through the transport controls. Every key event,
                    // including those, is then dispatched to the session.
                    if (keyCode != KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE && keyEvent.getKeyCode() != KeyEvent.KEYCODE_MEDIA_PLAY && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        Logger.log(TAG, Log.WARN, null, "execute");
                        controller.getTransportControls().play();
                        controller.getTransportControls().pause();
                    }
                    Logger.info(TAG, keyEvent);
                    controller.dispatchMediaButtonEvent(keyEvent);
                }
            }
        }
        return START_NOT_STICKY;
    }

    /**
     * Without a player, it only resets metadata. Otherwise it stops the player, resets the cover
     * and text to the station defaults and releases the player, so the next play builds a new one.
     */
    @Override
    public final void onTaskRemoved(Intent intent) {
        super.onTaskRemoved(intent);
        ExoMediaPlayer player = exoMediaPlayer;
        if (player == null) {
            resetMetadata();
            return;
        }
        player.stop();
        if (!exoMediaPlayer.isPlaying()) {
            resetMetadata();
        }
        resetMetadata();
        releasePlayer();
    }

    /**
     * Every broadcast goes through here so the loading flag stays in step: LOADING sets it, LOADED
     * and ERROR clear it, and any other action leaves it alone.
     */
    public final void sendAction(String action) {
        if ("radio.fm.LOADING_ACTION".equals(action)) {
            this.loading = true;
        } else if ("radio.fm.LOADED_ACTION".equals(action) || "radio.fm.ERROR_ACTION".equals(action)) {
            this.loading = false;
        }
        Intent intent = new Intent();
        intent.setAction(action);
        sendBroadcast(intent);
    }

    /**
     * Sends nothing without a player and a station. It broadcasts GUI_UPDATE with the URL, title,
     * cover, programme, description, track and artist, then PLAY or PAUSE according to
     * playWhenReady, then the casting connected or disconnected action. For example, a mediaTitle
     * of "128 kbps" sends the station country as the description.
     */
    public final void sendGuiUpdate() {
        if (exoMediaPlayer != null && currentRadio != null) {
            Intent intent = new Intent();
            intent.setAction("radio.fm.GUI_UPDATE_ACTION");
            intent.putExtra("radio.fm.URL_EXTRA", currentRadio.getUrl());
            intent.putExtra("radio.fm.TITLE_EXTRA", currentRadio.getName());
            Logger.verbose(TAG, coverUrl);
            intent.putExtra("radio.fm.COVER_URL_EXTRA", coverUrl);
            Programme programme = currentProgramme;
            if (programme != null) {
                intent.putExtra("radio.fm.CURRENT_PROGRAMME_TITLE_EXTRA", programme.title);
            }
            if (mediaTitle.contains("kbps")) {
                intent.putExtra("radio.fm.DESC_EXTRA", currentRadio.getCountry());
            } else {
                intent.putExtra("radio.fm.DESC_EXTRA", mediaTitle);
            }
            String currentTrack = track;
            // Track and artist extras are added only when non-empty, so receivers may find them
            // missing.
            if (currentTrack != null && !currentTrack.isEmpty()) {
                intent.putExtra("radio.fm.TRACK_EXTRA", track);
            }
            String currentArtist = artist;
            if (currentArtist != null && !currentArtist.isEmpty()) {
                intent.putExtra("radio.fm.ARTIST_EXTRA", artist);
            }
            sendBroadcast(intent);
            if (exoMediaPlayer.getCurrentPlayer().getPlayWhenReady()) {
                Intent playIntent = new Intent();
                playIntent.setAction("radio.fm.PLAY_ACTION");
                sendBroadcast(playIntent);
            } else {
                Intent pauseIntent = new Intent();
                pauseIntent.setAction("radio.fm.PAUSE_ACTION");
                sendBroadcast(pauseIntent);
            }
            if (exoMediaPlayer.isCasting()) {
                sendAction("radio.fm.CHROMECAST_CONNECTED_ACTION");
            } else {
                sendAction("radio.fm.CHROMECAST_DISCONNECTED_ACTION");
            }
        }
    }

    /**
     * Uses the programme icon as the cover only when a programme exists and its icon URL is
     * non-empty, then loads it with loadCover. The non-empty URL keeps loadCover from recursing
     * back here.
     */
    public final void loadProgrammeCover() {
        Logger.verbose(TAG);
        Programme programme = currentProgramme;
        if (!(programme == null || programme.icon.src.isEmpty())) {
            String programmeCover = currentProgramme.icon.src;
            coverUrl = programmeCover;
            Logger.info(TAG, "programme cover = " + programmeCover);
            loadCover();
        }
    }

    /**
     * Restores the cover, title, track and artist to the station defaults, reloads the cover and
     * pushes metadata without a GUI broadcast. Without a station only the bitmap is cleared. The
     * cover load is asynchronous, so the metadata pushed here may still use the placeholder.
     */
    public final void resetMetadata() {
        Logger.verbose(TAG);
        cover = null;
        RadioData radioData = currentRadio;
        if (radioData != null) {
            coverUrl = radioData.getFavicon();
            mediaTitle = currentRadio.getName();
            track = currentRadio.getName();
            artist = getResources().getString(R.string.artist_string_placeholder);
            loadCover();
            updateMetadata(false);
        }
    }

    /**
     * The position comes from the player, or 0 without one; the speed is 1.0 and the action mask
     * is 1663. The connector's playback state is invalidated only after the session accepts the new state. Exceptions are
     * logged and reported but never thrown, so callers such as initPlayer and pause go on
     * regardless.
     */
    public final void setPlaybackState(int state) {
        try {
            ExoMediaPlayer player = exoMediaPlayer;
            long currentPosition = player == null ? 0 : player.getCurrentPosition();
            long elapsedRealtime = SystemClock.elapsedRealtime();
            PlaybackStateCompat playbackState = new PlaybackStateCompat.Builder().setState(state, currentPosition, 1.0f, elapsedRealtime).setActions(1663L).build();
            MediaSessionCompat session = this.mediaSession;
            if (session != null) {
                session.setPlaybackState(playbackState);
                MediaSessionConnector sessionConnector = this.mediaSessionHelper;
                if (sessionConnector != null) {
                    sessionConnector.invalidateMediaSessionPlaybackState();
                }
            }
        } catch (Exception e) {
            Logger.warnWithThrowable(TAG, e, "Error setting media playback state");
            AppUtilsKt.reportException(e);
        }
    }

    /**
     * Calls off the main looper re-post themselves to the handler with the same flag and return. A
     * titled programme replaces the station name as the artist and can swap the favicon cover for
     * the programme icon. A null or recycled cover falls back to the placeholder. Metadata is
     * pushed only while the session is active and the service is not destroyed. The notification
     * is always refreshed, and exceptions are only logged.
     */
    public final void updateMetadata(boolean sendUpdate) {
        boolean isDestroyed = this.destroyed;
        if (!isDestroyed && this.currentRadio != null && this.mediaSession != null) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                this.handler.post(() -> updateMetadata(sendUpdate));
                return;
            }
            try {
                String title = this.mediaTitle;
                if (title == null || title.isEmpty()) {
                    this.mediaTitle = this.currentRadio.getName();
                }
                Logger.verbose(TAG, this.currentProgramme);
                String name = this.currentRadio.getName();
                Programme programme = this.currentProgramme;
                if (!(programme == null || programme.title.isEmpty())) {
                    if (this.coverUrl.equals(this.currentRadio.getFavicon())) {
                        this.coverUrl = this.currentProgramme.icon.src;
                    }
                    name = this.currentProgramme.title;
                }
                MediaMetadataCompat.Builder metadataBuilder = buildMetadata(name);
                Bitmap bitmap = this.cover;
                Bitmap albumArt;
                if (bitmap == null || bitmap.isRecycled()) {
                    if (this.placeholderBitmap == null) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inScaled = false;
                        this.placeholderBitmap = BitmapFactory.decodeResource(getResources(), placeholderWithBck, options);
                    }
                    albumArt = this.placeholderBitmap;
                    AppUtilsKt.logMessage("icon = placeholder");
                } else {
                    albumArt = this.cover;
                    AppUtilsKt.logMessage("icon = cover");
                }
                metadataBuilder.putBitmap("android.media.metadata.ALBUM_ART", albumArt);
                if (this.mediaSession.isActive() && !this.destroyed) {
                    this.mediaSession.setMetadata(metadataBuilder.build());
                }
                if (sendUpdate) {
                    sendGuiUpdate();
                }
                updateNotification();
            } catch (Exception e) {
                Logger.warnWithThrowable(TAG, e, "Error updating media session metadata");
            }
        }
    }

    /**
     * Recomputes the current programme from radioProgramme. Work is done only when the programme's
     * icon changed or either programme is null; an unchanged icon does nothing and schedules no
     * refresh. The cover is reloaded only while it still shows the favicon or the previous
     * programme's icon, so a cover set some other way stays. The next run is scheduled one second
     * after the programme ends, and GUI state is broadcast.
     */
    public final void updateProgramme() {
        RadioProgramme programmes = this.radioProgramme;
        if (programmes != null) {
            Programme previousProgramme = this.currentProgramme;
            Programme newProgramme = programmes.getCurrentProgramme();
            this.currentProgramme = newProgramme;
            if (previousProgramme == null || newProgramme == null || !previousProgramme.icon.src.equals(newProgramme.icon.src)) {
                if (this.coverUrl.equals(this.currentRadio.getFavicon()) || this.coverUrl.equals(previousProgramme != null ? previousProgramme.icon.src : "")) {
                    loadProgrammeCover();
                }
                Programme programme = this.currentProgramme;
                if (programme != null) {
                    // refresh again once the current programme has ended
                    this.handler.postDelayed(new PlayerTask(this, 1), programme.getMillisToEnd() + 1000L);
                }
                sendGuiUpdate();
            }
        }
    }
}
