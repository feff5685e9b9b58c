/*
 * Exercises PlayerActivity against a real PlayerService that Robolectric creates and binds to the
 * application, so the activity's bind reaches this service instance. Service intents the activity
 * starts are only recorded, so the test delivers them by hand through deliverStartedIntents and
 * then polls with waitFor until the service and screen agree. The checks run in order: cached
 * cover, station texts, playback with song metadata, pause, favourite, sleep timer, cast state and
 * close.
 */
package fm.radio.sanity.radiofm.activities;

import static android.os.Looper.getMainLooper;
import static fm.radio.sanity.radiofm.PlayerServiceTest.station;
import static fm.radio.sanity.radiofm.PlayerServiceTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.cast.framework.CastState;

import fm.radio.sanity.radiofm.PlayerService;
import fm.radio.sanity.radiofm.PlayerServiceTest;
import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.apis.models.Playlist;
import fm.radio.sanity.radiofm.apis.models.RadioData;

import java.util.Arrays;

import media.ImageCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import streams.StreamServer;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    Application app;
    ServiceController<PlayerService> serviceController;
    PlayerService service;
    /**
     * The controller stays null until a test builds the activity, which is why tearDown checks it
     * before tearing down the lifecycle.
     */
    ActivityController<PlayerActivity> controller;

    @Before
    public void setUp() {
        StreamServer.start().forEach(System::setProperty);
        spotify.SpotifyServer.start().forEach(System::setProperty); // song lookups stay on this machine
        app = RuntimeEnvironment.getApplication();
        serviceController = Robolectric.buildService(PlayerService.class).create();
        service = serviceController.get();
        // The shared clearStore helper runs on the fresh service before any activity binds to it.
        PlayerServiceTest.clearStore(service);
        // Mapping the PlayerService component to the binder from this service's onBind makes the
        // activity's bindService connect to this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class), service.onBind(new Intent()));
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        serviceController.destroy();
        // System properties live for the whole JVM, so the proxy host and port are cleared after
        // each test.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * Drains every recorded startService intent. Only intents addressed to PlayerService reach
     * onStartCommand, with flags 0 and start id 1, and all others are dropped.
     */
    void deliverStartedIntents() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (PlayerService.class.getName().equals(intent.getComponent().getClassName())) {
                service.onStartCommand(intent, 0, 1);
            }
        }
    }

    @Test
    public void showsTheStationFollowsTheServiceAndDrivesIt() throws Exception {
        RadioData radio = station("radio-1", "Welle Test", "http://streams.example/welle-test/live.mp3");
        // The playable URL is set to the station's own stream URL.
        radio.setPlayableUrl(radio.getUrl());
        // the list row showed the station's logo and left it in the shared image cache
        ImageCache.url = radio.getFavicon();
        ImageCache.bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        Intent start = new Intent(app, PlayerActivity.class)
                .putExtra("RADIO_DATA_EXTRA", new Playlist(Arrays.asList(radio), 0));
        // Only create() runs here, so the cover can be checked before start and resume replace it.
        controller = Robolectric.buildActivity(PlayerActivity.class, start).create();
        PlayerActivity activity = controller.get();
        // the cached logo is the cover at once (until the logo's own load ends)
        assertSame(ImageCache.bitmap, ((BitmapDrawable) activity.ivCover.getDrawable()).getBitmap());
        // The rest of the lifecycle is run by hand because create() was called alone.
        controller.start().postCreate(null).resume().visible();
        assertEquals("Welle Test", activity.tvTitle.getText().toString());
        assertEquals("128 kbps", activity.tvBitrate.getText().toString());
        // the loading ring spins around the cover
        assertTrue(activity.loadingRing.spinning);
        assertSame(activity.ivCover, activity.loadingRing.getAnchor());

        // the activity handed its playlist to the service, which plays it and broadcasts its state
        deliverStartedIntents();
        // A position above zero shows the player has actually advanced through the stream, not
        // just entered the playing state.
        waitFor(() -> service.isPlaying() && service.exoMediaPlayer.getExoPlayer().getCurrentPosition() > 0);
        // a song title of the stream: the track in the description line, its artist in the artist line
        waitFor(() -> activity.playing && service.track.contains(" - ")
                && service.track.equals(activity.tvDesc.getText().toString())
                && service.track.startsWith(activity.tvArtist.getText().toString() + " - "));
        // Playing the station files it under the recent playlist.
        assertEquals("PLAYLIST_RECENT", service.playlistRepository.getRecentPlaylist().getName());

        // play/pause
        activity.btPlay.performClick();
        // The pause click only records a service intent, which must be delivered before the state
        // can change.
        deliverStartedIntents();
        waitFor(() -> !activity.playing);
        assertFalse(service.isPlaying());

        // favourite toggle
        activity.btFav.performClick();
        // The favourite toggle is checked at once, with no wait, and the button's description
        // switches to the remove wording.
        assertTrue(service.playlistRepository.getFavourites().contains(radio));
        assertEquals(activity.getString(R.string.cd_remove_favourite), activity.btFav.getContentDescription());

        // sleep timer dialog: "15 min"
        activity.btTimer.performClick();
        // The timer button's dialog is the newest dialog Robolectric recorded, and its list holds
        // the durations.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        assertEquals("15 min", list.getAdapter().getItem(3));
        shadowOf(list).performItemClick(3);
        // The timer intent is read from the record and not delivered; PARAM1 carries milliseconds,
        // so 15 min gives 15 × 60000 = 900000.
        Intent timer = shadowOf(app).getNextStartedService();
        assertEquals("sanity.radio.action.ACTION_TIMER", timer.getAction());
        assertEquals(15 * 60000, timer.getIntExtra("sanity.radio.PARAM1", 0));

        // Cast: the stand-in finds no device, the cast button stays hidden and playback stays local
        assertNotNull(activity.castContext);
        assertEquals(CastState.NO_DEVICES_AVAILABLE, activity.castContext.getCastState());
        assertEquals(View.GONE, activity.findViewById(R.id.media_route_button).getVisibility());
        assertFalse(service.exoMediaPlayer.isCasting());

        // close
        activity.findViewById(R.id.btClose).performClick();
        // Idling the main looper lets work queued by the close click run before isFinishing is
        // checked.
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
