package fm.radio.sanity.radiofm.fragments;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.core.content.ContextCompat;

import app.media.PicassoProvider;
import app.playback.AppUtilsKt;
import app.playback.ServiceBinder;
import com.squareup.picasso.Callback;
import com.squareup.picasso.RequestCreator;
import common.StateReceiver;
import handlers.ActionClickListener;
import app.ui.PlayerServiceActivity;

import fm.radio.sanity.radiofm.PlayerService;
import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.apis.models.Playlist;
import fm.radio.sanity.radiofm.apis.models.RadioData;

public class PlaybackControlsFragment extends Fragment implements ServiceConnection {

    /**
     * The flag is static, so all instances share it; it starts true and records the last
     * show-or-hide decision made by updateUi or onServiceDisconnected.
     */
    public static boolean hidden = true;
    public ImageButton playPauseButton;
    public TextView titleView;
    public TextView artistView;
    public ImageView albumArtView;
    public String lastArtUrl = "";

    public PlayerService playerService;
    public boolean bound = false;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_playback_controls, parent, false);

        playPauseButton = rootView.findViewById(R.id.play_pause);
        playPauseButton.setEnabled(true);
        playPauseButton.setOnClickListener(playPauseListener);
        // The button icon is tinted with the theme's colorAccent, resolved through requireContext().
        int colorAccent = AppUtilsKt.themeColor(requireContext(), android.R.attr.colorAccent);
        playPauseButton.setColorFilter(colorAccent);

        titleView = rootView.findViewById(R.id.title);
        artistView = rootView.findViewById(R.id.artist);
        albumArtView = rootView.findViewById(R.id.album_art);

        rootView.setOnClickListener(new OpenPlayerClickListener(this));

        return rootView;
    }

    @Override
    public final void onDetach() {
        super.onDetach();

        // mediaReceiver is only assigned in onAttach, so it is null if onAttach never ran.
        if (mediaReceiver != null) {
            requireContext().unregisterReceiver(mediaReceiver);
        }
    }


    @Override
    public final void onStart() {
        super.onStart();
        if (requireContext() instanceof PlayerServiceActivity) {
            final PlayerServiceActivity activity = (PlayerServiceActivity) requireContext();
            playerService = activity.service;
            if (playerService != null) {
                bound = false;
                updateUi();
            } else {
                // With no ready service, the UI refresh waits for onServiceConnected.
                Intent intent = new Intent(requireContext(), PlayerService.class);
                requireContext().bindService(intent, this, Context.BIND_AUTO_CREATE);
                bound = true;
            }
        } else {
            Intent intent = new Intent(requireContext(), PlayerService.class);
            requireContext().bindService(intent, this, Context.BIND_AUTO_CREATE);
            bound = true;
        }

        // hidden holds the latest decision: on the direct path updateUi has just set it, and on
        // the binding path it comes from an earlier run or from its initial true.
        if (hidden) {
            getView().setVisibility(View.GONE);
        }
    }


    @Override
    public final void onStop() {
        super.onStop();
        if (bound) {
            requireContext().unbindService(this);
            bound = false;
        }
    }

    public final ActionClickListener playPauseListener = new ActionClickListener(6, this);

    public final void updateUi() {
        // The service is asked for a GUI update first; the bar's views are then filled from the
        // service's current state.
        playerService.sendGuiUpdate();
        // The bar is hidden when the repository has no entry for the current playlist or that
        // playlist has no stations; in that case no text, art or button state is updated.
        if (playerService.playlistRepository.getUnmanagedCopy(playerService.playlist) == null || ((Playlist) playerService.playlistRepository.getUnmanagedCopy(playerService.playlist)).getRadioDataList().isEmpty()) {
            if (getView() != null) {
                getView().setVisibility(View.GONE);
            }
            hidden = true;
            return;
        }

        if (getView() != null && getView().getVisibility() != View.VISIBLE) {
            getView().setVisibility(View.VISIBLE);
        }

        hidden = false;

        // playerService.position selects the station within the current playlist's list and is
        // expected to fall inside that list.
        final RadioData data = (RadioData) ((Playlist) playerService.playlistRepository.getUnmanagedCopy(playerService.playlist)).getRadioDataList().get(playerService.position);

        titleView.setText(data.getName());
        // The second line of the bar shows the station's country.
        artistView.setText(data.getCountry());

        loadAlbumArt(data.getFavicon());

        // The button shows pause while the player is playing and play otherwise, each with a
        // matching content description.
        if (playerService.isPlaying()) {
            playPauseButton.setImageDrawable(requireContext().getDrawable(R.drawable.ic_pause));
            playPauseButton.setContentDescription(requireContext().getString(R.string.cd_pause));
        } else {
            playPauseButton.setImageDrawable(requireContext().getDrawable(R.drawable.ic_play));
            playPauseButton.setContentDescription(requireContext().getString(R.string.cd_play));
        }
    }

    public final void loadAlbumArt(String icon) {
        // icon must be non-null; an empty string selects the bundled placeholder drawable instead
        // of a network load.
        if (icon.isEmpty()) {
            PicassoProvider.getPicasso(getContext()).load(R.drawable.placeholder_with_bck).into(albumArtView, null);
        } else {
            RequestCreator request = PicassoProvider.getPicasso(getContext()).load(icon);
            request.noFade();
            // Resizing to the view is requested only once the view has been measured; before
            // layout its width or height is 0, and the image then loads without resizing.
            if (albumArtView.getHeight() > 0 && albumArtView.getWidth() > 0) {
                request.fit();
            }
            request.into(albumArtView, new Callback() {
                @Override
                public void onError(Exception exception) {
                    exception.printStackTrace();
                    PlaybackControlsFragment fragment = PlaybackControlsFragment.this;
                    PicassoProvider.getPicasso(fragment.getContext()).load(R.drawable.placeholder_with_bck).into(fragment.albumArtView, null);
                }

                @Override
                public void onSuccess() {
                    PlaybackControlsFragment.this.lastArtUrl = icon;
                }
            });
        }
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        // The binder must be a ServiceBinder; its service field gives direct access to the running
        // PlayerService.
        ServiceBinder binder = (ServiceBinder) service;
        playerService = binder.service;
        bound = true;
        updateUi();
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Losing the service hides the bar and clears the reference until a new connection sets it
        // again.
        if (getView() != null) {
            getView().setVisibility(View.GONE);
        }
        hidden = true;
        playerService = null;
    }

    public StateReceiver mediaReceiver;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // Registering Media Receiver States
        IntentFilter intentFilter = new IntentFilter();
        // These thirteen action strings must match what the broadcasting side sends; any action
        // not listed here is never delivered to the receiver.
        intentFilter.addAction("radio.fm.GUI_UPDATE_ACTION");
        intentFilter.addAction("radio.fm.NEXT_ACTION");
        intentFilter.addAction("radio.fm.PREVIOUS_ACTION");
        intentFilter.addAction("radio.fm.PLAY_ACTION");
        intentFilter.addAction("radio.fm.PAUSE_ACTION");
        intentFilter.addAction("radio.fm.LOADED_ACTION");
        intentFilter.addAction("radio.fm.LOADING_ACTION");
        intentFilter.addAction("radio.fm.DELETE_ACTION");
        intentFilter.addAction("radio.fm.COMPLETE_ACTION");
        intentFilter.addAction("radio.fm.RADIO_CHANGED_ACTION");
        intentFilter.addAction("radio.fm.CHROMECAST_CONNECTED_ACTION");
        intentFilter.addAction("radio.fm.ERROR_ACTION");
        intentFilter.addAction("radio.fm.CHROMECAST_DISCONNECTED_ACTION");

        // The receiver is created once per fragment instance and reused if onAttach runs again.
        if (mediaReceiver == null) {
            mediaReceiver = new StateReceiver(16);
            mediaReceiver.target = this;
        }

        // On Android 13 (TIRAMISU) and later, registration goes through ContextCompat; older
        // versions use the plain registerReceiver call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.registerReceiver(requireContext(), mediaReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        } else {
            requireContext().registerReceiver(mediaReceiver, intentFilter);
        }
    }

}
