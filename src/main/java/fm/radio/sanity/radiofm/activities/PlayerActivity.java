/*
 * Shows the playing station of a playlist and its controls, while playback itself runs in
 * PlayerService. The activity starts in one of two ways. A normal launch reads a Playlist from the
 * intent, sends it to the service and builds the UI. A play-from-search launch only connects a
 * media browser to the service. Most methods read radioDataList at position, which is restored
 * after recreation and adopted from the bound service when the two differ. Updates come from the
 * bound service fields and from a broadcast receiver that is registered in onResume and removed in
 * onPause.
 */
package fm.radio.sanity.radiofm.activities;

import kotlin.jvm.internal.Ref;

import com.squareup.picasso.RequestCreator;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.TypedValue;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.support.v4.media.MediaBrowserCompat;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Target;

import cast.RouteCallback;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;

import fm.radio.sanity.radiofm.PlayerService;
import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.apis.models.Playlist;
import fm.radio.sanity.radiofm.apis.models.RadioData;
import fm.radio.sanity.radiofm.apis.models.spotify.track.SpotifySong;
import fm.radio.sanity.radiofm.utils.PlayLoadingRingView;

import app.logo.LogoStyler;
import app.media.Logger;
import app.media.PicassoProvider;
import app.playback.AppUtilsKt;
import app.realm.FavouritesRepository;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import common.StateReceiver;

import media.ImageCache;

import app.ui.ActivityRunnable;
import app.ui.MediaSessionConnector;
import app.ui.OptionDialogClickListener;
import app.ui.PlayerControlClickListener;
import app.ui.PlayerServiceActivity;
import app.ui.RoundedOutlineProvider;


public final class PlayerActivity extends PlayerServiceActivity implements View.OnClickListener {
    /**
     * Start index into radioDataList until the playlist or the saved state supplies one.
     */
    public static final int DEFAULT_INDEX = 0;

    public ActivityManager activityManager;
    public StateReceiver stateReceiver;
    public ImageView ivCover;
    public TextView tvTitle;
    public TextView tvDesc;
    public TextView tvArtist;
    /**
     * All four start as empty strings in the constructor, so favicon.length() in loadCover works
     * before any station is read.
     */
    public String title, description, artist, favicon;
    public TextView tvBitrate;
    /**
     * Last play state read from the service in onResume. onClick uses it to choose between sending
     * play or pause.
     */
    public boolean playing;
    public IconicsImageView btFav;
    public View btTimer;
    public ImageView btPlay;
    public IconicsImageView btSpotify;
    public List<RadioData> radioDataList;
    public int position = DEFAULT_INDEX;
    /**
     * Set from NEW_STATION_EXTRA on a fresh launch. onResume clears it the first time it runs, so
     * its posted task runs once.
     */
    public boolean newStation;
    public FavouritesRepository userDataManager;
    public PlayLoadingRingView loadingRing;
    /**
     * Read once in onCreate. It picks the brightness pair applyGradient uses for the background.
     */
    public boolean useDarkPlayer;
    public MediaBrowserCompat mediaBrowser;

    public CastContext castContext;

    public CastStateListener castStateListener;

    public PlayerActivity() {
        title = "";
        description = "";
        artist = "";
        favicon = "";
    }

    @Override
    public final boolean isLightStatusBarTheme() {
        return false;
    }

    @Override
    public final boolean isSubActivity() {
        return false;
    }

    /**
     * Keeps the hue and caps saturation at 0.7, then replaces brightness with a fixed pair. For
     * example, HSV (200, 0.9, 0.8) in dark mode becomes a top-to-bottom gradient from (200, 0.7,
     * 0.24) to (200, 0.7, 0.07), or 0.36 to 0.11 in light mode. The input brightness never reaches
     * the result.
     */
    public final void applyGradient(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        float saturation = hsv[1];
        if (saturation > 0.7F) {
            saturation = 0.7F;
        }

        float startValue = this.useDarkPlayer ? 0.24F : 0.36F;
        float endValue = this.useDarkPlayer ? 0.07F : 0.11F;
        this.findViewById(R.id.main_container).setBackground(
                new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{Color.HSVToColor(new float[]{hsv[0], saturation, startValue}),
                                Color.HSVToColor(new float[]{hsv[0], saturation, endValue})}));
    }

    /**
     * Paints the station's stored dominant colour behind the cover first, so something shows while
     * the image loads.
     */
    public final void loadCover() {
        RadioData radioData = this.radioDataList.get(this.position);
        this.ivCover.setBackgroundColor(radioData.getDominantColor());
        LogoStyler.bindLogo(this.ivCover, this.favicon);
        // With no favicon, the placeholder_with_bck drawable is loaded instead, and no callback is
        // attached.
        if (this.favicon.length() > 0) {
            this.ivCover.getWidth();
            String currentFavicon = this.favicon;
            Bitmap cachedBitmap = ImageCache.bitmap;
            // The shared ImageCache bitmap is reused only if it was cached for this same favicon
            // URL and has not been recycled.
            if (cachedBitmap == null || currentFavicon == null || !currentFavicon.equals(ImageCache.url) || cachedBitmap.isRecycled()) {
                cachedBitmap = null;
            }

            RequestCreator imageRequest = PicassoProvider.getPicasso(this).load(this.favicon);
            // A matching cached bitmap is set as the placeholder. The two checks throw if the
            // request already refused a placeholder or already has one set by resource.
            if (cachedBitmap != null) {
                BitmapDrawable placeholder = new BitmapDrawable(this.getResources(), cachedBitmap);
                imageRequest.placeholder(placeholder);
            } else {
                imageRequest.noPlaceholder();
            }

            // fit() is applied only once the cover view has a measured, non-zero size.
            if (this.ivCover.getHeight() > 0 && this.ivCover.getWidth() > 0) {
                imageRequest.fit();
            }

            // The callback object receives this activity, so the load result can be reported back
            // to the player.
            imageRequest.into(this.ivCover, new CoverLoadCallback(this, this.favicon, this));
        } else {
            RequestCreator imageRequest = PicassoProvider.getPicasso(this).load(R.drawable.placeholder_with_bck);
            imageRequest.into(this.ivCover, null);
        }

    }

    /**
     * Fallback for the Spotify button, building a web track URL from the song id. Without a
     * browser, a short toast appears instead of a crash.
     */
    public final void openInBrowser(SpotifySong spotifySong) {
        try {
            String url = "https://open.spotify.com/track/" + spotifySong.getId();
            this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.brower_not_found, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Play-from-search path. The "query" extra, or "" when the extras or the key are missing, goes
     * with the extras and autoPlay into the connection callback.
     */
    public final void connectMediaBrowser(Bundle extras, boolean autoPlay) {
        String searchQuery = extras != null ? extras.getString("query") : null;
        String query = searchQuery == null ? "" : searchQuery;
        Logger.info("PlayerActivity", query);

        try {
            // startService throws IllegalStateException when the app is not allowed to start a
            // service from the background. The error is only logged, and the browser connection
            // below still goes ahead.
            this.startService(new Intent(this, PlayerService.class));
        } catch (IllegalStateException e) {
            AppUtilsKt.reportException(e);
        }

        // Any earlier browser is disconnected before it is replaced, so a repeated search intent does not
        // leave two browsers attached to the service.
        MediaBrowserCompat oldBrowser = this.mediaBrowser;
        if (oldBrowser != null) {
            oldBrowser.disconnect();
        }

        // Holder that lets the connection callback reach the browser created below.
        Ref.ObjectRef<MediaBrowserCompat> browserRef = new Ref.ObjectRef<>();
        MediaBrowserCompat browser = new MediaBrowserCompat(this,
                new ComponentName(this, PlayerService.class),
                new MediaSessionConnector(this, browserRef, query, extras, autoPlay), null);
        // The holder and the mediaBrowser field are both filled before connect() is called.
        browserRef.element = browser;
        this.mediaBrowser = browser;
        browser.connect();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored flag is read before setContentView, so every later gradient uses the same
        // mode.
        this.useDarkPlayer = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getBoolean("use_dark_player");
        this.setContentView(R.layout.player_activity);
        this.userDataManager = new FavouritesRepository(this);
        this.activityManager = this.getSystemService(ActivityManager.class);
        MediaRouteButton mediaRouteButton = this.findViewById(R.id.media_route_button);
        AppUtilsKt.initCast(this, new RouteCallback(this, 3, mediaRouteButton));
        AppUtilsKt.logMessage("handleActionPlayFormSearch");
        Intent startIntent = this.getIntent();
        // A MEDIA_PLAY_FROM_SEARCH intent skips the playlist setup and the whole UI build. btPlay
        // then stays null, and onResume, onServiceConnected and onNewIntent check for that.
        boolean playFromSearch = Objects.equals(startIntent != null ? startIntent.getAction() : null, "android.media.action.MEDIA_PLAY_FROM_SEARCH");
        if (!playFromSearch) {
            if (this.getIntent().hasExtra("RADIO_DATA_EXTRA")) {
                Playlist playlist = this.getIntent().getParcelableExtra("RADIO_DATA_EXTRA");
                // A present but unreadable extra ends the activity at once, before any view is
                // bound.
                if (playlist == null) {
                    this.finish();
                    return;
                }

                this.radioDataList = playlist.getRadioDataList();
                this.position = playlist.getPosition();
                // A fresh launch hands the playlist to the service and records it as the recent
                // playlist. A recreated activity does neither, so the station is not restarted or
                // saved twice.
                if (savedInstanceState == null) {
                    AppUtilsKt.logMessage("setting radio in PlayerActivity - " + this.radioDataList.get(this.position).getName());
                    this.newStation = this.getIntent().getBooleanExtra("NEW_STATION_EXTRA", false);
                    PlayerService.setRadioData(this, playlist, true);
                    // The rename happens after sendRadioData, and only the saved recent copy is
                    // meant to carry the PLAYLIST_RECENT name.
                    playlist.setName("PLAYLIST_RECENT");
                    this.userDataManager.saveRecentPlaylist(playlist);
                } else {
                    // The saved index is accepted only if it is inside the list. For example, 5 in
                    // a 3-item list falls back to the playlist's own position.
                    int savedPosition = savedInstanceState.getInt("STATE_POSITION", this.position);
                    if (savedPosition >= 0 && savedPosition < this.radioDataList.size()) {
                        this.position = savedPosition;
                    }
                }

                this.favicon = this.radioDataList.get(this.position).getFavicon();
            }

            // With no RADIO_DATA_EXTRA, radioDataList stays null and the activity finishes instead
            // of binding views.
            if (this.radioDataList == null) {
                this.finish();
            } else {
                RadioData radioData = this.radioDataList.get(this.position);
                this.ivCover = this.findViewById(R.id.cover);
                this.ivCover.setOutlineProvider(new RoundedOutlineProvider());
                this.ivCover.setClipToOutline(true);
                String currentFavicon = this.favicon;
                Bitmap cachedBitmap = ImageCache.bitmap;
                // The same cache check as loadCover. A matching bitmap is shown at once, so the
                // cover does not blink empty on recreation.
                if (cachedBitmap == null || currentFavicon == null || !currentFavicon.equals(ImageCache.url) || cachedBitmap.isRecycled()) {
                    cachedBitmap = null;
                }

                if (cachedBitmap != null) {
                    this.ivCover.setImageBitmap(cachedBitmap);
                }

                LogoStyler.bindLogo(this.ivCover, this.favicon);
                this.ivCover.post(new ActivityRunnable(this, 1));
                this.btPlay = this.findViewById(R.id.playButton);
                this.btPlay.setOnClickListener(this);
                this.findViewById(R.id.next).setOnClickListener(new PlayerControlClickListener(this, 0));
                this.findViewById(R.id.previous).setOnClickListener(new PlayerControlClickListener(this, 1));
                this.tvTitle = this.findViewById(R.id.radioTitle);
                this.tvTitle.setSelected(true);
                this.tvDesc = this.findViewById(R.id.tvDesc);
                this.tvDesc.setSelected(true);
                this.tvArtist = this.findViewById(R.id.tvArtist);
                this.tvArtist.setSelected(true);
                this.tvBitrate = this.findViewById(R.id.tvBitrate);
                this.btFav = this.findViewById(R.id.btFav);
                this.btTimer = this.findViewById(R.id.btTimer);
                this.btSpotify = this.findViewById(R.id.btSpotify);
                this.btFav.setOnClickListener(this);
                this.btTimer.setOnClickListener(this);
                this.btSpotify.setOnClickListener(this);
                this.findViewById(R.id.btClose).setOnClickListener(new PlayerControlClickListener(this, 2));
                // Runs before the texts are set. It relies only on radioDataList, position and
                // btFav, which are all ready by this point.
                this.updateFavouriteButton();
                if (radioData != null) {
                    this.tvTitle.setText(radioData.getName());
                    this.tvDesc.setText(radioData.getCountry());
                    String bitrate = AppUtilsKt.formatVersion(radioData.getBitrate());
                    // The text reads "<formatted bitrate> kbps".
                    this.tvBitrate.setText(bitrate + " kbps");
                }

                // Uses the colour stored with the station. The palette-based colour is computed
                // later, once the service connects or the station changes.
                this.applyStoredColor();
                this.loadingRing = this.findViewById(R.id.playLoadingIndicator);
                this.loadingRing.setAnchor(this.ivCover);
            }

            // The ring spins only on a first launch. After recreation, updateLoading sets it from
            // the service state instead.
            if (savedInstanceState == null && this.radioDataList != null) {
                PlayLoadingRingView ring = this.loadingRing;
                if (ring != null) {
                    ring.show();
                }
            }

        } else {
            // On this path no views are bound, so only the browser connection runs.
            this.connectMediaBrowser(this.getIntent().getExtras(), true);
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the browser so the connection to PlayerService does not outlive the activity.
        MediaBrowserCompat browser = this.mediaBrowser;
        if (browser != null) {
            browser.disconnect();
        }

        // The listener is removed only when both it and castContext were set. A RemoteException is
        // logged and does not stop the rest of teardown.
        CastStateListener castStateListener = this.castStateListener;
        if (castStateListener != null) {
            CastContext castContext = this.castContext;
            if (castContext != null) {
                castContext.removeCastStateListener(castStateListener);
            }
        }

        // Runs last, after the receiver and cast cleanup, so the store stays open during earlier
        // callbacks.
        this.userDataManager.closeRealm();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the old one, so later getIntent() reads, as in
        // onServiceConnected, see it.
        this.setIntent(intent);
        if (Objects.equals(intent.getAction(), "android.media.action.MEDIA_PLAY_FROM_SEARCH")) {
            // autoPlay is true only when the UI was never built, that is, when the activity itself
            // was opened by a search. If the player UI is already showing, a new search connects
            // without that request.
            this.connectMediaBrowser(intent.getExtras(), this.btPlay == null);
        }

    }

    @Override
    public final void onPause() {
        super.onPause();
        StateReceiver receiver = this.stateReceiver;
        if (receiver != null) {
            // The receiver object is kept after unregistering, and onResume registers that same
            // instance again.
            this.unregisterReceiver(receiver);
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        // Does nothing on the search-only path, where no views exist to update.
        if (this.btPlay != null) {
            if (this.newStation) {
                this.newStation = false;
                this.getWindow().getDecorView().post(new ActivityRunnable(this, 0));
            }

            // Created once, with this activity as its owner, and reused on every later resume.
            if (this.stateReceiver == null) {
                StateReceiver receiver = new StateReceiver(9);
                receiver.target = this;
                this.stateReceiver = receiver;
            }

            IntentFilter filter = new IntentFilter();
            filter.addAction("radio.fm.GUI_UPDATE_ACTION");
            filter.addAction("radio.fm.NEXT_ACTION");
            filter.addAction("radio.fm.PREVIOUS_ACTION");
            filter.addAction("radio.fm.PLAY_ACTION");
            filter.addAction("radio.fm.PAUSE_ACTION");
            filter.addAction("radio.fm.LOADED_ACTION");
            filter.addAction("radio.fm.LOADING_ACTION");
            filter.addAction("radio.fm.DELETE_ACTION");
            filter.addAction("radio.fm.COMPLETE_ACTION");
            filter.addAction("radio.fm.RADIO_CHANGED_ACTION");
            filter.addAction("radio.fm.CHROMECAST_CONNECTED_ACTION");
            filter.addAction("radio.fm.CHROMECAST_DISCONNECTED_ACTION");
            filter.addAction("radio.fm.ERROR_ACTION");
            // On Android 13 and later, registration goes through ReceiverCompat. Older versions
            // use the plain registerReceiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ContextCompat.registerReceiver(this, this.stateReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
            } else {
                this.registerReceiver(this.stateReceiver, filter);
            }

            List<ActivityManager.RunningAppProcessInfo> processes = this.activityManager.getRunningAppProcesses();
            // Only ask for a refresh while the app is in the foreground.
            if (processes != null && processes.get(0).importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                PlayerService.sendInfo(this);
            }

            // The service can move to another station while the activity is hidden. When its
            // position differs, the activity adopts it and refreshes the cover, colour and
            // favourite icon to match.
            if (this.serviceConnected) {
                this.playing = this.service.isPlaying();
                this.updatePlayButton(this.playing);
                this.updateLoading();
                PlayerService playerService = this.service;
                if (playerService.currentRadio != null && playerService.position != this.position) {
                    PlayerService.sendInfo(this);
                    this.position = this.service.position;
                    this.favicon = this.radioDataList.get(this.position).getFavicon();
                    this.loadCover();
                    this.applyPaletteColor();
                    this.updateFavouriteButton();
                }
            }
        }

    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads this back only when it lies within the list.
        outState.putInt("STATE_POSITION", this.position);
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        super.onServiceConnected(name, binder);
        // Works only when the player UI exists. The search-only path has no list or views to
        // refresh.
        if (this.btPlay != null) {
            this.updateLoading();
            RadioData radioData = this.radioDataList.get(this.position);
            // A null entry in the list falls back to the service's current station for the favicon
            // comparison.
            if (radioData == null) {
                radioData = this.service.currentRadio;
            }

            // If the favicon loaded into the cover belongs to this station, its stored colour is
            // enough. Otherwise the colour is taken again from the image now in the cover.
            if (Objects.equals(this.favicon, radioData.getFavicon())) {
                this.applyStoredColor();
            } else {
                this.applyPaletteColor();
            }

            // If the service has no station yet, the intent's playlist is sent again with false
            // instead of the true used in onCreate, and the local list and position are reset from
            // it.
            if (this.service.currentRadio == null) {
                Playlist playlist = this.getIntent().getParcelableExtra("RADIO_DATA_EXTRA");
                if (playlist != null) {
                    this.radioDataList = playlist.getRadioDataList();
                    this.position = playlist.getPosition();
                    PlayerService.setRadioData(this, playlist, false);
                }
            }

        }
    }

    /**
     * Black and 0 count as no stored colour, and the background is then left unchanged.
     */
    public final void applyStoredColor() {
        int storedColor = this.radioDataList.get(this.position).getDominantColor();
        if (storedColor != Color.BLACK && storedColor != 0) {
            this.applyGradient(storedColor);
        }

    }

    /**
     * Chooses a colour from the bitmap now in the cover, tones it down and applies it to both the
     * gradient and the cover background. Anything other than a BitmapDrawable, or a bitmap that is
     * null, leaves both unchanged.
     */
    public final void applyPaletteColor() {
        Drawable drawable = this.ivCover.getDrawable();
        BitmapDrawable bitmapDrawable;
        if (drawable instanceof BitmapDrawable) {
            bitmapDrawable = (BitmapDrawable) drawable;
        } else {
            bitmapDrawable = null;
        }

        if (bitmapDrawable != null) {
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap != null) {
                float[] hsv = new float[3];
                Palette palette;
                int colorIntValue = Color.BLACK;
                List swatches = null;

                try {
                    // If building the palette throws IllegalArgumentException, palette stays null
                    // and the colour stays black, which the toning below lifts to HSV (0, 0,
                    // 0.25).
                    palette = Palette.from(bitmap).generate();
                    swatches = palette.getSwatches();
                } catch (IllegalArgumentException e) {
                    palette = null;
                }
                if (palette != null) {
                    try {
                        Palette.Swatch dominantSwatch = palette.getDominantSwatch();
                        // Starts from the dominant swatch's colour, or white when there is
                        // none. A pale result (saturation under 0.15, brightness over 0.66) is
                        // replaced with the dark-muted colour, and a black result with the muted
                        // choice.
                        int argb = dominantSwatch != null ? dominantSwatch.getRgb() : Color.WHITE;
                        Color.colorToHSV(argb, hsv);
                        if (hsv[1] < 0.15d && hsv[2] > 0.66d) {
                            argb = palette.getColorForTarget(Target.DARK_MUTED, Color.BLACK);
                        }

                        if (argb == Color.BLACK) {
                            argb = palette.getColorForTarget(Target.MUTED, Color.BLACK);
                        }

                        colorIntValue = argb;
                        // If both lookups still give black, the first swatch in the list is used,
                        // when there is one.
                        if (argb == Color.BLACK) {
                            if (Collections.unmodifiableList(swatches).size() > 0) {
                                colorIntValue = ((Palette.Swatch) Collections.unmodifiableList(swatches).get(0)).getRgb();
                            }
                        }
                    } catch (IllegalArgumentException e) {
                        // Keep black as the fallback colour.
                    }
                }

                // Tone the picked colour down so the player background stays readable.
                Color.colorToHSV(colorIntValue, hsv);
                // Hue bands get their own fixes. Hues 52–75 with some saturation get more
                // saturation and less brightness. Hues just under 52 also shift down by 5. Hues
                // 30–45 change only when brightness is above 0.85.
                if (hsv[0] >= 52.0F && hsv[0] <= 75) {
                    if (hsv[1] > 0.15F) {
                        hsv[1] += 0.3F;
                        hsv[2] -= 0.25F;
                    }
                } else if (hsv[0] > 45.0F && hsv[0] < 52) {
                    hsv[0] -= 5;
                    hsv[1] += 0.2F;
                    hsv[2] -= 0.15F;
                } else if (hsv[0] > 30.0F && hsv[0] <= 45) {
                    if (hsv[2] > 0.85) {
                        hsv[1] += 0.2F;
                        hsv[2] -= 0.15F;
                    }
                }

                // Pale, bright colours are saturated and darkened. For example, (40, 0.3, 0.9)
                // first becomes (40, 0.5, 0.75) in the 30–45 band, then here (40, 0.9, 0.64).
                // Saturation under 0.4 loses a further 0.15 to 0.35 of brightness.
                if (hsv[1] < 0.65F && hsv[2] > 0.55F) {
                    if (hsv[1] < 0.4F) {
                        if (hsv[2] > 0.5) {
                            hsv[2] -= 0.15F;
                        }

                        if (hsv[1] < 0.3F) {
                            hsv[2] -= 0.05F;
                        }

                        hsv[2] -= 0.15F;
                    }

                    if (hsv[1] > 0.1F) {
                        hsv[1] += 0.4F;
                    }

                    hsv[2] -= 0.11F;
                }

                // Brightness is clamped at zero before the lift below, so subtractions that go
                // past zero still end up at the same floor.
                if (hsv[2] < 0.0F) {
                    hsv[2] = 0.0F;
                }

                // Dark results are lifted. Brightness 0 becomes 0.25, 0.15 becomes 0.34, and
                // anything from 0.19 up is left unchanged.
                if (hsv[2] < 0.19F) {
                    if (hsv[2] < 0.11F) {
                        hsv[2] += 0.06F;
                    }

                    hsv[2] += 0.19F;
                }

                int argb = Color.HSVToColor(hsv);
                this.applyGradient(argb);
                // A cover styled as transparent keeps its own background. Only the gradient gets
                // the new colour.
                if (!Boolean.TRUE.equals(this.ivCover.getTag(R.id.logoStylerTransparent))) {
                    this.ivCover.setBackgroundColor(argb);
                }

            }
        }
    }

    public final void updateFavouriteButton() {
        List favourites = this.userDataManager.getFavourites();
        // Membership depends on how RadioData compares for equality against the stored favourites
        // list.
        boolean isFavourite = favourites.contains(this.radioDataList.get(this.position));
        AppCompatImageView favButton = this.btFav;
        String iconName = isFavourite ? "cmd_heart" : "cmd_heart_outline";
        IconicsDrawable heartIcon = new IconicsDrawable(this).icon(iconName);
        heartIcon.color(ColorStateList.valueOf(this.getColor(isFavourite ? R.color.orangeSelected : R.color.player_text)));
        // The icon is 24dp square. At a density of 2.0 that is 48px for both bounds.
        int dimension = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24.0F, this.getResources().getDisplayMetrics());
        heartIcon.sizePx(dimension);
        favButton.setImageDrawable(heartIcon);

        int descriptionRes;
        if (isFavourite) {
            descriptionRes = R.string.cd_remove_favourite;
        } else {
            descriptionRes = R.string.cd_add_favourite;
        }

        // The content description names the action a tap will perform, not the current state.
        this.btFav.setContentDescription(this.getString(descriptionRes));
    }

    /**
     * Shows pause while playing and play while stopped, with a matching content description for
     * accessibility.
     */
    public final void updatePlayButton(boolean playing) {
        this.btPlay.setImageResource(playing ? R.drawable.ic_pause : R.drawable.ic_play);

        int descriptionRes;
        if (playing) {
            descriptionRes = R.string.cd_pause;
        } else {
            descriptionRes = R.string.cd_play;
        }

        this.btPlay.setContentDescription(this.getString(descriptionRes));
    }

    /**
     * Starts the ring while the service is loading and stops it only once the player is playing.
     * In any other state, such as paused, the ring is left as it was.
     */
    public final void updateLoading() {
        PlayerService service = this.service;
        if (service != null) {
            if (service.loading) {
                PlayLoadingRingView ring = this.loadingRing;
                if (ring != null) {
                    ring.show();
                }
            } else if (service.isPlaying()) {
                PlayLoadingRingView ring = this.loadingRing;
                if (ring != null) {
                    ring.scheduleHide();
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.playButton) {
            // The decision uses the cached playing flag, not a fresh query to the service. A stale
            // flag therefore sends the opposite action.
            if (!this.playing) {
                Intent playIntent = new Intent(this, PlayerService.class);
                playIntent.setAction("sanity.radio.action.ACTION_PLAY");
                PlayerService.startServiceSafely(this, playIntent);
            } else {
                Intent pauseIntent = new Intent(this, PlayerService.class);
                pauseIntent.setAction("sanity.radio.action.ACTION_PAUSE");
                PlayerService.startServiceSafely(this, pauseIntent);
            }
        } else if (id == R.id.btFav) {
            RadioData playerRadioData = this.radioDataList.get(this.position);
            // Toggles the station in the stored favourites, confirms with a toast, then redraws
            // the heart.
            if (!this.userDataManager.getFavourites().contains(playerRadioData)) {
                this.userDataManager.addRadioToFavourite(playerRadioData);
                Toast.makeText(this, "Radio added to favourites.", Toast.LENGTH_SHORT).show();
            } else {
                this.userDataManager.unmarkFavourite(playerRadioData);
                Toast.makeText(this, "Radio removed from favorites.", Toast.LENGTH_SHORT).show();
            }

            this.updateFavouriteButton();
        } else if (id == R.id.btTimer) {
            // Index 0 stands for no timer and is shown with the disabled string. The others show
            // as minutes, so index 3 reads "15 min". The listener receives the same array, so a
            // chosen row maps back to its minute value.
            int[] timerMinutes = new int[]{-1, 5, 10, 15, 20, 30, 45, 60, 90};
            String[] timerChoices = new String[timerMinutes.length];
            for (int index = 0; index < timerChoices.length; ++index) {
                timerChoices[index] = index == 0 ? this.getString(R.string.disabled) : (timerMinutes[index] + " min");
            }
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            builder.setTitle(R.string.turn_off_after);
            ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this, R.layout.dialog_list_item, android.R.id.text1, timerChoices);
            OptionDialogClickListener listener = new OptionDialogClickListener(this, 0, timerMinutes);
            builder.setAdapter(adapter, listener);
            builder.setNegativeButton(R.string.cancel, null).create().show();
        } else if (id == R.id.btSpotify) {
            PlayerService service = this.service;
            if (service != null) {
                SpotifySong spotifySong = service.spotifySong;
                // Nothing happens until the service has matched the current song to a Spotify
                // track.
                if (spotifySong != null) {
                    Intent spotifyIntent = new Intent("android.intent.action.VIEW");
                    spotifyIntent.setData(Uri.parse(spotifySong.getUri()));
                    spotifyIntent.putExtra("android.intent.extra.REFERRER", Uri.parse("android-app://" + this.getPackageName()));
                    // The intent targets only the Spotify app. If no activity resolves it, or
                    // launching it throws, the track opens in a browser through openInBrowser.
                    spotifyIntent.setPackage("com.spotify.music");
                    if (spotifyIntent.resolveActivity(this.getPackageManager()) != null) {
                        try {
                            startActivity(spotifyIntent);
                            return;
                        } catch (Exception e) {
                            this.openInBrowser(spotifySong);
                        }
                    } else {
                        this.openInBrowser(spotifySong);
                    }
                }
            }
        }
    }
}
