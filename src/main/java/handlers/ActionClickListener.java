/*
 * Toggles playback from the mini player. Each click asks the fragment's player service whether it
 * is playing, then pauses or plays it. It also swaps the button icon to show the action the next
 * click will take.
 */
package handlers;

import android.view.View;

import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.fragments.PlaybackControlsFragment;

/**
 * The mini player's play/pause button (kind 6; its body is app kind 5 of app/util/views/ClickHandler,
 * moved here where PlaybackControlsFragment names it): pauses a playing service, otherwise plays.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    /**
     * target must be the PlaybackControlsFragment whose playerService and playPauseButton are in
     * place before any click, since onClick casts it without a check.
     */
    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
                PlaybackControlsFragment playbackControlsFragment =
                        (PlaybackControlsFragment) target;
                if (playbackControlsFragment.playerService.isPlaying()) {
                    playbackControlsFragment.playerService.pause();
                    // The icon shows the next action, so a paused service gets the play icon.
                    playbackControlsFragment.playPauseButton.setImageDrawable(playbackControlsFragment.requireContext().getDrawable(
                            R.drawable.play_notification));
                    return;
                } else {
                    playbackControlsFragment.playerService.play();
                    playbackControlsFragment.playPauseButton.setImageDrawable(playbackControlsFragment.requireContext().getDrawable(
                            R.drawable.pause_notification));
                    return;
                }
    }
}
