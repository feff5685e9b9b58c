package app.playback;

import android.content.Intent;
import android.media.VolumeProvider;

import app.cast.CastConnection;
import app.cast.CastHub;
import app.castremote.RemoteClient;
import app.checks.CastPreconditions;
import app.log.AppLog;

import fm.radio.sanity.radiofm.PlayerService;

import zenvera.ExoMediaPlayer;

public final class CastAvailabilityListener implements ExoMediaPlayer.OnCastAvailabilityChangeListener {
    public final PlayerService service;

    public CastAvailabilityListener(PlayerService service) {
        this.service = service;
    }

    @Override
    public void onCastAvailabilityChange(boolean available) {
        AppUtilsKt.logMessage("setOnCastAvailabilityChangeListener " + available);
        AppLog.info("setOnCastAvailabilityChangeListener " + available);
        PlayerService playerService = this.service;
        playerService.cachedSong = playerService.pendingSong;
        playerService.handler.removeCallbacks(playerService.stopRunnable);
        // Cancels any pending stop and schedules a single new one 10 seconds from now.
        playerService.handler.postDelayed(playerService.stopRunnable, 10000L);
        if (!available) {
            playerService.pausePlayback();
            playerService.updateForeground();
        } else {
            playerService.mediaSession.K(true);
            playerService.updateForeground();
            CastConnection castSession = CastHub.getInstance(playerService).getSessions().getCurrentSession();
            if (castSession != null) {
                // The cast remote client must be read on the main thread.
                CastPreconditions.checkMainThread("Must be called from the main thread.");
                RemoteClient torneyClient = castSession.remoteClient;
                double volume;
                if (torneyClient != null && torneyClient.isConnected()) {
                    CastPreconditions.checkState("Not connected to device", torneyClient.isConnected());
                    volume = torneyClient.volume;
                } else {
                    // With no connected remote client, the controller starts at volume 0.
                    volume = 0.0;
                }
                // Cast volume is 0.0 to 1.0. At 0.55, the level is 11 of 20.
                int volumeLevel = (int) (volume * 20.0);
                android.support.v4.media.session.r_2 volumeController = (android.support.v4.media.session.r_2) playerService.mediaSession.B;
                VolumeController controller =
                        new VolumeController(volumeLevel, castSession);
                VolumeProvider provider = controller.getVolumeProvider();
                // Routes system volume keys to the cast device through this provider.
                volumeController.a.setPlaybackToRemote(provider);
            }
        }
        playerService.loading = false;
        Intent intent = new Intent();
        intent.setAction("radio.fm.LOADED_ACTION");
        // setPackage limits the broadcast to this app's receivers.
        intent.setPackage(playerService.getPackageName());
        playerService.sendBroadcast(intent);
        // The state passed is 3 when playback should continue and 2 otherwise.
        if (playerService.shouldPlay) {
            playerService.updatePlaybackState(3);
        } else {
            playerService.updatePlaybackState(2);
        }
        playerService.mediaSessionHelper.setPlayer(playerService.mediaPlayer.getCurrentPlayer());
        playerService.sendGuiUpdate();
    }
}
