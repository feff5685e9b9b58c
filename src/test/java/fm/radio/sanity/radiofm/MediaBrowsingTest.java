/*
 * Drives PlayerService as a media browser service, as a car head unit or other client would. It
 * checks which callers get the full root and which get an empty one, lists the folders and their
 * items, and plays from a media id, from voice searches and from a media button. setUp starts
 * local station directory, stream and Spotify servers whose URLs go into system properties,
 * creates the service and empties the user library. tearDown destroys the service and clears the
 * directory and proxy properties. Intents the app starts reach the service only through
 * deliverStartedIntents, and playback is awaited by advancing the main looper while real time
 * passes.
 */
package fm.radio.sanity.radiofm;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat.MediaItem;
import android.support.v4.media.session.MediaSessionCompat.QueueItem;
import android.view.KeyEvent;

import androidx.media.CapturedResult;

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
import org.robolectric.util.ReflectionHelpers;

import radiobrowser.StationDirectoryServer;
import streams.StreamServer;

@RunWith(RobolectricTestRunner.class)
public class MediaBrowsingTest {
    /**
     * Package name given to Android Auto. The test installs it below with a single fixed
     * signature, and onGetRoot then returns the full root for it.
     */
    static final String AUTO = "com.google.android.projection.gearhead";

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

    /**
     * At most 1500 rounds, each advancing the looper 10 ms and sleeping 10 ms, so about 15 s of
     * real time before the final assert fails with "timed out".
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Robolectric records startService calls instead of running them. Each one is popped and
     * passed to onStartCommand, and the loop continues until none are left, so intents started
     * while handling another one are delivered too.
     */
    void deliverStartedIntents() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            service.onStartCommand(intent, 0, 1);
        }
    }

    /**
     * Unlike PlayerServiceTest.ready, this also requires the current station to carry the given
     * name, so a wait cannot be satisfied by the previous station still playing.
     */
    boolean playing(String name) {
        // playing, and sound has been rendered (Robolectric's audio sink plays out at once, so the live
        // stream alternates between READY and BUFFERING)
        return service.currentRadio != null && name.equals(service.currentRadio.getName()) && service.isPlaying()
                && service.exoMediaPlayer.getExoPlayer().getCurrentPosition() > 0;
    }

    /**
     * Sets playableUrl equal to url, whereas PlayerServiceTest.station leaves playableUrl unset.
     * The bitrate "128" is what the favourites item shows as "128 kbps".
     */
    static RadioData station(String id, String name) {
        RadioData radio = new RadioData();
        radio.setId(id);
        radio.setName(name);
        radio.setUrl("http://streams.example/" + id + "/live.mp3");
        radio.setPlayableUrl(radio.getUrl());
        radio.setFavicon("http://img.example/" + id + ".png");
        radio.setBitrate("128");
        return radio;
    }

    /**
     * onLoadChildren may send its result later, so the result is captured and polled until sent
     * holds a list.
     */
    List<MediaItem> children(String parentId) throws InterruptedException {
        CapturedResult<List<MediaItem>> result = new CapturedResult<>();
        service.onLoadChildren(parentId, result);
        waitFor(() -> result.sent.get() != null);
        return result.sent.get();
    }

    @Test
    public void browsesChecksCallersAndPlaysFromIdVoiceAndMediaButtons() throws Exception {
        service.playlistRepository.addRadioToFavourite(station("fav-1", "Fav One"));
        service.playlistRepository.savePlaylistCopy(new Playlist(Arrays.asList(station("rec-1", "Recent One"), station("rec-2", "Recent Two")), 1, "PLAYLIST_RECENT"));

        // callers: this app, a whitelisted certificate for its package, and a stranger
        assertEquals("__ROOT__", service.onGetRoot(app.getPackageName(), android.os.Process.myUid(), null).getRootId());
        PackageInfo auto = new PackageInfo();
        auto.packageName = AUTO;
        // The stranger below gets different signature bytes, and onGetRoot gives it the empty
        // root, whose children list is empty.
        auto.signatures = new Signature[]{new Signature(new byte[]{1, 2, 3, 4})};
        shadowOf(app.getPackageManager()).installPackage(auto);
        PackageInfo stranger = new PackageInfo();
        stranger.packageName = "com.example.stranger";
        stranger.signatures = new Signature[]{new Signature(new byte[]{9, 9})};
        shadowOf(app.getPackageManager()).installPackage(stranger);
        assertEquals("__EMPTY_ROOT__", service.onGetRoot("com.example.stranger", 12345, null).getRootId());
        assertEquals(0, children("__EMPTY_ROOT__").size());
        // Android Auto is admitted, and the recent playlist is restored for it without playing
        assertEquals("__ROOT__", service.onGetRoot(AUTO, 12346, null).getRootId());
        // Read straight from the queue of started services, without delivering it. Its PARAM1
        // playlist holds the recent stations in order, so index 1 is "Recent Two".
        Intent restore = shadowOf(app).getNextStartedService();
        assertEquals("Recent Two", ((Playlist) restore.getParcelableExtra("sanity.radio.PARAM1")).getRadioDataList().get(1).getName());

        List<MediaItem> root = children("__ROOT__");
        assertEquals(Arrays.asList("__MEDIA_ID_FAV__", "__MEDIA_ID_RECENT__", "__MEDIA_ID_POPULAR__"),
                Arrays.asList(root.get(0).getMediaId(), root.get(1).getMediaId(), root.get(2).getMediaId()));
        assertEquals("Starred", root.get(0).getDescription().getTitle().toString());
        List<MediaItem> favourites = children("__MEDIA_ID_FAV__");
        assertEquals("Fav One", favourites.get(0).getDescription().getTitle().toString());
        assertEquals("128 kbps", favourites.get(0).getDescription().getSubtitle().toString());
        assertEquals(2, children("__MEDIA_ID_RECENT__").size());
        List<MediaItem> popular = children("__MEDIA_ID_POPULAR__");
        // The popular folder is filled from the local directory server, whose first station is
        // "Welle Berlin Pop".
        assertEquals("Welle Berlin Pop", popular.get(0).getDescription().getTitle().toString());
        assertTrue(popular.get(0).isPlayable());

        // play from a media id of the favourites folder
        Bundle extras = new Bundle();
        extras.putString("EXTRA", "__MEDIA_ID_FAV__");
        // The EXTRA entry names the folder the media id belongs to, here the favourites. Preparing
        // starts the service with an intent, which is delivered on the next line.
        service.playerListener.onPrepareFromMediaId("fav-1", true, extras);
        deliverStartedIntents();
        waitFor(() -> playing("Fav One"));
        // The queue is read by reflection from the mQueue field of the session's mImpl. The first
        // item must carry the media id that was played.
        List<QueueItem> queue = ReflectionHelpers.getField(ReflectionHelpers.getField(service.mediaSession, "mImpl"), "mQueue");
        assertNotNull(queue);
        assertEquals("fav-1", queue.get(0).getDescription().getMediaId());

        // a media button goes through MyMediaButtonReceiver to the service, which hands it to its session
        // (Robolectric's framework MediaController does not pass it on to the session callback)
        Intent button = new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE));
        new MyMediaButtonReceiver().onReceive(app, button);
        // peek leaves the intent queued, so deliverStartedIntents below still hands it to the
        // service.
        Intent routed = shadowOf(app).peekNextStartedService();
        assertEquals(PlayerService.class.getName(), routed.getComponent().getClassName());
        assertEquals(Intent.ACTION_MEDIA_BUTTON, routed.getAction());
        deliverStartedIntents();

        // voice: "play recent" plays the recent playlist from its start
        service.playerListener.onPrepareFromSearch("play recent", true, new Bundle());
        deliverStartedIntents();
        waitFor(() -> playing("Recent One"));
        // voice: "play starred" plays the favourites, also while the current station stands at position 0
        service.playerListener.onPrepareFromSearch("play starred", true, new Bundle());
        deliverStartedIntents();
        waitFor(() -> playing("Fav One"));

        // Android Auto lists the app by the manifest's car meta-data: a media app
        ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
        XmlResourceParser desc = app.getResources().getXml(info.metaData.getInt("com.google.android.gms.car.application"));
        // Skips parser events until the first element named "uses". The parser then stands on that
        // element, so its name attribute can be read.
        while (desc.next() != XmlResourceParser.END_DOCUMENT && !"uses".equals(desc.getName())) {
        }
        assertEquals("media", desc.getAttributeValue(null, "name"));
    }
}
