/*
 * One receiver class serves several unrelated listeners: the constructor's kind picks a branch of
 * onReceive, and target is the object that branch casts and acts on. The kind 9 branch switches on
 * the broadcast's action and writes the player screen's views, aborting through throwUninitialized
 * when a view field is unset. It shares state with the activity: a station change sets its
 * position, and later GUI updates index its station list with it. The kind 16 branch tests extras
 * and actions one after another, so one broadcast can drive several updates. Any other kind
 * returns at once.
 */
package common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.media.Logger;
import app.media.PicassoProvider;
import app.playback.AppUtilsKt;

import com.squareup.picasso.RequestCreator;

import fm.radio.sanity.radiofm.PlayerService;
import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.activities.CoverLoadCallback;
import fm.radio.sanity.radiofm.activities.PlayerActivity;
import fm.radio.sanity.radiofm.apis.models.RadioData;
import fm.radio.sanity.radiofm.fragments.PlaybackControlsFragment;
import fm.radio.sanity.radiofm.utils.PlayLoadingRingView;

import java.util.List;
import java.util.Objects;

/**
 * The app kinds of app/bridge/MultiplexReceiver, moved here where their callers look for them.
 * Kind 8: headphones unplugged (AUDIO_BECOMING_NOISY) pause the service. Kind 9: the player
 * screen follows the service's broadcasts. Kind 16: the mini player follows them.
 */
public final class StateReceiver extends BroadcastReceiver {
    /**
     * Log tag built from this class, used by the cover messages in kinds 9 and 16.
     */
    private static final String TAG = Logger.getTag(StateReceiver.class);
    /**
     * Fixed at construction and read on every broadcast; the same instance always takes the same
     * branch.
     */
    public final int kind;
    /**
     * Public and mutable, so it can be set after the one-argument constructor. Kinds 9 and 16 drop
     * broadcasts while it is null, but kind 8 calls pause on it directly, so a kind 8 receiver
     * needs its service set before any broadcast arrives.
     */
    public Object target;

    /**
     * Leaves target null; the caller assigns it through the public field.
     */
    public StateReceiver(int kind) {
        this.kind = kind;
    }

    /**
     * Sets the branch and the object it acts on together, so the receiver is ready at once.
     */
    public StateReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kinds 9 and 16 change views, so they depend on delivery on the main thread, which is the
     * default for a receiver registered without a handler.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Every path of case 9 ends in return, which keeps it from falling through into case 16.
        switch (this.kind) {
            // No action or extra is checked, so any broadcast this receiver is registered for
            // pauses the service.
            case 8:
                ((PlayerService) this.target).pause();
                return;
            case 9:
                // Both checks throw NullPointerException naming the parameter if the system passes
                // null.
                Objects.requireNonNull(context, "context");
                Objects.requireNonNull(intent, "intent");
                // A target of another type fails this cast with ClassCastException; a null target
                // passes and is dropped just below.
                PlayerActivity playerActivity = (PlayerActivity) this.target;
                // A missing or finishing activity drops the broadcast before any view is touched.
                if (playerActivity == null || playerActivity.isFinishing()) {
                    return;
                }
                String action = intent.getAction();
                // A broadcast with no action is treated like an unknown action and asks the
                // service to resend its info.
                if (action == null) {
                    PlayerService.sendInfo(playerActivity);
                    return;
                }
                // Actions are matched as exact, case-sensitive strings, so a sender must use these
                // values verbatim to reach a specific case.
                switch (action) {
                    case "radio.fm.RADIO_CHANGED_ACTION":
                        // Without a bound service or a current station, the new station cannot be
                        // found, and the screen stays as it was.
                        PlayerService playerService = playerActivity.service;
                        if (playerService != null) {
                            RadioData radioData = playerService.currentRadio;
                            if (radioData == null) {
                                return;
                            }
                            List<RadioData> radios = playerActivity.radioDataList;
                            // Fails fast with NullPointerException if the activity's station list
                            // was never set.
                            Objects.requireNonNull(radios);
                            // Position is reassigned here, and GUI_UPDATE later indexes radioList
                            // with it. A station not in this activity's list makes it -1, so the
                            // activity finishes instead of indexing with -1.
                            int stationIndex = radios.indexOf(radioData);
                            playerActivity.position = stationIndex;
                            if (stationIndex == -1) {
                                // After finish, isFinishing is true, so later broadcasts to this
                                // receiver are dropped by the check at the top of this branch.
                                playerActivity.finish();
                                return;
                            }
                            // The favicon is remembered so that GUI_UPDATE can skip reloading a
                            // cover URL that is only the station icon.
                            playerActivity.favicon = radios.get(stationIndex).getFavicon();
                            // The info request comes before the colour, cover and favourite
                            // refresh, which read the newly chosen position.
                            PlayerService.sendInfo(playerActivity);
                            playerActivity.applyPaletteColor();
                            playerActivity.loadCover();
                            playerActivity.updateFavouriteButton();
                            return;
                        }
                        return;
                    case "radio.fm.LOADED_ACTION":
                        // A screen without a loading ring ignores LOADED; with one, the ring is
                        // handed to scheduleHide rather than hidden directly.
                        PlayLoadingRingView ringToHide = playerActivity.loadingRing;
                        if (ringToHide != null) {
                            ringToHide.scheduleHide();
                            return;
                        }
                        return;
                    // Cast connect and disconnect are listed only so they return here without
                    // reaching default and its info request.
                    case "radio.fm.CHROMECAST_DISCONNECTED_ACTION":
                        return;
                    case "radio.fm.ERROR_ACTION":
                        // An error hides the ring if present, then shows a short toast with the
                        // activity as context, then closes the screen.
                        PlayLoadingRingView ringToHideOnError = playerActivity.loadingRing;
                        if (ringToHideOnError != null) {
                            ringToHideOnError.scheduleHide();
                        }
                        Toast.makeText(playerActivity, R.string.stream_error, Toast.LENGTH_SHORT).show();
                        playerActivity.finish();
                        return;
                    case "radio.fm.CHROMECAST_CONNECTED_ACTION":
                        return;
                    // No extra is required: a GUI update with none changes no text, yet the
                    // bitrate block at the end still runs.
                    case "radio.fm.GUI_UPDATE_ACTION":
                        // Each extra is applied independently, so one broadcast may update any
                        // subset of the views. The title is applied first so the track comparison
                        // below sees the new title.
                        if (intent.hasExtra("radio.fm.TITLE_EXTRA")) {
                            TextView textView = playerActivity.tvTitle;
                            if (textView == null) {
                                // An unset view field aborts the rest of this broadcast with
                                // IllegalStateException; views already written earlier in the same
                                // broadcast keep their new values.
                                throwUninitialized("tvTitle");
                                throw null;
                            }
                            // A title extra whose value is null leaves the view empty, as setText
                            // treats null as an empty string.
                            textView.setText(intent.getStringExtra("radio.fm.TITLE_EXTRA"));
                        }
                        // The btSpotify button's look is refreshed with every cover extra,
                        // whatever the URL.
                        if (intent.hasExtra("radio.fm.COVER_URL_EXTRA")) {
                            PlayerService spotifyService = playerActivity.service;
                            // With no pending song the Spotify button is dimmed to 40% alpha.
                            // Otherwise it gets full alpha and a different tint.
                            if (spotifyService == null || spotifyService.spotifySong == null) {
                                View spotifyView = playerActivity.btSpotify;
                                if (spotifyView == null) {
                                    throwUninitialized("btSpotify");
                                    throw null;
                                }
                                // Alpha and tint are both set in each branch, so the button never
                                // keeps half of the other branch's look.
                                spotifyView.setAlpha(0.4f);
                                ImageView spotifyButton = playerActivity.btSpotify;
                                if (spotifyButton == null) {
                                    throwUninitialized("btSpotify");
                                    throw null;
                                }
                                // SRC_ATOP keeps the icon's shape and paints its opaque pixels
                                // white.
                                spotifyButton.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                            } else {
                                ImageView spotifyButton = playerActivity.btSpotify;
                                if (spotifyButton == null) {
                                    throwUninitialized("btSpotify");
                                    throw null;
                                }
                                // The one-argument setColorFilter also uses SRC_ATOP, so the icon
                                // turns solid green.
                                spotifyButton.setColorFilter(Color.GREEN);
                                View spotifyView = playerActivity.btSpotify;
                                if (spotifyView == null) {
                                    throwUninitialized("btSpotify");
                                    throw null;
                                }
                                spotifyView.setAlpha(1.0f);
                            }
                            String coverUrl = intent.getStringExtra("radio.fm.COVER_URL_EXTRA");
                            // A cover extra that is present but null throws NullPointerException
                            // here, before any cover work.
                            Objects.requireNonNull(coverUrl);
                            Logger.verbose(TAG, "cover = ".concat(coverUrl));
                            // An empty URL, or one equal to the current favicon URL, leaves the
                            // cover as it is.
                            if (!coverUrl.equals(playerActivity.favicon) && coverUrl.length() > 0) {
                                // The cover view is read several times and each read is checked on
                                // its own, so an unset field aborts before the Picasso request is
                                // started by into.
                                View coverView = playerActivity.ivCover;
                                if (coverView == null) {
                                    throwUninitialized("ivCover");
                                    throw null;
                                }
                                coverView.getWidth();
                                // fit(), which scales the image to the view, is added only when
                                // the view already has a nonzero height and width; otherwise the
                                // image loads at its own size.
                                RequestCreator coverRequest = PicassoProvider.getPicasso(context).load(coverUrl);
                                View coverForHeight = playerActivity.ivCover;
                                if (coverForHeight == null) {
                                    throwUninitialized("ivCover");
                                    throw null;
                                } else if (coverForHeight.getHeight() > 0) {
                                    View coverForWidth = playerActivity.ivCover;
                                    if (coverForWidth == null) {
                                        throwUninitialized("ivCover");
                                        throw null;
                                    }
                                    if (coverForWidth.getWidth() > 0) {
                                        coverRequest.fit();
                                    }
                                }
                                ImageView coverTarget = playerActivity.ivCover;
                                if (coverTarget == null) {
                                    throwUninitialized("ivCover");
                                    throw null;
                                }
                                // The callback receives the URL, so it can check which request it
                                // belongs to.
                                coverRequest.into(coverTarget, new CoverLoadCallback(playerActivity, coverUrl, context));
                            }
                        }
                        if (intent.hasExtra("radio.fm.TRACK_EXTRA")) {
                            String track = intent.getStringExtra("radio.fm.TRACK_EXTRA");
                            Objects.requireNonNull(track);
                            // The track replaces the activity's stored title even when it is
                            // empty.
                            playerActivity.title = track;
                            // The track goes to the description unless it is empty or already shown as the title.
                            boolean showTrack = false;
                            // An empty track never goes to the description.
                            if (track.length() > 0) {
                                // activityTitle is the track just stored, so this compares the
                                // track with the title view's text, which the title extra above
                                // may have just changed.
                                String activityTitle = playerActivity.title;
                                TextView titleView = playerActivity.tvTitle;
                                if (titleView == null) {
                                    throwUninitialized("tvTitle");
                                    throw null;
                                }
                                // A track equal to the current title text is treated as already
                                // shown. The country is shown in its place.
                                showTrack = !Objects.equals(activityTitle, titleView.getText());
                            }
                            // For example, a title view showing "Rock FM" with track "Rock FM"
                            // leads to the country branch, while track " Song " shows "Song" in
                            // the description.
                            if (showTrack) {
                                View descView = playerActivity.tvDesc;
                                if (descView == null) {
                                    throwUninitialized("tvDesc");
                                    throw null;
                                } else if (descView.getVisibility() == View.GONE) {
                                    View hiddenDesc = playerActivity.tvDesc;
                                    if (hiddenDesc == null) {
                                        throwUninitialized("tvDesc");
                                        throw null;
                                    }
                                    hiddenDesc.setVisibility(View.VISIBLE);
                                }
                                String trimmedTitle = playerActivity.title.trim();
                                TextView descText = playerActivity.tvDesc;
                                if (descText == null) {
                                    throwUninitialized("tvDesc");
                                    throw null;
                                } else if (!Objects.equals(trimmedTitle, descText.getText())) {
                                    TextView descToUpdate = playerActivity.tvDesc;
                                    if (descToUpdate == null) {
                                        throwUninitialized("tvDesc");
                                        throw null;
                                    }
                                    descToUpdate.setText(trimmedTitle);
                                }
                            } else {
                                // Fallback: the station's country goes in the description, which
                                // is hidden (GONE) when the country is empty. This indexes
                                // radioList by position, so position must be valid here.
                                List<RadioData> radios = playerActivity.radioDataList;
                                Objects.requireNonNull(radios);
                                String country = radios.get(playerActivity.position).getCountry();
                                // A station whose country is null throws NullPointerException
                                // here.
                                Objects.requireNonNull(country);
                                if (country.length() > 0) {
                                    TextView countryView = playerActivity.tvDesc;
                                    if (countryView == null) {
                                        throwUninitialized("tvDesc");
                                        throw null;
                                    }
                                    countryView.setText(country);
                                    View descView = playerActivity.tvDesc;
                                    if (descView == null) {
                                        throwUninitialized("tvDesc");
                                        throw null;
                                    } else if (descView.getVisibility() == View.GONE) {
                                        View hiddenDesc = playerActivity.tvDesc;
                                        if (hiddenDesc == null) {
                                            throwUninitialized("tvDesc");
                                            throw null;
                                        }
                                        hiddenDesc.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    View descView = playerActivity.tvDesc;
                                    if (descView == null) {
                                        throwUninitialized("tvDesc");
                                        throw null;
                                    }
                                    descView.setVisibility(View.GONE);
                                }
                            }
                        }
                        // The stored artist keeps even an empty value, and an empty one hides the
                        // view rather than showing blank text.
                        if (intent.hasExtra("radio.fm.ARTIST_EXTRA")) {
                            String artist = intent.getStringExtra("radio.fm.ARTIST_EXTRA");
                            Objects.requireNonNull(artist);
                            playerActivity.artist = artist;
                            if (artist.length() > 0) {
                                View artistView = playerActivity.tvArtist;
                                if (artistView == null) {
                                    throwUninitialized("tvArtist");
                                    throw null;
                                }
                                artistView.setVisibility(View.VISIBLE);
                                TextView artistText = playerActivity.tvArtist;
                                if (artistText == null) {
                                    throwUninitialized("tvArtist");
                                    throw null;
                                }
                                artistText.setText(playerActivity.artist);
                            } else {
                                View artistView = playerActivity.tvArtist;
                                if (artistView == null) {
                                    throwUninitialized("tvArtist");
                                    throw null;
                                }
                                artistView.setVisibility(View.GONE);
                            }
                        }
                        // The artist and programme extras both write the artist view. When both
                        // arrive together, the programme title wins because it is applied last.
                        if (intent.hasExtra("radio.fm.CURRENT_PROGRAMME_TITLE_EXTRA")) {
                            String programmeTitle = intent.getStringExtra("radio.fm.CURRENT_PROGRAMME_TITLE_EXTRA");
                            Objects.requireNonNull(programmeTitle);
                            // Stored even when empty. An empty programme title hides the artist
                            // view, so with artist "X" and an empty programme in one broadcast,
                            // the artist view ends hidden.
                            playerActivity.description = programmeTitle;
                            if (programmeTitle.length() > 0) {
                                View artistView = playerActivity.tvArtist;
                                if (artistView == null) {
                                    throwUninitialized("tvArtist");
                                    throw null;
                                }
                                artistView.setVisibility(View.VISIBLE);
                                TextView artistText = playerActivity.tvArtist;
                                if (artistText == null) {
                                    throwUninitialized("tvArtist");
                                    throw null;
                                }
                                artistText.setText(playerActivity.description);
                            } else {
                                View artistView = playerActivity.tvArtist;
                                if (artistView == null) {
                                    throwUninitialized("tvArtist");
                                    throw null;
                                }
                                artistView.setVisibility(View.GONE);
                            }
                        }
                        // The bitrate is looked up in radioList at position, only while the
                        // service has a current radio.
                        if (playerActivity.btPlay != null) {
                            // Reached for every GUI update regardless of its extras; the enclosing
                            // check only needs the play button to exist.
                            PlayerService bitrateService = playerActivity.service;
                            if (bitrateService != null && bitrateService.currentRadio != null) {
                                List<RadioData> radios = playerActivity.radioDataList;
                                Objects.requireNonNull(radios);
                                // The formatted value, not the raw bitrate, is what the empty and
                                // "unknown" checks below test.
                                String bitrate = AppUtilsKt.formatVersion(radios.get(playerActivity.position).getBitrate());
                                // An empty or "unknown" bitrate uses INVISIBLE, not GONE, so the
                                // view keeps its layout space.
                                if (bitrate.length() == 0 || bitrate.equals("unknown")) {
                                    TextView bitrateView = playerActivity.tvBitrate;
                                    if (bitrateView == null) {
                                        throwUninitialized("tvBitrate");
                                        throw null;
                                    }
                                    bitrateView.setVisibility(View.INVISIBLE);
                                    // These returns end GUI_UPDATE; the bitrate block is last, so
                                    // no other update is skipped.
                                    return;
                                }
                                TextView bitrateView = playerActivity.tvBitrate;
                                if (bitrateView == null) {
                                    throwUninitialized("tvBitrate");
                                    throw null;
                                }
                                bitrateView.setVisibility(View.VISIBLE);
                                TextView bitrateText = playerActivity.tvBitrate;
                                if (bitrateText == null) {
                                    throwUninitialized("tvBitrate");
                                    throw null;
                                }
                                // For example, a formatted bitrate of "128" is shown as "( 128
                                // kbps )".
                                bitrateText.setText("( " + bitrate + " kbps )");
                                return;
                            }
                        }
                        return;
                    case "radio.fm.PLAY_ACTION":
                        // The icon changes only when the playing state flips, so repeated PLAY or
                        // PAUSE broadcasts are no-ops.
                        if (!playerActivity.playing) {
                            // The flag flips before the icon is set, so an unset button field
                            // throws with the state already marked as playing.
                            playerActivity.playing = true;
                            ImageView playButton = playerActivity.btPlay;
                            if (playButton == null) {
                                throwUninitialized("btPlay");
                                throw null;
                            }
                            playButton.setImageResource(R.drawable.pause);
                            return;
                        }
                        return;
                    case "radio.fm.PAUSE_ACTION":
                        // PAUSE mirrors PLAY: the play icon is set only on a change from playing
                        // to paused, and the flag is cleared first.
                        if (playerActivity.playing) {
                            playerActivity.playing = false;
                            ImageView playButton = playerActivity.btPlay;
                            if (playButton == null) {
                                throwUninitialized("btPlay");
                                throw null;
                            }
                            playButton.setImageResource(R.drawable.play);
                            return;
                        }
                        return;
                    case "radio.fm.DELETE_ACTION":
                        // A delete closes the player screen without asking the service for
                        // anything.
                        playerActivity.finish();
                        return;
                    case "radio.fm.LOADING_ACTION":
                        // LOADING only shows the ring; LOADED and ERROR are the actions that hide
                        // it.
                        PlayLoadingRingView ringToShow = playerActivity.loadingRing;
                        if (ringToShow != null) {
                            ringToShow.show();
                        }
                        return;
                    default:
                        // Registering this receiver for actions not listed above therefore causes
                        // an info request for each such broadcast.
                        PlayerService.sendInfo(playerActivity);
                        return;
                }
            // Kind 16 uses separate if statements instead of a switch, so one broadcast can update
            // the texts, the cover and the play button in one pass.
            case 16:
                PlaybackControlsFragment playbackControlsFragment = (PlaybackControlsFragment) this.target;
                // This check also keeps the later getAction().equals calls from running on a null
                // action.
                if (playbackControlsFragment == null || intent.getAction() == null) {
                    return;
                }
                // A track extra takes precedence: the title view shows the track and the artist
                // view shows the station title. Without a track, title and artist are shown only
                // for GUI_UPDATE.
                if (intent.hasExtra("radio.fm.TRACK_EXTRA")) {
                    String track = intent.getStringExtra("radio.fm.TRACK_EXTRA");
                    // With TRACK "Song" and TITLE "Station FM", the title view shows "Song" and
                    // the artist view "Station FM".
                    playbackControlsFragment.titleView.setText(track);
                    if (intent.hasExtra("radio.fm.TITLE_EXTRA")) {
                        playbackControlsFragment.artistView.setText(intent.getStringExtra("radio.fm.TITLE_EXTRA"));
                    }
                } else if (intent.getAction().equals("radio.fm.GUI_UPDATE_ACTION") && intent.hasExtra("radio.fm.TITLE_EXTRA")) {
                    String title = intent.getStringExtra("radio.fm.TITLE_EXTRA");
                    playbackControlsFragment.titleView.setText(title);
                    // ARTIST_EXTRA is read only on this path, so a broadcast that carries a track
                    // ignores any artist it also carries.
                    if (intent.hasExtra("radio.fm.ARTIST_EXTRA")) {
                        String artist = intent.getStringExtra("radio.fm.ARTIST_EXTRA");
                        playbackControlsFragment.artistView.setText(artist);
                    }
                }
                if (intent.hasExtra("radio.fm.COVER_URL_EXTRA")) {
                    String coverUrl = intent.getStringExtra("radio.fm.COVER_URL_EXTRA");
                    // The URL is logged before the comparison, so repeats and empty URLs are
                    // logged too; a cover extra must be non-null, since equals is called on it.
                    AppUtilsKt.logMessage(coverUrl);
                    // Art is reloaded only for a non-empty URL different from the one currently
                    // shown.
                    if (!coverUrl.equals(playbackControlsFragment.lastArtUrl) && !coverUrl.isEmpty()) {
                        Logger.info(TAG, "cover loading");
                        AppUtilsKt.logMessage("width = " + playbackControlsFragment.albumArtView.getWidth());
                        // This branch compares with lastArtUrl but does not set it; whether a
                        // repeat of this URL is skipped next time depends on loadAlbumArt.
                        playbackControlsFragment.loadAlbumArt(coverUrl);
                    }
                }
                if (intent.getAction().equals("radio.fm.PAUSE_ACTION")) {
                    // requireContext throws IllegalStateException if the fragment is no longer
                    // attached when the broadcast arrives.
                    playbackControlsFragment.playPauseButton.setImageDrawable(playbackControlsFragment.requireContext().getDrawable(R.drawable.play_notification));
                }
                if (intent.getAction().equals("radio.fm.PLAY_ACTION")) {
                    // PLAY shows the pause icon and PAUSE the play icon; no flag is kept, so
                    // repeated broadcasts simply set the same drawable again.
                    playbackControlsFragment.playPauseButton.setImageDrawable(playbackControlsFragment.requireContext().getDrawable(R.drawable.pause_notification));
                }
                if (intent.getAction().equals("radio.fm.ERROR_ACTION")) {
                    // The fragment's view is hidden only if it has been created; the shared flag
                    // is set either way.
                    View fragmentView = playbackControlsFragment.getView();
                    if (fragmentView != null) {
                        fragmentView.setVisibility(View.GONE);
                    }
                    // hidden is a static field, so setting it on error affects every
                    // PlaybackControlsFragment, not just this one.
                    PlaybackControlsFragment.hidden = true;
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Always throws IllegalStateException naming the unset field. Java cannot tell that it never
     * returns, so every caller follows it with throw null to end that path.
     */
    private static void throwUninitialized(String name) {
        throw new IllegalStateException("lateinit property " + name + " has not been initialized");
    }
}
