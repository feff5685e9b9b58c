package handlers;

import android.content.Intent;
import android.view.View;

import fm.radio.sanity.radiofm.PlayerService;
import fm.radio.sanity.radiofm.fragments.PlaybackControlsFragment;

/**
 * The mini player's play/pause button (kind 6): it sends pause to a playing service and play
 * otherwise.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public ActionClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        PlaybackControlsFragment fragment = (PlaybackControlsFragment) owner;
        PlayerService service = fragment.playerService;
        Intent intent = new Intent(fragment.requireContext(), PlayerService.class);
        intent.setAction(service != null && service.isPlaying()
                ? "sanity.radio.action.ACTION_PAUSE" : "sanity.radio.action.ACTION_PLAY");
        PlayerService.startServiceSafely(fragment.requireContext(), intent);
    }
}
