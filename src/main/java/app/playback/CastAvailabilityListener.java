/*
 * Reacts to the media player reporting that casting became available or unavailable. It restarts
 * the service's delayed stop timer, then either pauses or moves the media session to remote
 * playback with a Cast-backed volume provider. It then clears the loading flag, broadcasts the
 * loaded action and sets the session state from shouldPlay. Finally it points the session helper
 * at the player now in use and refreshes the GUI. Every step works on shared PlayerService fields,
 * so the service's handler, session and player must already exist.
 */
package app.playback;

import android.content.Intent;
import android.support.v4.media.session.PlaybackStateCompat;
import androidx.media.VolumeProviderCompat;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.common.internal.Preconditions;

import app.media.Logger;

import java.io.IOException;

import fm.radio.sanity.radiofm.PlayerService;

import zenvera.ExoMediaPlayer;

public final class CastAvailabilityListener implements ExoMediaPlayer.OnCastAvailabilityChangeListener {
    private static final String TAG = Logger.getTag(CastAvailabilityListener.class);
    public final PlayerService service;

    public CastAvailabilityListener(PlayerService service) {
        this.service = service;
    }

    @Override
    public void onCastAvailabilityChange(boolean available) {
        AppUtilsKt.logMessage("setOnCastAvailabilityChangeListener " + available);
        Logger.info(TAG, "setOnCastAvailabilityChangeListener " + available);
        PlayerService playerService = this.service;
        playerService.lastSpotifySong = playerService.spotifySong;
        // Removing before posting keeps a single pending stopRunnable and restarts its 10 second
        // delay on each availability change.
        playerService.handler.removeCallbacks(playerService.stopRunnable);
        playerService.handler.postDelayed(playerService.stopRunnable, 10000L);
        if (!available) {
            playerService.pause();
            playerService.updateNotification();
        } else {
            playerService.mediaSession.setActive(true);
            playerService.updateNotification();
            CastSession castSession = CastContext.getSharedInstance(playerService).getSessionManager().getCurrentCastSession();
            if (castSession != null) {
                Preconditions.checkMainThread("Must be called from the main thread.");
                double volume;
                if (castSession.isConnected()) {
                    volume = castSession.getVolume();
                } else {
                    volume = 0.0;
                }
                // The Cast volume is a fraction that is scaled and truncated to 0 to 20; for
                // example, 0.57 gives 11.4 and so 11. A disconnected session starts at 0.
                int volumeLevel = (int) (volume * 20.0);
                // Cast sessions use relative volume control and a scale of 0 to 20.
                VolumeProviderCompat provider = new VolumeProviderCompat(VolumeProviderCompat.VOLUME_CONTROL_RELATIVE, 20, volumeLevel) {
                    @Override
                    public void onAdjustVolume(int delta) {
                        if (castSession.isConnected()) {
                            // Clamps the step to the provider's range: for example, 19 plus 3
                            // gives min(22, 20) = 20, sent to Cast as 1.0. The local level changes
                            // only after setVolume succeeds, so a failed call leaves it as it was.
                            int clampedVolume = Math.max(0, Math.min(getCurrentVolume() + delta, getMaxVolume()));
                            try {
                                castSession.setVolume(clampedVolume / (double) getMaxVolume());
                                setCurrentVolume(clampedVolume);
                            } catch (IOException exception) {
                                Logger.info(TAG, "Cast volume change failed: " + exception);
                            }
                        }
                    }
                };
                playerService.mediaSession.setPlaybackToRemote(provider);
            }
        }
        playerService.loading = false;
        Intent intent = new Intent();
        intent.setAction("radio.fm.LOADED_ACTION");
        // Setting the package limits the broadcast to receivers inside the app itself.
        intent.setPackage(playerService.getPackageName());
        playerService.sendBroadcast(intent);
        // The state passed is playing when playback should continue and paused otherwise.
        if (playerService.shouldPlay) {
            playerService.setPlaybackState(PlaybackStateCompat.STATE_PLAYING);
        } else {
            playerService.setPlaybackState(PlaybackStateCompat.STATE_PAUSED);
        }
        playerService.mediaSessionHelper.setPlayer(playerService.exoMediaPlayer.getCurrentPlayer());
        playerService.sendGuiUpdate();
    }
}
