/*
 * Plays one stream at a time through a single ExoPlayer, behind the player-neutral ZenveRa
 * contract. setDataSource only stores a MediaSourceInfo. prepare turns it into a media item
 * through HlsMediaItemConverter, builds the media source with the shared HTTP data source factory
 * and the optional load-error policy, and starts loading; play and pause then only flip
 * playWhenReady. One ExoPlayer listener maps player events onto the base class's prepared,
 * completion and error listeners and onto this class's state and track listeners. Cast sessions
 * are watched only to report availability and answer isCasting, and release undoes the equalizer
 * and Cast registrations before freeing the player.
 */
package zenvera;

import android.content.Context;
import android.content.Intent;
import android.media.audiofx.AudioEffect;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;

/**
 * ZenveRa over ExoPlayer 2: one ExoPlayer with MyLoadControl, fed from HTTP(S) stream URLs
 * (progressive with ICY metadata, or HLS). A Cast session, when the Cast framework reports one,
 * is only announced through OnCastAvailabilityChangeListener; playback itself stays on this player.
 */
public class ExoMediaPlayer extends ZenveRa {

    /**
     * Told on each track change whether the new Tracks holds any track group.
     */
    public interface OnTrackChangedListener {
        void onTrackChanged(boolean hasTracks);
    }

    /**
     * Gets playWhenReady and the Player.STATE_ constant together after every playback-state or
     * playWhenReady change.
     */
    public interface OnPlayerStateChanged {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);
    }

    /**
     * Told true when a Cast session starts and false when one ends; no session object is passed.
     */
    public interface OnCastAvailabilityChangeListener {
        void onCastAvailabilityChange(boolean available);
    }

    /**
     * The application context, so the player does not keep an activity that was passed to the
     * constructor.
     */
    private final Context context;
    private final ExoPlayer exoPlayer;
    private final HlsMediaItemConverter converter = new HlsMediaItemConverter();
    /**
     * One factory is shared by every prepare call, and setAppUserAgent changes it in place.
     */
    private final DefaultHttpDataSource.Factory dataSourceFactory;
    /**
     * Optional, and read only in prepare, so a policy set later takes effect at the next prepare.
     */
    private LoadErrorHandlingPolicy loadErrorHandlingPolicy;
    private MediaSourceInfo source;
    private boolean supportingSystemEqualizer;
    /**
     * True from prepare until the first STATE_READY or an error, so onPrepared fires once per
     * prepare and not again when a later rebuffer returns to READY.
     */
    private boolean preparing;
    /**
     * Set and cleared only by castListener; null while no session runs.
     */
    private CastSession castSession;
    private OnTrackChangedListener onTrackChangedListener;
    private OnPlayerStateChanged onPlayerStateChanged;
    private OnCastAvailabilityChangeListener onCastAvailabilityChangeListener;

    /**
     * Registered in the constructor and removed in release.
     */
    private final SessionManagerListener<CastSession> castListener = new SessionManagerListener<CastSession>() {
        @Override
        public void onSessionStarted(CastSession session, String sessionId) {
            castSession = session;
            if (onCastAvailabilityChangeListener != null) {
                onCastAvailabilityChangeListener.onCastAvailabilityChange(true);
            }
        }

        @Override
        public void onSessionEnded(CastSession session, int error) {
            castSession = null;
            if (onCastAvailabilityChangeListener != null) {
                onCastAvailabilityChangeListener.onCastAvailabilityChange(false);
            }
        }
    };

    public ExoMediaPlayer(Context context) {
        this.context = context.getApplicationContext();
        // Cross-protocol redirects are allowed, so an http stream URL that redirects to https, or
        // back, still loads.
        this.dataSourceFactory = new DefaultHttpDataSource.Factory()
                .setAllowCrossProtocolRedirects(true)
                .setUserAgent(Util.getUserAgent(this.context, "ZenveRa"));
        this.exoPlayer = new ExoPlayer.Builder(this.context).setLoadControl(new MyLoadControl(5000)).build();
        this.exoPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // READY counts as prepared only while preparing is set, and clearing the flag
                // first keeps onPrepared from firing again on later READY states.
                if (playbackState == Player.STATE_READY && preparing) {
                    preparing = false;
                    if (onPreparedListener != null) {
                        onPreparedListener.onPrepared(ExoMediaPlayer.this);
                    }
                } else if (playbackState == Player.STATE_ENDED && onCompletionListener != null) {
                    onCompletionListener.onCompletion(ExoMediaPlayer.this);
                }
                // The state listener hears every change, including READY and ENDED after the
                // callbacks above.
                notifyState();
            }

            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                notifyState();
            }

            @Override
            public void onTracksChanged(Tracks tracks) {
                if (onTrackChangedListener != null) {
                    // Passes true when the new Tracks holds any track group.
                    onTrackChangedListener.onTrackChanged(!tracks.isEmpty());
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                // Cleared so that no onPrepared follows this error unless prepare is called again.
                preparing = false;
                if (onErrorListener != null) {
                    onErrorListener.onError(error, ExoMediaPlayer.this);
                }
            }
        });
        // Any RuntimeException from the Cast setup is swallowed, so the player is still built and
        // plays locally.
        try {
            CastContext.getSharedInstance(this.context).getSessionManager().addSessionManagerListener(castListener, CastSession.class);
        } catch (RuntimeException e) {
            // no Cast framework on this device: local playback only
        }
    }

    /**
     * Reads both values live from the player, so the listener gets the current pair whichever
     * event triggered the call.
     */
    private void notifyState() {
        if (onPlayerStateChanged != null) {
            onPlayerStateChanged.onPlayerStateChanged(exoPlayer.getPlayWhenReady(), exoPlayer.getPlaybackState());
        }
    }

    /**
     * Must be set before prepare and left unchanged until release: prepare opens the audio-effect
     * session and release closes it only when this is true.
     */
    public void setSupportingSystemEqualizer(boolean supporting) {
        this.supportingSystemEqualizer = supporting;
    }

    public void setOnTrackChangedListener(OnTrackChangedListener listener) {
        this.onTrackChangedListener = listener;
    }

    public void setOnPlayerStateChanged(OnPlayerStateChanged listener) {
        this.onPlayerStateChanged = listener;
    }

    public void setOnCastAvailabilityChangeListener(OnCastAvailabilityChangeListener listener) {
        this.onCastAvailabilityChangeListener = listener;
    }

    public void setLoadErrorHandlingPolicy(LoadErrorHandlingPolicy policy) {
        this.loadErrorHandlingPolicy = policy;
    }

    /**
     * A null name falls back to the default ZenveRa agent.
     */
    public void setAppUserAgent(String appName) {
        dataSourceFactory.setUserAgent(Util.getUserAgent(context, appName == null ? "ZenveRa" : appName));
    }

    public ExoPlayer getExoPlayer() {
        return exoPlayer;
    }

    /**
     * The player that plays now. There is no remote player in this build, so it is the ExoPlayer.
     */
    public Player getCurrentPlayer() {
        return exoPlayer;
    }

    public int getWindowCount() {
        // The count is 0 while the timeline is empty, before any media is set.
        return exoPlayer.getCurrentTimeline().getWindowCount();
    }

    public boolean isCasting() {
        // A session that exists but is not connected does not count as casting.
        return castSession != null && castSession.isConnected();
    }

    @Override
    public void setDataSource(MediaSourceInfo source) {
        // Only stored; nothing loads until prepare.
        this.source = source;
    }

    @Override
    public void prepare() {
        // Without a data source, prepare does nothing, so neither a prepared nor an error callback
        // follows.
        if (source == null) {
            return;
        }
        // A new factory per prepare applies the current load-error policy; without one, the
        // library default policy applies.
        DefaultMediaSourceFactory factory = new DefaultMediaSourceFactory(dataSourceFactory);
        if (loadErrorHandlingPolicy != null) {
            factory.setLoadErrorHandlingPolicy(loadErrorHandlingPolicy);
        }
        // Set before prepare so that the READY state it leads to is taken as the end of this
        // prepare.
        preparing = true;
        // The converter marks .m3u8 paths as HLS; every other URL is typed by ExoPlayer.
        exoPlayer.setMediaSource(factory.createMediaSource(converter.toMediaItem(source)));
        exoPlayer.prepare();
        if (supportingSystemEqualizer) {
            sendEqualizerSession(AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION);
        }
    }

    /**
     * Broadcasts the standard audio-effect control intent with this player's audio session id and
     * content type music, so a system equalizer can attach to or detach from it.
     */
    private void sendEqualizerSession(String action) {
        Intent intent = new Intent(action);
        intent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, exoPlayer.getAudioSessionId());
        intent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, context.getPackageName());
        intent.putExtra(AudioEffect.EXTRA_CONTENT_TYPE, AudioEffect.CONTENT_TYPE_MUSIC);
        context.sendBroadcast(intent);
    }

    @Override
    public void play() {
        // Only sets playWhenReady: sound starts once the player is prepared and ready.
        exoPlayer.setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        exoPlayer.setPlayWhenReady(false);
    }

    @Override
    public void stop() {
        exoPlayer.stop();
    }

    @Override
    public void release() {
        // The close broadcast goes out before the player is released, while its audio session id
        // can still be read.
        if (supportingSystemEqualizer) {
            sendEqualizerSession(AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION);
        }
        try {
            CastContext.getSharedInstance(context).getSessionManager().removeSessionManagerListener(castListener, CastSession.class);
        } catch (RuntimeException e) {
            // no Cast framework
        }
        // After this the ExoPlayer cannot be used again, so a new ExoMediaPlayer is needed.
        exoPlayer.release();
    }

    @Override
    public boolean isPlaying() {
        // Playing means play was asked for and the state is neither IDLE nor ENDED, so a player
        // that is BUFFERING with playWhenReady true counts as playing.
        return exoPlayer.getPlayWhenReady() && exoPlayer.getPlaybackState() != Player.STATE_IDLE
                && exoPlayer.getPlaybackState() != Player.STATE_ENDED;
    }

    @Override
    public long getCurrentPosition() {
        // Position in milliseconds, straight from the ExoPlayer.
        return exoPlayer.getCurrentPosition();
    }
}
