package app.playback;

import C2.J;

import callbacks.EmptyCallback;

import fm.radio.sanity.radiofm.PlayerService;
import fm.radio.sanity.radiofm.apis.models.RadioData;

import app.radio.remote.RadioRepository;

import zenvera.ExoMediaPlayer;

import z1.E0_2;
import z1.F0_2;
import z1.z0_2;

import logging.AppLog;

public final class PlayerStateListener implements ExoMediaPlayer.OnPlayerStateChanged {

    public final PlayerService service;

    public PlayerStateListener(PlayerService service) {
        this.service = service;
    }

    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        PlayerService svc = this.service;
        svc.mediaPlayer.getExoPlayer().getPlaybackState();

        AppLog.verbose("playWhenReady = " + playWhenReady);
        AppLog.verbose("playbackState = " + playbackState);

        svc.updateProgramme();
        svc.sendGuiUpdate();

        // 3 is ExoPlayer's STATE_READY. The block runs only when ready and set to play.
        if (playbackState == 3 && playWhenReady) {
            AppLog.debug(svc.mediaPlayer.getExoPlayer().m());

            // Cap buffer: seek to live edge if buffered more than 90 seconds ahead
            long totalBuffered = svc.mediaPlayer.getExoPlayer().getTotalBufferedDuration();
            // 90000 ms is 90 s. -9223372036854775807 is ExoPlayer's C.TIME_UNSET.
            if (totalBuffered > 90000) {
                z0_2 exo = svc.mediaPlayer.getExoPlayer();
                exo.p(exo.getCurrentMediaItemIndex(), 4, -9223372036854775807L, false);
            }

            // paused is set true at the end of this block. Later READY events skip the report
            // until paused is false again.
            if (!svc.paused) {
                RadioData radio = svc.currentRadio;
                if (radio != null) {
                    RadioRepository repo = svc.apiClient;
                    repo.getClass();
                    String radioId = radio.getId();
                    if (radioId != null) {
                        // The reply is ignored.
                        repo.primaryApi.reportPlay(radioId).o(new EmptyCallback());
                    }
                }
            }

            // Log current position
            long position = svc.mediaPlayer.getExoPlayer().getCurrentPosition();
            AppLog.warn(position);

            // Log offset (live stream latency)
            StringBuilder offsetMsg = new StringBuilder("offset = ");
            z0_2 exo = svc.mediaPlayer.getExoPlayer();
            F0_2 timeline = exo.getCurrentTimeline();
            // Stays C.TIME_UNSET when the timeline is empty or the window start is unknown. The
            // value is only logged.
            long offset = -9223372036854775807L;
            if (!timeline.p()) {
                int windowIdx = exo.getCurrentMediaItemIndex();
                E0_2 window = (E0_2) exo.A_3;
                if (timeline.m(windowIdx, window, 0L).F != -9223372036854775807L) {
                    offset = J.w(window.G)
                           - window.F
                           - exo.getContentPosition();
                }
            }
            offsetMsg.append(offset);
            AppLog.verbose(offsetMsg.toString());

            // Log buffered position
            long bufferedPos = svc.mediaPlayer.getExoPlayer().getBufferedPosition();
            AppLog.verbose("buffered = " + bufferedPos);

            long bufferedAhead = bufferedPos - position;
            AppLog.info(bufferedAhead);

            // Log total buffered duration
            long totalBufferedMs = svc.mediaPlayer.getExoPlayer().getTotalBufferedDuration();
            AppLog.warn("buffered duration = " + totalBufferedMs);

            // Remember that this station has already been reported
            svc.paused = true;
        }
    }
}
