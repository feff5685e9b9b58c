package app.playback;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.support.v4.media.MediaMetadataCompat;

import fm.radio.sanity.radiofm.PlayerService;
import fm.radio.sanity.radiofm.apis.models.Playlist;
import fm.radio.sanity.radiofm.apis.models.RadioData;

import java.time.Duration;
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
import streams.StreamServer;

@RunWith(RobolectricTestRunner.class)
public class MetadataListenerTest {
    Application app;
    ServiceController<PlayerService> controller;
    PlayerService service;

    @Before
    public void setUp() {
        StreamServer.start().forEach(System::setProperty);
        ScheduleServer.start().forEach(System::setProperty);
        app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildService(PlayerService.class).create();
        service = controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();
        io.realm.Realm.deleteRealm(new io.realm.RealmConfiguration.Builder().name("userdata.realm").build());
        ScheduleServer.stop();
        for (String property : new String[]{ScheduleServer.URL_PROPERTY, "http.proxyHost", "http.proxyPort"}) {
            System.clearProperty(property);
        }
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    Intent lastGuiUpdate() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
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
        PlayerService.setRadioData(app, new Playlist(Collections.singletonList(radio), 0), true);
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);

        // the ICY StreamTitle of the stream becomes the track; it is a song, so its artist is split off
        waitFor(() -> "Daft Punk - Around the World".equals(service.track));
        waitFor(() -> service.currentProgramme != null && lastGuiUpdate() != null
                && "Daft Punk".equals(lastGuiUpdate().getStringExtra("radio.fm.ARTIST_EXTRA")));
        assertTrue(ScheduleServer.requested().contains("ramowki/xml/radio357.xml"));
        Intent gui = lastGuiUpdate();
        assertEquals("Daft Punk - Around the World", gui.getStringExtra("radio.fm.TRACK_EXTRA"));
        assertEquals(service.currentProgramme.title, gui.getStringExtra("radio.fm.CURRENT_PROGRAMME_TITLE_EXTRA"));
        // the metadata the session publishes (Robolectric's MediaController does not read it back)
        MediaMetadataCompat metadata = ReflectionHelpers.getField(ReflectionHelpers.getField(service.mediaSession, "mImpl"), "mMetadata");
        assertEquals("Daft Punk - Around the World", metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        assertEquals(service.currentProgramme.title, metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST));
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(service.currentProgramme.title, notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Daft Punk - Around the World", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // the next title of the stream replaces it
        waitFor(() -> "Welle Jingle".equals(service.track));
    }
}
