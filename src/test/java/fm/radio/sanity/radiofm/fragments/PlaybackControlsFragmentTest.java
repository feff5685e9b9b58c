/*
 * Tests the mini player bar against a real PlayerService that Robolectric creates. The service is
 * bound through the shadow application, and local stream and song-lookup servers are set through
 * system properties. Starting playback only records intents under Robolectric, so
 * deliverStartedIntents passes each one to onStartCommand by hand. The test plays one station and
 * waits for real progress, then shows the fragment in a plain FragmentActivity. It checks the
 * pause label, the now-playing text, the play/pause toggle and the tap that opens the player
 * screen with the playlist.
 */
package fm.radio.sanity.radiofm.fragments;

import static android.os.Looper.getMainLooper;
import static fm.radio.sanity.radiofm.PlayerServiceTest.station;
import static fm.radio.sanity.radiofm.PlayerServiceTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import fm.radio.sanity.radiofm.PlayerService;
import fm.radio.sanity.radiofm.PlayerServiceTest;
import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.activities.PlayerActivity;
import fm.radio.sanity.radiofm.apis.models.Playlist;
import fm.radio.sanity.radiofm.apis.models.RadioData;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import streams.StreamServer;

@RunWith(RobolectricTestRunner.class)
public class PlaybackControlsFragmentTest {
    Application app;
    ServiceController<PlayerService> serviceController;
    PlayerService service;
    ActivityController<FragmentActivity> host;

    @Before
    public void setUp() {
        StreamServer.start().forEach(System::setProperty);
        spotify.SpotifyServer.start().forEach(System::setProperty); // song lookups stay on this machine
        app = RuntimeEnvironment.getApplication();
        serviceController = Robolectric.buildService(PlayerService.class).create();
        service = serviceController.get();
        PlayerServiceTest.clearStore(service);
        // Any bindService call for PlayerService receives this instance's binder, so the fragment
        // talks to the same service the test inspects.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class), service.onBind(new Intent()));
    }

    @After
    public void tearDown() {
        // host is still null if the test failed before building it.
        if (host != null) host.pause().stop().destroy();
        serviceController.destroy();
        // These proxy properties are system-wide and would reroute later tests' HTTP traffic if
        // left set.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    void deliverStartedIntents() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // Started intents are drained one by one until none are left, each delivered with
            // flags 0 and start id 1.
            service.onStartCommand(intent, 0, 1);
        }
    }

    @Test
    public void showsThePlayingStationTogglesPlaybackAndOpensThePlayer() throws Exception {
        RadioData radio = station("radio-2", "Welle Mini", "http://streams.example/welle-mini/live.mp3");
        radio.setPlayableUrl(radio.getUrl());
        radio.setFavicon("");
        PlayerService.setRadioData(app, new Playlist(Arrays.asList(radio), 0), true);
        deliverStartedIntents();
        // A position above zero shows that audio actually advanced, not merely that the playing
        // flag was set.
        waitFor(() -> service.isPlaying() && service.exoMediaPlayer.getExoPlayer().getCurrentPosition() > 0);

        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        PlaybackControlsFragment fragment = new PlaybackControlsFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(getMainLooper()).idle();
        // A "pause" description means the fragment picked up the playing state as soon as it
        // attached.
        assertEquals(app.getString(R.string.cd_pause), fragment.playPauseButton.getContentDescription());

        // the service's now-playing broadcast: the stream's track over the station name
        waitFor(() -> service.track.equals(fragment.titleView.getText().toString()) && service.track.contains(" - "));
        assertEquals("Welle Mini", fragment.artistView.getText().toString());

        fragment.playPauseButton.performClick();
        // Idling delivers the click's effect to the service before its state is read.
        shadowOf(getMainLooper()).idle();
        assertFalse(service.isPlaying());

        // a tap on the bar opens the player screen with the playing playlist
        fragment.getView().performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), opened.getComponent().getClassName());
        Playlist playlist = opened.getParcelableExtra("RADIO_DATA_EXTRA");
        assertNotNull(playlist);
        assertEquals("Welle Mini", playlist.getRadioDataList().get(0).getName());
    }
}
