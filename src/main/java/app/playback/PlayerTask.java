/*
 * Runs one of two PlayerService actions chosen by kind: 0 ends the ad mute and drops any pending
 * unmute callback, and every other value refreshes the programme.
 */
package app.playback;

import fm.radio.sanity.radiofm.PlayerService;

public final class PlayerTask implements Runnable {
    public final int kind;
    public final PlayerService service;

    public PlayerTask(PlayerService service, int kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public void run() {
        PlayerService serviceInstance = this.service;
        switch (kind) {
            case 0:
                serviceInstance.adMuted = false;
                if (serviceInstance.handler != null) {
                    serviceInstance.handler.removeCallbacks(serviceInstance.adUnmuteRunnable);
                }
                // adMuted was cleared just above, so this sets full volume 1.0, and only when both
                // the player and its ExoPlayer exist.
                if (serviceInstance.exoMediaPlayer != null && serviceInstance.exoMediaPlayer.getExoPlayer() != null) {
                    float volumeLevel = serviceInstance.adMuted ? 0.0f : 1.0f;
                    serviceInstance.exoMediaPlayer.getExoPlayer().setVolume(volumeLevel);
                }
                return;
            default:
                serviceInstance.updateProgramme();
        }
    }
}
