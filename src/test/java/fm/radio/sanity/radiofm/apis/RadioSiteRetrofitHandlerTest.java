/*
 * Exercises the station directory client against a local directory server. start() returns that
 * server's base URLs as property pairs, which are set before each test's handler is built and
 * cleared after it. Every request is asynchronous: await hands an AtomicReference to the call,
 * whose callback fills it, then pumps the main looper until a value appears or it gives up.
 * stations adapts await to the list callback, and names and named turn results into names for
 * readable assertions. The tests cover paging, blocklist filtering, tag, language and search
 * filters, favicon and link repairs, countries, playable URLs, and backup snapshots when the
 * directory answers with no body.
 */
package fm.radio.sanity.radiofm.apis;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import fm.radio.sanity.radiofm.apis.models.CountryData;
import fm.radio.sanity.radiofm.apis.models.PlayableStationData;
import fm.radio.sanity.radiofm.apis.models.RadioData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import radiobrowser.StationDirectoryServer;

@RunWith(RobolectricTestRunner.class)
public class RadioSiteRetrofitHandlerTest {
    private RadioSiteRetrofitHandler handler;

    @Before
    public void startDirectory() {
        // The properties go in first, so the handler created on the next line is built with the
        // local addresses already in place.
        StationDirectoryServer.start().forEach(System::setProperty);
        handler = new RadioSiteRetrofitHandler();
    }

    @After
    public void stopDirectory() {
        StationDirectoryServer.stop();
        // Both keys are cleared so no later test is pointed at the stopped server.
        System.clearProperty(StationDirectoryServer.DIRECTORY_URL_PROPERTY);
        System.clearProperty(StationDirectoryServer.BACKUP_URL_PROPERTY);
    }

    /** Runs a call and waits for its callback (Retrofit may call back on the main looper). */
    private static <T> T await(Consumer<AtomicReference<T>> call) throws InterruptedException {
        AtomicReference<T> result = new AtomicReference<>();
        call.accept(result);
        // At most 1000 passes with a 10 ms sleep each, so the wait lasts roughly ten seconds plus
        // idle time. Each pass idles the main looper and re-checks, which catches a callback
        // posted there as well as one set from a background thread.
        for (int i = 0; i < 1000 && result.get() == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A callback that delivers null looks the same as no callback and also fails here.
        assertNotNull("no callback", result.get());
        return result.get();
    }

    private static List<RadioData> stations(Consumer<RadioSiteRetrofitHandler.OnRadioListGetCallback> call) throws InterruptedException {
        // r::set becomes the list callback, so the list it receives is the result; the explicit
        // type argument fixes T for await.
        return RadioSiteRetrofitHandlerTest.<List<RadioData>>await(r -> call.accept(r::set));
    }

    private static List<String> names(List<?> items) {
        List<String> names = new ArrayList<>();
        for (Object item : items) {
            // Anything that is not a RadioData is cast to CountryData, so this accepts only lists
            // of those two types and throws ClassCastException on any other item.
            names.add(item instanceof RadioData ? ((RadioData) item).getName() : ((CountryData) item).getName());
        }
        return names;
    }

    private static RadioData named(List<RadioData> list, String name) {
        for (RadioData r : list) {
            if (r.getName().equals(name)) {
                return r;
            }
        }
        // The message lists every name present, so a failure shows what came back instead of the
        // missing station.
        throw new AssertionError(name + " not in " + names(list));
    }

    @Test
    public void stationListsArePagedAndFiltered() throws Exception {
        // 56 German stations, 2 of them on the blocklist: one on each page.
        List<RadioData> first = stations(cb -> handler.getRadioListByCountry(0, "Germany", cb));
        List<RadioData> second = stations(cb -> handler.getRadioListByCountry(1, "Germany", cb));
        // Worked through: 56 stations at 50 per page gives 50 and 6; dropping one blocked station
        // from each page leaves 49 and 5.
        assertEquals(49, first.size());
        assertEquals(5, second.size());
        assertEquals("Welle Berlin Pop", first.get(0).getName());
        assertFalse(names(first).toString().contains("Scoop FM") || names(second).toString().contains("Sweet FM"));

        List<RadioData> jazz = stations(cb -> handler.getRadioListByTag(0, "jazz", cb));
        assertEquals(16, jazz.size());
        assertEquals(Arrays.asList("SomaFM Secret Agent"), names(stations(cb -> handler.getRadioListByTagAndLanguage(0, "jazz", "english", cb))));
        // Mixed case and the trailing "!" in the term still find exactly one station.
        assertEquals(Arrays.asList("Radio 357"), names(stations(cb -> handler.getRadioListBySearchterm(0, "radio 357!", cb))));

        List<RadioData> top = stations(cb -> handler.getRadioListByPopularity(0, cb));
        assertEquals(49, top.size());
        // Vote counts come back as strings, not numbers.
        assertEquals("3500", named(top, "181.FM Awesome 80s").getVotes());

        String id = named(top, "NME 1").getId();
        // Looking up the id taken from the popular list returns exactly that one station.
        assertEquals(Arrays.asList("NME 1"), names(stations(cb -> handler.getRadioListById(id, cb))));
    }

    @Test
    public void faviconAndLinkFixes() throws Exception {
        List<RadioData> poland = stations(cb -> handler.getRadioListByCountry(0, "Poland", cb));
        assertEquals("https://stations.example/station_covers/trojka.png", named(poland, "Polskie Radio Trójka").getFavicon());
        assertEquals("https://stations.example/station_covers/krakow.png", named(poland, "Radio Kraków").getFavicon());
        // Two Polish favicons are rewritten to the covers path, while Antyradio's keeps its own
        // host.
        assertTrue(named(poland, "Antyradio").getFavicon().startsWith("https://gfx-player.antyradio.pl/"));
        RadioData broken = named(poland, "Radio Nadzieja");
        assertEquals("http://203.0.113.10/ye5kghkgcm0uv", broken.getPlayableUrl());
        // For this station the playable URL is the listed URL itself.
        assertEquals(broken.getUrl(), broken.getPlayableUrl());

        // A missing or "//mytuner" favicon is taken from a station on the same stream.
        List<RadioData> germany = stations(cb -> handler.getRadioListByCountry(0, "germany", cb));
        assertEquals(named(germany, "Welle Hamburg Jazz").getFavicon(), named(germany, "Welle Hamburg Rock").getFavicon());
        assertEquals(named(germany, "Welle München Pop").getFavicon(), named(germany, "Welle Hamburg Info").getFavicon());
    }

    @Test
    public void countriesAndPlayableUrl() throws Exception {
        List<CountryData> countries = RadioSiteRetrofitHandlerTest.<List<CountryData>>await(r -> handler.getCountries(r::set));
        assertEquals(Arrays.asList("Germany", "Poland", "The United States Of America",
                "The United Kingdom Of Great Britain And Northern Ireland", "Italy", "Russian Federation"), names(countries));
        assertEquals("56", countries.get(0).getStationcount());

        RadioData station = named(stations(cb -> handler.getRadioListByCountry(0, "Italy", cb)), "Radio Jazz Roma");
        PlayableStationData playable = RadioSiteRetrofitHandlerTest.<PlayableStationData>await(r -> handler.getPlayableUrl(station, r::set));
        // The resolved playable URL is the station URL with "/live.mp3" appended.
        assertEquals(station.getUrl() + "/live.mp3", playable.getUrl());
    }

    @Test
    public void backupSnapshotsWhenTheDirectoryAnswersWithoutBody() throws Exception {
        // Once the failure flag is on, every call below is answered from the backup snapshots.
        StationDirectoryServer.setDirectoryFailing(true);
        // 54 is all 56 German stations less the 2 blocked ones in one list, where the live first
        // page held only 49.
        assertEquals(54, stations(cb -> handler.getRadioListByCountry(0, "Germany", cb)).size());
        assertEquals(16, stations(cb -> handler.getRadioListByTag(0, "Jazz", cb)).size());
        // Popular falls back to the device country's snapshot by its display name ("United States").
        assertEquals(3, stations(cb -> handler.getRadioListByPopularity(0, cb)).size());
        List<CountryData> countries = RadioSiteRetrofitHandlerTest.<List<CountryData>>await(r -> handler.getCountries(r::set));
        assertEquals(6, countries.size());
    }
}
