/*
 * Drives PlayerService along its play path against local servers. A station directory resolves
 * stream URLs and refreshes station data, a stream server serves the audio, and a Spotify server
 * answers song lookups. Playback starts from PlayerService.setRadioData, whose intent reaches the
 * service through deliverStartedIntents, and ExoPlayer progress is awaited with waitFor. The tests
 * then send next, pause, play and timer actions, broadcast audio-becoming-noisy, and read the
 * playlists the service records. The static helpers station, waitFor and clearStore are also used
 * by other test classes.
 */
package fm.radio.sanity.radiofm;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import app.playback.StationSourceUpdater;
import app.realm.UserLibrary;

import fm.radio.sanity.radiofm.apis.models.Playlist;
import fm.radio.sanity.radiofm.apis.models.RadioData;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import radiobrowser.StationDirectoryServer;
import streams.StreamServer;

@RunWith(RobolectricTestRunner.class)
public class PlayerServiceTest {
    /**
     * Id of the station the directory server knows. Both playback tests use it, and the played and
     * last-played lists are checked against it.
     */
    static final String BERLIN_POP = "599ca937-c921-527d-8512-32ad195d0e84";

    Application app;
    ServiceController<PlayerService> controller;
    PlayerService service;

    @Before
    public void setUp() {
        StationDirectoryServer.start().forEach(System::setProperty);
        StreamServer.start().forEach(System::setProperty);
        spotify.SpotifyServer.start().forEach(System::setProperty); // song lookups stay on this machine
        app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildService(PlayerService.class).create();
        service = controller.get();
        PlayerServiceTest.clearStore(service);
    }

    @After
    public void tearDown() {
        controller.destroy();
        for (String property : new String[]{StationDirectoryServer.DIRECTORY_URL_PROPERTY,
                StationDirectoryServer.BACKUP_URL_PROPERTY, "http.proxyHost", "http.proxyPort"}) {
            System.clearProperty(property);
        }
    }

    /** Empties the user library, which lives as long as the test process (other tests may leave it open). */
    public static void clearStore(PlayerService service) {
        UserLibrary.empty();
    }

    /**
     * Leaves playableUrl unset, so it differs from url and the service resolves the stream through
     * the directory, as the first test asserts.
     */
    public static RadioData station(String id, String name, String url) {
        RadioData radio = new RadioData();
        radio.setId(id);
        radio.setName(name);
        radio.setUrl(url);
        radio.setFavicon("http://img.example/" + id + ".png");
        radio.setCountry("Germany");
        radio.setBitrate("128");
        return radio;
    }

    /** Advances the main looper with real time passing, as ExoPlayer needs, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 3000 rounds of 10 ms looper time plus a 10 ms sleep, so roughly 30 s of real
        // time before the assert fails.
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Delivers the intents the app started to the service, as the system does. */
    void deliverStartedIntents() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            service.onStartCommand(intent, 0, 1);
        }
    }

    /**
     * Checks no station name, so tests assert the current station separately after waiting.
     */
    boolean ready() {
        // playing, and sound has been rendered (Robolectric's audio sink plays out at once, so the live
        // stream alternates between READY and BUFFERING)
        return service.exoMediaPlayer != null && service.exoMediaPlayer.isPlaying()
                && service.exoMediaPlayer.getExoPlayer().getCurrentPosition() > 0;
    }

    @Test
    public void playsStationResolvedThroughDirectoryThenPausesByIntentAndOnUnplug() throws Exception {
        List<RadioData> stations = Arrays.asList(
                station(BERLIN_POP, "Welle Berlin Pop", "http://streams.example/welle-berlin-pop"),
                station("3b2b598e-ebc2-5a0c-83ed-f7790a4d86e9", "Welle Berlin Rock", "http://streams.example/welle-berlin-rock"));
        // Only starts an intent. Nothing plays until deliverStartedIntents hands it to the
        // service.
        PlayerService.setRadioData(app, new Playlist(stations, 0), true);
        deliverStartedIntents();
        waitFor(this::ready);

        // url and playableUrl differed, so the stream URL came from the directory's url/{id}
        assertEquals("http://streams.example/welle-berlin-pop/live.mp3", service.currentRadio.getUrl());
        // A nonzero request count shows the audio was actually fetched from the local stream
        // server.
        assertTrue(StreamServer.requestCount() > 0);
        waitFor(() -> "Welle Berlin Pop".equals(shadowOf(service).getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE)));
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // Three actions, the second of which is the play/pause toggle checked below.
        assertEquals(3, notification.actions.length);

        Intent next = new Intent(app, PlayerService.class).setAction("sanity.radio.action.ACTION_NEXT");
        service.onStartCommand(next, 0, 2);
        waitFor(this::ready);
        assertEquals("Welle Berlin Rock", service.currentRadio.getName());

        service.onStartCommand(new Intent(app, PlayerService.class).setAction("sanity.radio.action.ACTION_PAUSE"), 0, 3);
        assertFalse(service.isPlaying());
        // The notification captured before pausing still reads "Pause". The one now posted under
        // id 345 is the rebuilt one, which reads "Play".
        assertEquals("Pause", notification.actions[1].title.toString());
        assertEquals("Play", shadowOf(app.getSystemService(android.app.NotificationManager.class)).getNotification(345).actions[1].title.toString());

        service.onStartCommand(new Intent(app, PlayerService.class).setAction("sanity.radio.action.ACTION_PLAY"), 0, 4);
        waitFor(this::ready);
        // The noisy broadcast is delivered on the main looper, so the looper is idled before the
        // check.
        app.sendBroadcast(new Intent("android.media.AUDIO_BECOMING_NOISY"));
        shadowOf(getMainLooper()).idle();
        assertFalse(service.isPlaying());
    }

    @Test
    public void refreshesOnFifthLoadRecordsPlayedAndLastPlayedAndSleepTimerPauses() throws Exception {
        // A stored count of 5 makes this load the fifth, which refetches the station from the
        // directory. The count then reads 6.
        app.getSharedPreferences(app.getPackageName(), 0).edit().putInt("REFRESH_KEY", 5).apply();
        RadioData radio = station(BERLIN_POP, "Welle Berlin Pop", "http://streams.example/welle-berlin-pop");
        radio.setFavicon("");
        PlayerService.setRadioData(app, new Playlist(Arrays.asList(radio), 0), true);
        deliverStartedIntents();
        waitFor(this::ready);

        // the fifth load fetched the station again from the directory (stations/byid)
        waitFor(() -> "5000".equals(service.currentRadio.getVotes()));
        assertEquals(6, app.getSharedPreferences(app.getPackageName(), 0).getInt("REFRESH_KEY", 0));

        // prepared again (Next on a one-station list) and still playing 15 s later: the station joins the played list once
        int streams = StreamServer.requestCount();
        service.onStartCommand(new Intent(app, PlayerService.class).setAction("sanity.radio.action.ACTION_NEXT"), 0, 2);
        waitFor(() -> StreamServer.requestCount() > streams && ready());
        // 16 s of looper time passes the 15 s mark without waiting in real time.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(16));
        List<RadioData> played = service.playlistRepository.getOrCreatePlaylist("PLAYLIST_PLAYED").getRadioDataList();
        // One entry, even though the station was prepared twice.
        assertEquals(1, played.size());
        assertEquals(BERLIN_POP, played.get(0).getId());

        Intent timer = new Intent(app, PlayerService.class).setAction("sanity.radio.action.ACTION_TIMER")
                .putExtra("sanity.radio.PARAM1", 200);
        service.onStartCommand(timer, 0, 2);
        waitFor(() -> !service.isPlaying());
        Playlist lastPlayed = service.playlistRepository.getOrCreatePlaylist("PLAYLIST_LAST_PLAYED");
        // The last-played playlist's position must point at the station that was playing when the
        // timer paused playback.
        assertEquals(BERLIN_POP, lastPlayed.getRadioDataList().get(lastPlayed.getPosition()).getId());
    }

    @Test
    public void loadingWithNoCurrentStationStopsTheService() {
        // Loading with no current station, passed here as null, must make the service stop itself,
        // which the shadow records.
        new StationSourceUpdater(service).loadStation(null);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
