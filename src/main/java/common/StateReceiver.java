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
    private static final String TAG = Logger.getTag(StateReceiver.class);
    public final int kind;
    public Object target;

    public StateReceiver(int kind) {
        this.kind = kind;
    }

    public StateReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 8:
                ((PlayerService) this.target).pause();
                return;
            case 9:
                Objects.requireNonNull(context, "context");
                Objects.requireNonNull(intent, "intent");
                PlayerActivity playerActivity = (PlayerActivity) this.target;
                // A missing or finishing activity drops the broadcast before any view is touched.
                if (playerActivity == null || playerActivity.isFinishing()) {
                    return;
                }
                String action6 = intent.getAction();
                // A broadcast with no action is treated like an unknown action and asks the
                // service to resend its info.
                if (action6 == null) {
                    PlayerService.sendInfo(playerActivity);
                    return;
                }
                switch (action6) {
                    case "radio.fm.RADIO_CHANGED_ACTION":
                        PlayerService playerService = playerActivity.service;
                        if (playerService != null) {
                            RadioData radioData = playerService.currentRadio;
                            if (radioData == null) {
                                return;
                            }
                            List<RadioData> radios = playerActivity.radioDataList;
                            Objects.requireNonNull(radios);
                            // Position is reassigned here, and GUI_UPDATE later indexes radioList
                            // with it. A station not in this activity's list makes it -1, so the
                            // activity finishes instead of indexing with -1.
                            int indexOf = radios.indexOf(radioData);
                            playerActivity.position = indexOf;
                            if (indexOf == -1) {
                                playerActivity.finish();
                                return;
                            }
                            playerActivity.favicon = radios.get(indexOf).getFavicon();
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
                        PlayLoadingRingView playLoadingRingView = playerActivity.loadingRing;
                        if (playLoadingRingView != null) {
                            playLoadingRingView.scheduleHide();
                            return;
                        }
                        return;
                    case "radio.fm.CHROMECAST_DISCONNECTED_ACTION":
                        return;
                    case "radio.fm.ERROR_ACTION":
                        PlayLoadingRingView playLoadingRingView2 = playerActivity.loadingRing;
                        if (playLoadingRingView2 != null) {
                            playLoadingRingView2.scheduleHide();
                        }
                        Toast.makeText(playerActivity, R.string.stream_error, Toast.LENGTH_SHORT).show();
                        playerActivity.finish();
                        return;
                    case "radio.fm.CHROMECAST_CONNECTED_ACTION":
                        return;
                    case "radio.fm.GUI_UPDATE_ACTION":
                        // Each extra is applied independently, so one broadcast may update any
                        // subset of the views. The title is applied first so the track comparison
                        // below sees the new title.
                        if (intent.hasExtra("radio.fm.TITLE_EXTRA")) {
                            TextView textView = playerActivity.tvTitle;
                            if (textView == null) {
                                throwUninitialized("tvTitle");
                                throw null;
                            }
                            textView.setText(intent.getStringExtra("radio.fm.TITLE_EXTRA"));
                        }
                        if (intent.hasExtra("radio.fm.COVER_URL_EXTRA")) {
                            PlayerService playerService2 = playerActivity.service;
                            // With no pending song the Spotify button is dimmed to 40% alpha.
                            // Otherwise it gets full alpha and a different tint.
                            if (playerService2 == null || playerService2.spotifySong == null) {
                                View view = playerActivity.btSpotify;
                                if (view == null) {
                                    throwUninitialized("btSpotify");
                                    throw null;
                                }
                                view.setAlpha(0.4f);
                                ImageView imageView = playerActivity.btSpotify;
                                if (imageView == null) {
                                    throwUninitialized("btSpotify");
                                    throw null;
                                }
                                imageView.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                            } else {
                                ImageView imageView2 = playerActivity.btSpotify;
                                if (imageView2 == null) {
                                    throwUninitialized("btSpotify");
                                    throw null;
                                }
                                imageView2.setColorFilter(Color.GREEN);
                                View view2 = playerActivity.btSpotify;
                                if (view2 == null) {
                                    throwUninitialized("btSpotify");
                                    throw null;
                                }
                                view2.setAlpha(1.0f);
                            }
                            String stringExtra = intent.getStringExtra("radio.fm.COVER_URL_EXTRA");
                            Objects.requireNonNull(stringExtra);
                            Logger.verbose(TAG, "cover = ".concat(stringExtra));
                            // An empty URL, or one equal to the current favicon URL, leaves the
                            // cover as it is.
                            if (!stringExtra.equals(playerActivity.favicon) && stringExtra.length() > 0) {
                                View view3 = playerActivity.ivCover;
                                if (view3 == null) {
                                    throwUninitialized("ivCover");
                                    throw null;
                                }
                                view3.getWidth();
                                RequestCreator load = PicassoProvider.getPicasso(context).load(stringExtra);
                                View view4 = playerActivity.ivCover;
                                if (view4 == null) {
                                    throwUninitialized("ivCover");
                                    throw null;
                                } else if (view4.getHeight() > 0) {
                                    View view5 = playerActivity.ivCover;
                                    if (view5 == null) {
                                        throwUninitialized("ivCover");
                                        throw null;
                                    }
                                    if (view5.getWidth() > 0) {
                                        load.fit();
                                    }
                                }
                                ImageView imageView3 = playerActivity.ivCover;
                                if (imageView3 == null) {
                                    throwUninitialized("ivCover");
                                    throw null;
                                }
                                // The callback receives the URL, so it can check which request it
                                // belongs to.
                                load.into(imageView3, new CoverLoadCallback(playerActivity, stringExtra, context));
                            }
                        }
                        if (intent.hasExtra("radio.fm.TRACK_EXTRA")) {
                            String stringExtra2 = intent.getStringExtra("radio.fm.TRACK_EXTRA");
                            Objects.requireNonNull(stringExtra2);
                            playerActivity.title = stringExtra2;
                            // The track goes to the description unless it is empty or already shown as the title.
                            boolean showTrack = false;
                            // An empty track never goes to the description.
                            if (stringExtra2.length() > 0) {
                                String str = playerActivity.title;
                                TextView textView2 = playerActivity.tvTitle;
                                if (textView2 == null) {
                                    throwUninitialized("tvTitle");
                                    throw null;
                                }
                                // A track equal to the current title text is treated as already
                                // shown. The country is shown in its place.
                                showTrack = !Objects.equals(str, textView2.getText());
                            }
                            if (showTrack) {
                                View view6 = playerActivity.tvDesc;
                                if (view6 == null) {
                                    throwUninitialized("tvDesc");
                                    throw null;
                                } else if (view6.getVisibility() == View.GONE) {
                                    View view7 = playerActivity.tvDesc;
                                    if (view7 == null) {
                                        throwUninitialized("tvDesc");
                                        throw null;
                                    }
                                    view7.setVisibility(View.VISIBLE);
                                }
                                String trim = playerActivity.title.trim();
                                TextView textView3 = playerActivity.tvDesc;
                                if (textView3 == null) {
                                    throwUninitialized("tvDesc");
                                    throw null;
                                } else if (!Objects.equals(trim, textView3.getText())) {
                                    TextView textView4 = playerActivity.tvDesc;
                                    if (textView4 == null) {
                                        throwUninitialized("tvDesc");
                                        throw null;
                                    }
                                    textView4.setText(trim);
                                }
                            } else {
                                // Fallback: the station's country goes in the description, which
                                // is hidden (GONE) when the country is empty. This indexes
                                // radioList by position, so position must be valid here.
                                List<RadioData> list = playerActivity.radioDataList;
                                Objects.requireNonNull(list);
                                String country = list.get(playerActivity.position).getCountry();
                                Objects.requireNonNull(country);
                                if (country.length() > 0) {
                                    TextView textView5 = playerActivity.tvDesc;
                                    if (textView5 == null) {
                                        throwUninitialized("tvDesc");
                                        throw null;
                                    }
                                    textView5.setText(country);
                                    View view8 = playerActivity.tvDesc;
                                    if (view8 == null) {
                                        throwUninitialized("tvDesc");
                                        throw null;
                                    } else if (view8.getVisibility() == View.GONE) {
                                        View view9 = playerActivity.tvDesc;
                                        if (view9 == null) {
                                            throwUninitialized("tvDesc");
                                            throw null;
                                        }
                                        view9.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    View view10 = playerActivity.tvDesc;
                                    if (view10 == null) {
                                        throwUninitialized("tvDesc");
                                        throw null;
                                    }
                                    view10.setVisibility(View.GONE);
                                }
                            }
                        }
                        if (intent.hasExtra("radio.fm.ARTIST_EXTRA")) {
                            String stringExtra3 = intent.getStringExtra("radio.fm.ARTIST_EXTRA");
                            Objects.requireNonNull(stringExtra3);
                            playerActivity.artist = stringExtra3;
                            if (stringExtra3.length() > 0) {
                                View view11 = playerActivity.tvArtist;
                                if (view11 == null) {
                                    throwUninitialized("tvArtist");
                                    throw null;
                                }
                                view11.setVisibility(View.VISIBLE);
                                TextView textView6 = playerActivity.tvArtist;
                                if (textView6 == null) {
                                    throwUninitialized("tvArtist");
                                    throw null;
                                }
                                textView6.setText(playerActivity.artist);
                            } else {
                                View view12 = playerActivity.tvArtist;
                                if (view12 == null) {
                                    throwUninitialized("tvArtist");
                                    throw null;
                                }
                                view12.setVisibility(View.GONE);
                            }
                        }
                        // The artist and programme extras both write the artist view. When both
                        // arrive together, the programme title wins because it is applied last.
                        if (intent.hasExtra("radio.fm.CURRENT_PROGRAMME_TITLE_EXTRA")) {
                            String stringExtra4 = intent.getStringExtra("radio.fm.CURRENT_PROGRAMME_TITLE_EXTRA");
                            Objects.requireNonNull(stringExtra4);
                            playerActivity.description = stringExtra4;
                            if (stringExtra4.length() > 0) {
                                View view13 = playerActivity.tvArtist;
                                if (view13 == null) {
                                    throwUninitialized("tvArtist");
                                    throw null;
                                }
                                view13.setVisibility(View.VISIBLE);
                                TextView textView7 = playerActivity.tvArtist;
                                if (textView7 == null) {
                                    throwUninitialized("tvArtist");
                                    throw null;
                                }
                                textView7.setText(playerActivity.description);
                            } else {
                                View view14 = playerActivity.tvArtist;
                                if (view14 == null) {
                                    throwUninitialized("tvArtist");
                                    throw null;
                                }
                                view14.setVisibility(View.GONE);
                            }
                        }
                        // The bitrate is looked up in radioList at position, only while the
                        // service has a current radio.
                        if (playerActivity.btPlay != null) {
                            PlayerService playerService3 = playerActivity.service;
                            if (playerService3 != null && playerService3.currentRadio != null) {
                                List<RadioData> list2 = playerActivity.radioDataList;
                                Objects.requireNonNull(list2);
                                String formatVersion = AppUtilsKt.formatVersion(list2.get(playerActivity.position).getBitrate());
                                // An empty or "unknown" bitrate uses INVISIBLE, not GONE, so the
                                // view keeps its layout space.
                                if (formatVersion.length() == 0 || formatVersion.equals("unknown")) {
                                    TextView textView8 = playerActivity.tvBitrate;
                                    if (textView8 == null) {
                                        throwUninitialized("tvBitrate");
                                        throw null;
                                    }
                                    textView8.setVisibility(View.INVISIBLE);
                                    return;
                                }
                                TextView textView9 = playerActivity.tvBitrate;
                                if (textView9 == null) {
                                    throwUninitialized("tvBitrate");
                                    throw null;
                                }
                                textView9.setVisibility(View.VISIBLE);
                                TextView textView10 = playerActivity.tvBitrate;
                                if (textView10 == null) {
                                    throwUninitialized("tvBitrate");
                                    throw null;
                                }
                                // For example, a formatted bitrate of "128" is shown as "( 128
                                // kbps )".
                                textView10.setText("( " + formatVersion + " kbps )");
                                return;
                            }
                        }
                        return;
                    case "radio.fm.PLAY_ACTION":
                        // The icon changes only when the playing state flips, so repeated PLAY or
                        // PAUSE broadcasts are no-ops.
                        if (!playerActivity.playing) {
                            playerActivity.playing = true;
                            ImageView imageView4 = playerActivity.btPlay;
                            if (imageView4 == null) {
                                throwUninitialized("btPlay");
                                throw null;
                            }
                            imageView4.setImageResource(R.drawable.pause);
                            return;
                        }
                        return;
                    case "radio.fm.PAUSE_ACTION":
                        if (playerActivity.playing) {
                            playerActivity.playing = false;
                            ImageView imageView5 = playerActivity.btPlay;
                            if (imageView5 == null) {
                                throwUninitialized("btPlay");
                                throw null;
                            }
                            imageView5.setImageResource(R.drawable.play);
                            return;
                        }
                        return;
                    case "radio.fm.DELETE_ACTION":
                        playerActivity.finish();
                        return;
                    case "radio.fm.LOADING_ACTION":
                        PlayLoadingRingView playLoadingRingView3 = playerActivity.loadingRing;
                        if (playLoadingRingView3 != null) {
                            playLoadingRingView3.show();
                        }
                        return;
                    default:
                        PlayerService.sendInfo(playerActivity);
                        return;
                }
            case 16:
                PlaybackControlsFragment playbackControlsFragment = (PlaybackControlsFragment) this.target;
                if (playbackControlsFragment == null || intent.getAction() == null) {
                    return;
                }
                // A track extra takes precedence: the title view shows the track and the artist
                // view shows the station title. Without a track, title and artist are shown only
                // for GUI_UPDATE.
                if (intent.hasExtra("radio.fm.TRACK_EXTRA")) {
                    String stringExtra5 = intent.getStringExtra("radio.fm.TRACK_EXTRA");
                    playbackControlsFragment.titleView.setText(stringExtra5);
                    if (intent.hasExtra("radio.fm.TITLE_EXTRA")) {
                        playbackControlsFragment.artistView.setText(intent.getStringExtra("radio.fm.TITLE_EXTRA"));
                    }
                } else if (intent.getAction().equals("radio.fm.GUI_UPDATE_ACTION") && intent.hasExtra("radio.fm.TITLE_EXTRA")) {
                    String stringExtra6 = intent.getStringExtra("radio.fm.TITLE_EXTRA");
                    playbackControlsFragment.titleView.setText(stringExtra6);
                    if (intent.hasExtra("radio.fm.ARTIST_EXTRA")) {
                        String stringExtra7 = intent.getStringExtra("radio.fm.ARTIST_EXTRA");
                        playbackControlsFragment.artistView.setText(stringExtra7);
                    }
                }
                if (intent.hasExtra("radio.fm.COVER_URL_EXTRA")) {
                    String stringExtra8 = intent.getStringExtra("radio.fm.COVER_URL_EXTRA");
                    AppUtilsKt.logMessage(stringExtra8);
                    // Art is reloaded only for a non-empty URL different from the one currently
                    // shown.
                    if (!stringExtra8.equals(playbackControlsFragment.lastArtUrl) && !stringExtra8.isEmpty()) {
                        Logger.info(TAG, "cover loading");
                        AppUtilsKt.logMessage("width = " + playbackControlsFragment.albumArtView.getWidth());
                        playbackControlsFragment.loadAlbumArt(stringExtra8);
                    }
                }
                if (intent.getAction().equals("radio.fm.PAUSE_ACTION")) {
                    playbackControlsFragment.playPauseButton.setImageDrawable(playbackControlsFragment.requireContext().getDrawable(R.drawable.play_notification));
                }
                if (intent.getAction().equals("radio.fm.PLAY_ACTION")) {
                    playbackControlsFragment.playPauseButton.setImageDrawable(playbackControlsFragment.requireContext().getDrawable(R.drawable.pause_notification));
                }
                if (intent.getAction().equals("radio.fm.ERROR_ACTION")) {
                    View view15 = playbackControlsFragment.getView();
                    if (view15 != null) {
                        view15.setVisibility(View.GONE);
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

    private static void throwUninitialized(String name) {
        throw new IllegalStateException("lateinit property " + name + " has not been initialized");
    }
}
