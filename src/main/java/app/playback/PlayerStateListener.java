/*
 * Follows ExoPlayer state changes for the service. Every change refreshes the programme and the
 * GUI. On a ready state with playWhenReady set, the listener caps how far the player is buffered
 * ahead, reports the current station's play once, and logs position and buffer figures.
 */
package app.playback;

import fm.radio.sanity.radiofm.PlayerService;
import fm.radio.sanity.radiofm.apis.models.RadioData;

import fm.radio.sanity.radiofm.apis.RadioSiteRetrofitHandler;

import zenvera.ExoMediaPlayer;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;

import app.media.Logger;

public final class PlayerStateListener implements ExoMediaPlayer.OnPlayerStateChanged {
    private static final String TAG = Logger.getTag(PlayerStateListener.class);

    public final PlayerService service;

    public PlayerStateListener(PlayerService service) {
        this.service = service;
    }

    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        PlayerService svc = this.service;
        svc.exoMediaPlayer.getExoPlayer().getPlaybackState();

        Logger.verbose(TAG, "playWhenReady = " + playWhenReady);
        Logger.verbose(TAG, "playbackState = " + playbackState);

        // The programme and GUI refresh on every state change, before the ready check, so
        // buffering and ended states show too.
        svc.updateProgramme();
        svc.sendGuiUpdate();

        // The block runs only when ready and set to play.
        if (playbackState == Player.STATE_READY && playWhenReady) {
            Logger.info(TAG, svc.exoMediaPlayer.getExoPlayer().getPlaybackSuppressionReason());

            // Cap buffer: seek to live edge if buffered more than 90 seconds ahead
            long totalBuffered = svc.exoMediaPlayer.getExoPlayer().getTotalBufferedDuration();
            // When more than 90000 ms is buffered, jumping to the default position keeps playback
            // from lagging far behind the live stream.
            if (totalBuffered > 90000) {
                ExoPlayer exo = svc.exoMediaPlayer.getExoPlayer();
                exo.seekToDefaultPosition();
            }

            // The paused field serves as an already-reported flag: a play is reported only while
            // it is false, and it is set to true at the end of this block.
            if (!svc.paused) {
                RadioData radio = svc.currentRadio;
                if (radio != null) {
                    RadioSiteRetrofitHandler repo = svc.radioService;
                    // getClass() throws a NullPointerException when the service has no
                    // radioService, before any report is made.
                    repo.getClass();
                    String radioId = radio.getId();
                    if (radioId != null) {
                        // A station without an id is not reported.
                        repo.reportPlay(radioId);
                    }
                }
            }

            // Log current position
            long position = svc.exoMediaPlayer.getExoPlayer().getCurrentPosition();
            Logger.warn(TAG, position);

            // Log offset (live stream latency)
            StringBuilder offsetMsg = new StringBuilder("offset = ");
            ExoPlayer exo = svc.exoMediaPlayer.getExoPlayer();
            long offset = exo.getCurrentLiveOffset();
            offsetMsg.append(offset);
            Logger.verbose(TAG, offsetMsg.toString());

            // Log buffered position
            long bufferedPos = svc.exoMediaPlayer.getExoPlayer().getBufferedPosition();
            Logger.verbose(TAG, "buffered = " + bufferedPos);

            // For example, a buffered position of 12000 with a current position of 10000 gives
            // 2000 ms buffered ahead.
            long bufferedAhead = bufferedPos - position;
            Logger.info(TAG, bufferedAhead);

            // Log total buffered duration
            long totalBufferedMs = svc.exoMediaPlayer.getExoPlayer().getTotalBufferedDuration();
            Logger.warn(TAG, "buffered duration = " + totalBufferedMs);

            // Remember that this station has already been reported
            svc.paused = true;
        }
    }
}
