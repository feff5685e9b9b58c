/*
 * Builds the PlayerActivity intent from the fragment's bound PlayerService, putting its playlist
 * under "RADIO_DATA_EXTRA" before starting the screen.
 */
package fm.radio.sanity.radiofm.fragments;

import android.content.Intent;
import android.view.View;

import app.playback.AppUtilsKt;

import codec.PlaylistCodec;

import fm.radio.sanity.radiofm.PlayerService;
import fm.radio.sanity.radiofm.activities.PlayerActivity;
import fm.radio.sanity.radiofm.apis.models.Playlist;

/**
 * A tap on the mini player opens the player screen with the playing playlist (the app kind 8 of
 * app/listeners/ViewClickListener, moved here).
 */
public final class OpenPlayerClickListener implements View.OnClickListener {
    public final PlaybackControlsFragment fragment;

    public OpenPlayerClickListener(PlaybackControlsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
				AppUtilsKt.logMessage("rootView.OnClickListener()");
				// requireContext() throws when the fragment is detached and a null playerService
				// throws on access; both end in the catch, which logs and reports instead of
				// crashing the click.
				try {
					Intent intent = new Intent(fragment.requireContext(), PlayerActivity.class);
					AppUtilsKt.logMessage("startActivity from PlaybackControlFragment");
					PlayerService service = fragment.playerService;
					// The extra carries what getUnmanagedCopy returns for service.playlist,
					// wrapped by PlaylistCodec, so PlayerActivity must unwrap it under the same
					// key.
					intent.putExtra("RADIO_DATA_EXTRA", PlaylistCodec.wrap((Playlist) service.playlistRepository.getUnmanagedCopy(service.playlist)));
					fragment.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
					AppUtilsKt.reportException(e);
				}
    }
}
