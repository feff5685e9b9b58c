/*
 * Checks, against a local Spotify server started inside the test, how SpotifyClient recovers when
 * the server refuses the access token it is given. The server's URLs become system properties
 * before the service is created. tearDown destroys the service, stops the server and clears those
 * properties, so later test classes do not inherit them. The test stores a refused token in the
 * shared preferences and then runs two searches in order: the first must fall back and store a new
 * token, and the second must reuse that token with no further token request.
 */
package app.radio.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.SharedPreferences;

import app.playback.SpotifyLookup;

import fm.radio.sanity.radiofm.PlayerService;
import fm.radio.sanity.radiofm.PlayerServiceTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import spotify.SpotifyServer;

@RunWith(RobolectricTestRunner.class)
public class SpotifyClientTest {

    /**
     * Set by the test before tearDown runs, which destroys the service it created.
     */
    ServiceController<PlayerService> controller;

    @After
    public void tearDown() {
        controller.destroy();
        SpotifyServer.stop();
        for (String property : new String[]{SpotifyServer.SPOTIFY_URL_PROPERTY, SpotifyServer.ACCOUNTS_URL_PROPERTY,
                SpotifyServer.LASTFM_URL_PROPERTY}) {
            System.clearProperty(property);
        }
    }

    @Test
    public void aRefusedTokenIsReplacedForTheNextSearchAndThenReused() throws Exception {
        // start() yields name/value pairs, and each one becomes a system property, so the client
        // built afterwards calls the local server. tearDown clears the same three properties.
        SpotifyServer.start().forEach(System::setProperty);
        controller = Robolectric.buildService(PlayerService.class).create();
        PlayerService service = controller.get();
        service.currentRadio = PlayerServiceTest.station("r1", "Welle Berlin Pop", "http://streams.example/welle-berlin-pop");
        SharedPreferences prefs = service.getSharedPreferences(service.getPackageName(), 0);
        // The refused token is seeded in preferences and also passed to the first search directly.
        // The wait below detects the replacement by comparing the stored value against "expired".
        prefs.edit().putString("AUTH_TOKEN_KEY", "expired").apply();

        // the search is refused (401): it ends without a match (artist from the title, last.fm's cover), and a token
        // is fetched and stored for the next search
        String title = "Kraftwerk - Das Model";
        new SpotifyClient().searchTrack(service, title, "expired", new SpotifyLookup(service, service.currentRadio, title));
        // Both results are polled for: the stored token changing, and the cover falling back to
        // last.fm's image. The search is not awaited in any other way.
        PlayerServiceTest.waitFor(() -> !"expired".equals(prefs.getString("AUTH_TOKEN_KEY", ""))
                && service.coverUrl.endsWith("/images/mensch-maschine.png?size=300"));
        assertNull(service.spotifySong);
        assertEquals("Kraftwerk", service.artist);
        // Exactly one token request after the refused search. The same count is asserted again
        // after the second search.
        assertEquals(1, SpotifyServer.tokenRequests());

        // the stored token is accepted as it is: the song is found, with no second token request
        String token = prefs.getString("AUTH_TOKEN_KEY", "");
        new SpotifyClient().searchTrack(service, title, token, new SpotifyLookup(service, service.currentRadio, title));
        PlayerServiceTest.waitFor(() -> service.spotifySong != null);
        assertEquals("Das Model", service.spotifySong.getName());
        assertEquals(1, SpotifyServer.tokenRequests());
    }
}
