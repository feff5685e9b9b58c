package app.playback;

import com.google.android.exoplayer2.ForwardingPlayer;
import com.google.android.exoplayer2.Player;

import fm.radio.sanity.radiofm.PlayerService;

/**
 * The player the media session sees (the player role of app/delegates/TypedDelegate): it wraps the
 * ExoPlayer, but play and pause from session controllers go through the service, which also
 * keeps the notification, the noisy receiver and the last-played playlist in step.
 */
public final class ServicePlayer extends ForwardingPlayer {
    public final PlayerService service;

    public ServicePlayer(PlayerService service, Player player) {
        super(player);
        this.service = service;
    }

    @Override
    public void pause()
    {
        service.pause();
    }

    @Override
    public void play()
    {
        service.play();
    }

    /**
     * Like play and pause, this goes through the service rather than the engine.
     */
    @Override
    public void setPlayWhenReady(boolean playWhenReady)
    {
        if (!playWhenReady)
            service.pause();
        else
            service.play();
    }
}
