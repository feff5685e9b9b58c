/*
 * Robolectric tests that start PlayerService on a station served by local test servers and check
 * what an in-stream song title turns into: the track and artist, the current programme from the
 * station schedule, session metadata, the GUI broadcast, the foreground notification and the saved
 * song history. setUp starts the stream, schedule and song-lookup servers, sets their system
 * properties and builds a service with no saved songs. tearDown deletes the songs, destroys the
 * service and clears the properties. Both tests poll through waitFor while background loads
 * finish.
 */
package app.playback;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.support.v4.media.MediaMetadataCompat;

import fm.radio.sanity.radiofm.PlayerService;
import fm.radio.sanity.radiofm.PlayerServiceTest;
import fm.radio.sanity.radiofm.apis.models.Playlist;
import fm.radio.sanity.radiofm.apis.models.RadioData;
import fm.radio.sanity.radiofm.apis.models.spotify.track.SpotifySongRealm;
import fm.radio.sanity.radiofm.fragments.ListHost;
import fm.radio.sanity.radiofm.fragments.RecentSongsFragment;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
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
import org.robolectric.util.ReflectionHelpers;

import schedules.ScheduleServer;
import spotify.SpotifyServer;
import streams.StreamServer;

@RunWith(RobolectricTestRunner.class)
public class MetadataListenerTest {
    Application app;
    ServiceController<PlayerService> controller;
    PlayerService service;

    @Before
    public void setUp() {
        // Each server returns property names and values, which are set as system properties before
        // the service is built below.
        StreamServer.start().forEach(System::setProperty);
        ScheduleServer.start().forEach(System::setProperty);
        SpotifyServer.start().forEach(System::setProperty);
        app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildService(PlayerService.class).create();
        service = controller.get();
        // The songs are deleted as well, so any song row read later comes from this test.
        fm.radio.sanity.radiofm.PlayerServiceTest.clearStore(service);
        service.playlistRepository.deleteAllSongs();
    }

    @After
    public void tearDown() {
        service.playlistRepository.deleteAllSongs();
        controller.destroy();
        ScheduleServer.stop();
        SpotifyServer.stop();
        // Clears the servers' URL properties and the HTTP proxy pair, so they do not carry over
        // into other tests.
        for (String property : new String[]{ScheduleServer.URL_PROPERTY, SpotifyServer.SPOTIFY_URL_PROPERTY,
                SpotifyServer.ACCOUNTS_URL_PROPERTY, SpotifyServer.LASTFM_URL_PROPERTY, "http.proxyHost", "http.proxyPort"}) {
            System.clearProperty(property);
        }
    }

    /**
     * Polls up to 3000 times; each round advances the main looper by 10 ms and sleeps 10 ms for
     * background threads, so it gives up after about 30 s and fails with "timed out".
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The metadata the session publishes (Robolectric's MediaController does not read it back). */
    MediaMetadataCompat sessionMetadata() {
        // Reads the session's metadata through its private implementation fields; when none is
        // set, empty metadata is returned, so callers get null values instead of a
        // NullPointerException.
        MediaMetadataCompat metadata = ReflectionHelpers.getField(ReflectionHelpers.getField(service.mediaSession, "mImpl"), "mMetadata");
        return metadata != null ? metadata : new MediaMetadataCompat.Builder().build();
    }

    Intent lastGuiUpdate() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Scans from the newest broadcast backwards, so the latest GUI update is returned, or null
        // if none was sent.
        for (int i = sent.size() - 1; i >= 0; i--) {
            if ("radio.fm.GUI_UPDATE_ACTION".equals(sent.get(i).getAction())) return sent.get(i);
        }
        return null;
    }

    @Test
    public void icyTitlesBecomeNowPlayingWithTheCurrentProgramme() throws Exception {
        RadioData radio = new RadioData();
        radio.setId("357");
        radio.setName("Radio 357");
        radio.setUrl("http://streams.example/radio-357/live.mp3");
        radio.setPlayableUrl("http://streams.example/radio-357/live.mp3");
        radio.setFavicon("http://img.example/radio-357.png");
        radio.setCountry("Poland");
        // Queues a one-station playlist at index 0.
        PlayerService.setRadioData(app, new Playlist(Collections.singletonList(radio), 0), true);
        // Hands the service the start intent that setRadioData queued.
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);

        // an ICY StreamTitle of the stream that names a song becomes the track; its artist is split off
        waitFor(() -> service.track.contains(" - ") && service.currentProgramme != null && lastGuiUpdate() != null
                && service.track.equals(lastGuiUpdate().getStringExtra("radio.fm.TRACK_EXTRA"))
                && service.currentProgramme.title.equals(sessionMetadata().getString(MediaMetadataCompat.METADATA_KEY_ARTIST)));
        // The title the stream is on when the wait ends is not fixed, so any of these three is
        // accepted.
        String song = service.track;
        assertTrue(Arrays.asList("Daft Punk - Around the World", "Kraftwerk - Das Model", "Nena - 99 Luftballons").contains(song));
        // The schedule request for this station's path shows that the programme came from its
        // schedule.
        assertTrue(ScheduleServer.requested().contains("ramowki/xml/radio357.xml"));
        Intent gui = lastGuiUpdate();
        // The artist is the text before " - ": for "Nena - 99 Luftballons" it is "Nena".
        assertEquals(song.substring(0, song.indexOf(" - ")), gui.getStringExtra("radio.fm.ARTIST_EXTRA"));
        assertEquals(service.currentProgramme.title, gui.getStringExtra("radio.fm.CURRENT_PROGRAMME_TITLE_EXTRA"));
        MediaMetadataCompat metadata = sessionMetadata();
        // The session shows the song as title and the programme as artist, while the notification
        // shows the programme as title and the song as text.
        assertEquals(song, metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        assertEquals(service.currentProgramme.title, metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST));
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(service.currentProgramme.title, notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(song, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /** The stream's title is a song the Spotify search found, and the session and GUI show it with its cover. */
    boolean showsMatchedSong() {
        // True only once every view agrees on the matched song: the track is the artist, " - " and
        // the found name; the cover URL is the album's first image; the session and GUI carry that
        // URL; and the session bitmap is 512 px wide.
        return service.spotifySong != null && service.track.equals(service.artist + " - " + service.spotifySong.getName())
                && service.coverUrl.equals(service.spotifySong.getAlbum().getImages().get(0).getUrl())
                && service.coverUrl.equals(sessionMetadata().getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI))
                && lastGuiUpdate() != null && service.coverUrl.equals(lastGuiUpdate().getStringExtra("radio.fm.COVER_URL_EXTRA"))
                && coverWidth() == 512;
    }

    /** The width of the session's cover image: the stand-in's Spotify covers are 640 px (scaled to 512), last.fm's 300. */
    int coverWidth() {
        // 0 while no bitmap is set, which keeps waitFor polling.
        android.graphics.Bitmap cover = sessionMetadata().getBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART);
        return cover == null ? 0 : cover.getWidth();
    }

    @Test
    public void songTitlesAreLookedUpAndAMatchJoinsTheSongHistory() throws Exception {
        RadioData radio = PlayerServiceTest.station("welle-pop", "Welle Berlin Pop", "http://streams.example/welle-berlin-pop/live.mp3");
        // The playable URL is the station URL itself.
        radio.setPlayableUrl(radio.getUrl());
        PlayerService.setRadioData(app, new Playlist(Collections.singletonList(radio), 0), true);
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);

        // a song it does not find (its search, the first, fetches the token): the artist is split from the title
        // and last.fm gives the album cover
        waitFor(() -> "Nena - 99 Luftballons".equals(service.track) && service.spotifySong == null
                && service.coverUrl.contains("/images/nena.png?size=300") && "Nena".equals(lastGuiUpdate().getStringExtra("radio.fm.ARTIST_EXTRA"))
                && coverWidth() == 300);
        // The session's art URI follows the unmatched song's 300 px cover.
        assertEquals(service.coverUrl, sessionMetadata().getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI));

        // the stream's next title (30 s of audio later) is a song the Spotify search finds: it gets its album cover
        // and artist; played on for 10 s, it joins the song history
        waitFor(this::showsMatchedSong);
        // The notification text follows the matched track.
        assertEquals(service.track, shadowOf(service).getLastForegroundNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Eleven seconds of looper time runs past the ten seconds of play after which the song is
        // saved.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(11));
        SpotifySongRealm row = service.playlistRepository.getLatestSpotifySong();
        assertNotNull(row);
        assertEquals("welle-pop", row.getRadioId());
        assertEquals("Around the World", row.getTrackName());
        // The saved image is the 640 px original, not the 512 px bitmap scaled for the session.
        assertTrue(row.getImageUrl().endsWith(".png?size=640"));

        // the Recent songs tab lists it
        RecentSongsFragment songs = new RecentSongsFragment();
        // One item means that only the matched song was saved, not the unmatched first title.
        ListHost.show(songs);
        assertEquals(1, songs.adapter.getItemCount());
        ListHost.close();
    }
}
