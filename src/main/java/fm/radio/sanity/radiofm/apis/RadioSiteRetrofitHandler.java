/*
 * Fetches radio station and country lists from a primary JSON directory over Retrofit. When a
 * primary reply has no body, some methods fall back to a backup host that serves a static
 * countries file and gzipped per-country and per-tag station files. Every fetch is asynchronous
 * and reports through a one-method callback. Station lists pass through filterRadioStations,
 * improveStationsData and replaceEmptyFavicons, in that order, before delivery. Both Retrofit
 * instances share one OkHttpClient, and getPlayableUrl, getRadioListByTag and voteStation rebuild
 * the primary service and store it in apiService for later calls.
 */
package fm.radio.sanity.radiofm.apis;

import app.radio.network.RadioApi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import fm.radio.sanity.radiofm.apis.models.CountryData;
import fm.radio.sanity.radiofm.apis.models.FilterRadioList;
import fm.radio.sanity.radiofm.apis.models.PlayableStationData;
import fm.radio.sanity.radiofm.apis.models.RadioData;
import fm.radio.sanity.radiofm.apis.models.VoteRes;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.ArrayIteratorKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import app.media.Logger;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import utils.TextCleaner;

public final class RadioSiteRetrofitHandler {

    /**
     * Holds nothing beyond its private constructor; the constants are static fields of the outer
     * class itself.
     */
    public static final Companion Companion = new Companion();
    /**
     * Kept as a String because it is sent as a form field; paging methods parse it back to compute
     * the offset as page * 50, so page 2 sends offset "100".
     */
    public static final String LIMIT = "50";
    /**
     * Sent as the order field; every request in this class that sends it also sends reverse as
     * "true".
     */
    public static final String VOTES_ORDER = "votes";
    /**
     * Built once in the constructor and shared by both Retrofit instances, so timeouts and
     * redirect handling are the same for primary and backup calls.
     */
    private OkHttpClient client;
    /**
     * Starts as the service from retrofit; getPlayableUrl, getRadioListByTag and voteStation
     * overwrite it with a new service from the same retrofit, so calls made later use whichever
     * instance was stored last.
     */
    private RadioService apiService;
    /**
     * Only the backup endpoints (countries.json and the .json.gz files) are called on this
     * service.
     */
    private RadioService apiServiceBackup;
    private final Retrofit retrofit;
    private final Retrofit retrofitBackup;
    /**
     * Lenient Gson handed to the backup converter factory; the gzipped station files are parsed
     * with a separate new Gson, not with this field.
     */
    private Gson gson;

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * Called only from onResponse; on a network failure neither getCountries nor
     * getCountriesBackup calls it.
     */
    public interface OnCountryListGetCallback {
        void onCountryListGet(List<CountryData> list);
    }

    /**
     * Receives null when the station's url already equals its playableUrl, when the request fails,
     * or when the reply has no body.
     */
    public interface OnPlayableStationGetCallback {
        void onPlayableStationGet(PlayableStationData playableStationData);
    }

    /**
     * Receives an empty list on most failures, and for getRadioListById, getRadioListBySearchterm
     * and getRadioListByTagAndLanguage a null body is passed on unchanged.
     */
    public interface OnRadioListGetCallback {
        void onRadioListGet(List<RadioData> list);
    }

    /**
     * Relative paths resolve against the base URL of whichever Retrofit created the service, so
     * one interface serves both hosts.
     */
    public interface RadioService {
        /**
         * Form-encoded POST: the country goes in the path, while order, limit, reverse and offset
         * go in the body as form fields.
         */
        @POST("stations/bycountry/{country}")
        @FormUrlEncoded
        Call<List<RadioData>> MutableListByCountry(@Path("country") String country, @Field("order") String order, @Field("limit") String limit, @Field("reverse") String reverse, @Field("offset") String offset);

        /**
         * Returns the raw body because the file is gzipped; the caller unpacks it with
         * decompressGzip and parses it itself.
         */
        @GET("{country}.json.gz")
        Call<ResponseBody> MutableListByCountryBackup(@Path("country") String country);

        /**
         * Has no offset field, so getRadioListById always gets the first page.
         */
        @POST("stations/byid/{searchterm}")
        @FormUrlEncoded
        Call<List<RadioData>> MutableListById(@Path("searchterm") String searchTerm, @Field("order") String order, @Field("limit") String limit, @Field("reverse") String reverse);

        /**
         * Sends only limit and offset; it has no order or reverse field.
         */
        @POST("stations/topvote")
        @FormUrlEncoded
        Call<List<RadioData>> MutableListByPopularity(@Field("limit") String limit, @Field("offset") String offset);

        @POST("stations/bytag/{searchterm}")
        @FormUrlEncoded
        Call<List<RadioData>> MutableListBySearchTag(@Path("searchterm") String searchTerm, @Field("order") String order, @Field("limit") String limit, @Field("reverse") String reverse, @Field("offset") String offset);

        @POST("stations/byname/{searchterm}")
        @FormUrlEncoded
        Call<List<RadioData>> MutableListBySearchTerm(@Path("searchterm") String searchTerm, @Field("order") String order, @Field("limit") String limit, @Field("reverse") String reverse, @Field("offset") String offset);

        /**
         * Same file layout as the country backup, named by the lowercased tag.
         */
        @GET("{tag}.json.gz")
        Call<ResponseBody> MutableListByTagBackup(@Path("tag") String tag);

        @GET("countries")
        Call<List<CountryData>> getCountries();

        @GET("countries.json")
        Call<List<CountryData>> getCountriesBackup();

        /**
         * Used both to fetch a playable stream and, by reportPlay, with the reply ignored.
         */
        @GET("url/{id}")
        Call<PlayableStationData> getPlayableStation(@Path("id") String id);

        @GET("vote/{id}")
        Call<VoteRes> voteStation(@Path("id") String id);
    }

    /**
     * Base URLs come from the system properties radiofm.directory.url and radiofm.backup.url, with
     * the literals as defaults when those are unset.
     */
    public RadioSiteRetrofitHandler() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // With redirects off, a 3xx reply is not followed; Retrofit treats it as unsuccessful, so
        // body() is null and the backup fallbacks run.
        this.client = builder.connectTimeout(8L, timeUnit).followRedirects(false).readTimeout(8L, timeUnit).build();
        // The primary uses Gson's default converter, while the backup below uses the lenient gson
        // field.
        Retrofit mainRetrofit = new Retrofit.Builder().client(this.client).baseUrl(System.getProperty("radiofm.directory.url", "https://all.api.radio-browser.info/json/")).addConverterFactory(GsonConverterFactory.create()).build();
        this.retrofit = mainRetrofit;
        this.apiService = mainRetrofit.create(RadioService.class);
        this.gson = new GsonBuilder().setLenient().create();
        Retrofit backupRetrofit = new Retrofit.Builder().client(this.client).baseUrl(System.getProperty("radiofm.backup.url", "https://stations.example/station_db_backup/json/")).addConverterFactory(GsonConverterFactory.create(this.gson)).build();
        this.retrofitBackup = backupRetrofit;
        this.apiServiceBackup = backupRetrofit.create(RadioService.class);
    }

    /**
     * Reads the whole gzip stream into memory and decodes it as UTF-8. Any exception, such as data
     * that is not gzip, prints a stack trace and returns an empty string, so callers never see the
     * exception.
     */
    private final String decompressGzip(ResponseBody gzipData) {
        try {
            InputStream inputStream = new GZIPInputStream(gzipData.byteStream());
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                // read returns -1 at end of stream; only `read` bytes are copied because the last
                // chunk is usually shorter than 1024.
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            Charset charset = StandardCharsets.UTF_8;
            return new String(byteArray, charset);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Removes stations whose name contains any entry of the filter list.
    public final void filterRadioStations(List<RadioData> list) {
        // A null list is a no-op. The list must support Iterator.remove, because matching stations
        // are removed in place.
        if (list != null) {
            Iterator<RadioData> it = list.iterator();
            while (it.hasNext()) {
                RadioData radioData = it.next();
                // Each station is checked against every filter entry as a case-insensitive
                // substring under Locale.ROOT; for example, the entry "abc" removes a station
                // named "My ABC Radio".
                Iterator filterIterator = ArrayIteratorKt.iterator(FilterRadioList.toFilterList);
                while (filterIterator.hasNext()) {
                    String filter = (String) filterIterator.next();
                    // getName() must be non-null, or toLowerCase throws and aborts the whole
                    // callback.
                    String name = radioData.getName();
                    Locale locale = Locale.ROOT;
                    String lowerCase = name.toLowerCase(locale);
                    String lowerCaseFilter = filter.toLowerCase(locale);
                    if (StringsKt.contains(lowerCase, lowerCaseFilter, false)) {
                        // Removing through the iterator avoids ConcurrentModificationException.
                        // The break stops further filters, since a second remove on the same
                        // element would throw IllegalStateException.
                        it.remove();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Runs before replaceEmptyFavicons in every caller, so favicons set by name here can then be
     * copied to other stations sharing the same stream URL.
     */
    public final void improveStationsData(List<RadioData> list) {
        replaceBrokenLinks(list);
        replaceFavicons(list);
    }

    /**
     * NFD splits accented letters into a base letter plus a combining mark, and the regex drops
     * every non-ASCII character. "Kraków" becomes "Krakow", but a letter with no decomposition,
     * like "ł", is removed entirely rather than mapped.
     */
    private final String removeSpecialLetters(String text) {
        String normalize = Normalizer.normalize(text, Normalizer.Form.NFD);
        return new Regex("[^\\p{ASCII}]").replace(normalize, "");
    }

    /**
     * One station, matched by exact id, gets url and playableUrl set to the same address. Because
     * the two are now equal, getPlayableUrl answers null for it without a request.
     */
    private final void replaceBrokenLinks(List<RadioData> list) {
        if (list != null) {
            for (RadioData radioData : list) {
                if (radioData.getId().equals("c7ac7dd7-3459-43f4-9380-29a326272cf9")) {
                    radioData.setUrl("http://203.0.113.10/ye5kghkgcm0uv");
                    radioData.setPlayableUrl("http://203.0.113.10/ye5kghkgcm0uv");
                }
            }
        }
    }

    // Copies a usable favicon from another station with the same stream URL.
    public final void replaceEmptyFavicons(List<RadioData> list) {
        // Holds the search result; it is forced to null when the scan ends without a match, since
        // otherwise it would keep the last element visited.
        RadioData next;
        if (list != null) {
            for (RadioData radioData : list) {
                // A station needs a favicon when its favicon is empty or contains the excluded
                // substring; getFavicon() must be non-null.
                int length = radioData.getFavicon().length();
                if (length == 0 || StringsKt.contains(radioData.getFavicon(), "//mytuner", false)) {
                    // Scans the whole list, including the station itself, for the first entry with
                    // an equal url (Intrinsics.areEqual is null-safe) whose favicon is non-empty
                    // and free of the excluded substring. If A has "" and B has "x.png" with the
                    // same url, A gets "x.png". This is quadratic in list size.
                    Iterator<RadioData> it = list.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            // Without this reset, a failed search would copy the favicon of the
                            // list's last station.
                            next = null;
                            break;
                        }
                        next = it.next();
                        RadioData candidate = next;
                        if (Intrinsics.areEqual(candidate.getUrl(), radioData.getUrl())) {
                            boolean hasFavicon = candidate.getFavicon().length() > 0;
                            if (hasFavicon && !StringsKt.contains(candidate.getFavicon(), "//mytuner", false)) {
                                break;
                            }
                        }
                    }
                    RadioData match = next;
                    if (match != null) {
                        radioData.setFavicon(match.getFavicon());
                    }
                }
            }
        }
    }

    /**
     * The checks are independent ifs, so a later match overwrites an earlier one. A name
     * containing both "nme1" and "181.fm" ends up with the 181fm cover. Some rules apply only
     * while the favicon is empty.
     */
    private final void replaceFavicons(List<RadioData> list) {
        if (list != null) {
            for (RadioData radioData : list) {
                // The language must equal "polish" exactly. The name has accents stripped first,
                // so an accented spelling still contains "trojka".
                if (radioData.getLanguage().equals("polish")) {
                    String name = radioData.getName();
                    String lowerCase = removeSpecialLetters(name).toLowerCase(Locale.ROOT);
                    if (StringsKt.contains(lowerCase, "trojka", false)) {
                        radioData.setFavicon("https://stations.example/station_covers/trojka.png");
                    }
                }
                Locale locale = Locale.ROOT;
                // The else-if sets the same cover for both spellings, "nme1" and "nme 1".
                if (StringsKt.contains(radioData.getName().toLowerCase(locale), "nme1", false)) {
                    radioData.setFavicon("https://stations.example/station_covers/nme1.png");
                } else {
                    if (StringsKt.contains(radioData.getName().toLowerCase(locale), "nme 1", false)) {
                        radioData.setFavicon("https://stations.example/station_covers/nme1.png");
                    }
                }
                if (StringsKt.contains(radioData.getName().toLowerCase(locale), "181.fm", false)) {
                    radioData.setFavicon("https://stations.example/station_covers/181fm.jpg");
                }
                if (StringsKt.contains(radioData.getName().toLowerCase(locale), "nme 2", false)) {
                    radioData.setFavicon("https://stations.example/station_covers/nme2.png");
                }
                // Only fills an empty favicon and keeps any existing one.
                if (StringsKt.contains(radioData.getName().toLowerCase(locale), "rai radio", false) && radioData.getFavicon().length() == 0) {
                    radioData.setFavicon("https://stations.example/station_covers/rai.png");
                }
                // Whole-name equality after accent stripping: "Radio Kraków" matches, but "Radio
                // Kraków 2" does not.
                if (Intrinsics.areEqual(removeSpecialLetters(radioData.getName()).toLowerCase(locale), "radio krakow")) {
                    radioData.setFavicon("https://stations.example/station_covers/krakow.png");
                }
                if (Intrinsics.areEqual(removeSpecialLetters(radioData.getName()).toLowerCase(locale), "radio mirchi")) {
                    radioData.setFavicon("https://static.mytuner.mobi/media/tvos_radios/cVVcTMJBcm.png");
                }
                if (Intrinsics.areEqual(removeSpecialLetters(radioData.getName()).toLowerCase(locale), "rmf classic")) {
                    radioData.setFavicon("https://stations.example/station_covers/rmf_classic.png");
                }
                if (Intrinsics.areEqual(removeSpecialLetters(radioData.getName()).toLowerCase(locale), "radio nowy swiat")) {
                    radioData.setFavicon("https://static.mytuner.mobi/media/tvos_radios/460/radio-nowy-swiat.1e8810ed.jpg");
                }
                // Whole-name equality without accent stripping, lowercased only.
                if (Intrinsics.areEqual(radioData.getName().toLowerCase(locale), "radio 357")) {
                    radioData.setFavicon("https://radio357.pl/wp-content/uploads/2022/04/c5399c0d-1b8e-43d5-b23b-e5cef1857856.png");
                }
                if (StringsKt.contains(radioData.getName().toLowerCase(locale), "radio plus 106.1", false)) {
                    radioData.setFavicon("https://cdn.radios.smcloud.net/t/plugs/Plus_500x500_rg-m6xH-PnQb-dUF8_500x500.jpg");
                }
                if (StringsKt.contains(radioData.getName().toLowerCase(locale), "mangoradio", false)) {
                    radioData.setFavicon("https://mangoradio.de/wp-content/uploads/Logo-768x768.webp");
                }
                if (StringsKt.contains(radioData.getName().toLowerCase(locale), "somafm secret agent", false)) {
                    radioData.setFavicon("https://somafm.com/logos/120/secretagent120.jpg");
                }
                // Repeats the previous check, so it leaves the favicon unchanged.
                if (StringsKt.contains(radioData.getName().toLowerCase(locale), "somafm secret agent", false)) {
                    radioData.setFavicon("https://somafm.com/logos/120/secretagent120.jpg");
                }
                // Runs only when every rule above left the favicon empty, so these are fallbacks;
                // inside the block, later matches still overwrite earlier ones.
                if (radioData.getFavicon().length() == 0) {
                    if (StringsKt.contains(radioData.getName().toLowerCase(locale), "antyradio", false)) {
                        radioData.setFavicon("https://gfx-player.antyradio.pl/design/player_antyradio/images/favicon/apple-touch-icon.png");
                    }
                    // Case-sensitive substring with the accented characters as written; a name
                    // lacking those exact accents does not match.
                    if (StringsKt.contains(radioData.getName(), "O\u00dcI FM Rock Ind\u00e9", false)) {
                        radioData.setFavicon("https://www.radio.net/images/broadcasts/74/c4/9067/2/c300.png");
                    }
                    // toUpperCase() without an argument uses the default locale, unlike the
                    // Locale.ROOT calls around it.
                    if (StringsKt.contains(radioData.getName().toUpperCase(), "REYFM", false)) {
                        radioData.setFavicon("https://cdn.reyfm.de/img/logo.png");
                    }
                    // Checks the raw name, so any name containing these digits matches.
                    if (StringsKt.contains(radioData.getName(), "977", false)) {
                        radioData.setFavicon("https://static-media.streema.com/media/cache/76/f8/76f8c8d422c2b0646d566d6b6002b25f.jpg");
                    }
                    if (StringsKt.contains(radioData.getName().toLowerCase(locale), "infowars", false)) {
                        radioData.setFavicon("https://upload.wikimedia.org/wikipedia/commons/thumb/e/e7/Infowars.com_Logo_%28Black_on_White%29.svg/1200px-Infowars.com_Logo_%28Black_on_White%29.svg.png");
                    }
                    if (StringsKt.contains(radioData.getName().toLowerCase(locale), "nowy \u015bwiat", false)) {
                        radioData.setFavicon("https://play-lh.googleusercontent.com/wbgedyurkGNMqjZxkBYgpaxld7hOCLKtG0uggMJlNVRwMhaSHRnTm7wrUcTkmyCnlCwk=s180");
                    }
                    // Matches any lowercased name containing "357"; a name equal to "radio 357"
                    // never reaches it, because the rule at 270 already set a favicon.
                    if (StringsKt.contains(radioData.getName().toLowerCase(locale), "357", false)) {
                        radioData.setFavicon("https://play-lh.googleusercontent.com/LEl2l7XwoWhcpHcOpxq-9zTkYPAeyeOHfcWWMBtEN-oS_LfXjQK_zv7W4Gsccmao3LE=s180");
                    }
                }
            }
        }
    }

    /**
     * A null body, which includes non-2xx replies, falls back to getCountriesBackup. A network
     * failure or timeout does nothing, so the callback is never called.
     */
    public final void getCountries(final OnCountryListGetCallback onCountryListGetCallback) {
        this.apiService.getCountries().enqueue(new Callback<List<CountryData>>() {
            @Override
            public void onFailure(Call<List<CountryData>> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<List<CountryData>> call, Response<List<CountryData>> response) {
                List<CountryData> body = response.body();
                if (body != null) {
                    // Keep only plain country names: no links, longer than three letters
                    Collection<CountryData> countries = new ArrayList<>();
                    for (CountryData countryData : body) {
                        String name = countryData.getName();
                        // Drops names containing "http" or of three characters or fewer. The regex
                        // must then match the whole name: letters and spaces with an optional
                        // trailing dot. "United States" is kept, "USA" fails on length, and a name
                        // with an apostrophe or accent is dropped.
                        if (!StringsKt.contains(name, "http", false) && countryData.getName().length() > 3) {
                            String countryName = countryData.getName();
                            if (new Regex("[a-zA-Z ]+\\.?").matches(countryName)) {
                                countries.add(countryData);
                            }
                        }
                    }
                    // Delivers a new list built from the kept entries, in the server's order.
                    onCountryListGetCallback.onCountryListGet(CollectionsKt.toList(countries));
                } else {
                    RadioSiteRetrofitHandler.this.getCountriesBackup(onCountryListGetCallback);
                }
            }
        });
    }

    /**
     * A null body is turned into an empty list, so every response reaches the callback, possibly
     * with an empty list; a network failure stays silent.
     */
    public final void getCountriesBackup(final OnCountryListGetCallback onCountryListGetCallback) {
        this.apiServiceBackup.getCountriesBackup().enqueue(new Callback<List<CountryData>>() {
            @Override
            public void onFailure(Call<List<CountryData>> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<List<CountryData>> call, Response<List<CountryData>> response) {
                List<CountryData> body = response.body();
                if (body == null) {
                    body = new ArrayList<>();
                }
                // Keep only plain country names: no links, longer than three letters
                Collection<CountryData> countries = new ArrayList<>();
                for (CountryData countryData : body) {
                    String name = countryData.getName();
                    if (!StringsKt.contains(name, "http", false) && countryData.getName().length() > 3) {
                        String countryName = countryData.getName();
                        if (new Regex("[a-zA-Z ]+\\.?").matches(countryName)) {
                            countries.add(countryData);
                        }
                    }
                }
                onCountryListGetCallback.onCountryListGet(CollectionsKt.toList(countries));
            }
        });
    }

    public final Gson getGson() {
        return this.gson;
    }

    /**
     * When url equals playableUrl, the callback runs at once on the calling thread with null and
     * no request is made. Otherwise it asks the url/{id} endpoint and passes on its body, or null.
     */
    public final void getPlayableUrl(RadioData radioData, final OnPlayableStationGetCallback onPlayableStationGetCallback) {
        if (Intrinsics.areEqual(radioData.getUrl(), radioData.getPlayableUrl())) {
            onPlayableStationGetCallback.onPlayableStationGet(null);
            return;
        }
        // Rebuilds the service from the primary retrofit and stores it, so later calls through
        // apiService use this instance.
        RadioService radioService = this.retrofit.create(RadioService.class);
        this.apiService = radioService;
        radioService.getPlayableStation(radioData.getId()).enqueue(new Callback<PlayableStationData>() {
            @Override
            public void onFailure(Call<PlayableStationData> call, Throwable t) {
                onPlayableStationGetCallback.onPlayableStationGet(null);
            }

            @Override
            public void onResponse(Call<PlayableStationData> call, Response<PlayableStationData> response) {
                PlayableStationData body = response.body();
                if (body != null) {
                    onPlayableStationGetCallback.onPlayableStationGet(body);
                } else {
                    onPlayableStationGetCallback.onPlayableStationGet(null);
                }
            }
        });
    }

    /**
     * Page is multiplied by 50 for the offset, so page 0 starts at the first station. The country
     * is lowercased under Locale.ROOT, so "Germany" is sent as "germany".
     */
    public final void getRadioListByCountry(int page, String country, final OnRadioListGetCallback onRadioListGetCallback) {
        RadioService radioService = this.apiService;
        Locale locale = Locale.ROOT;
        String lowerCase = country.toLowerCase(locale);
        radioService.MutableListByCountry(lowerCase, VOTES_ORDER, LIMIT, "true", String.valueOf(page * Integer.parseInt(LIMIT))).enqueue(new Callback<List<RadioData>>() {
            @Override
            public void onFailure(Call<List<RadioData>> call, Throwable t) {
                // A network failure delivers an empty list and does not try the backup; only a
                // null body does.
                onRadioListGetCallback.onRadioListGet(new ArrayList<>());
            }

            @Override
            public void onResponse(Call<List<RadioData>> call, Response<List<RadioData>> response) {
                List<RadioData> body = response.body();
                if (body == null) {
                    // Passes the original country; the backup method lowercases it again itself.
                    RadioSiteRetrofitHandler.this.getRadioListByCountryBackup(country, onRadioListGetCallback);
                    return;
                }
                List<RadioData> list = body;
                RadioSiteRetrofitHandler.this.filterRadioStations(list);
                RadioSiteRetrofitHandler.this.improveStationsData(list);
                RadioSiteRetrofitHandler.this.replaceEmptyFavicons(list);
                onRadioListGetCallback.onRadioListGet(body);
            }
        });
    }

    /**
     * Fetches "<country>.json.gz" from the backup host, gunzips it and parses it with a new Gson.
     * A parse error yields an empty list, and a network failure also delivers an empty list.
     */
    public final void getRadioListByCountryBackup(String country, final OnRadioListGetCallback onRadioListGetCallback) {
        RadioService radioService = this.apiServiceBackup;
        Locale locale = Locale.ROOT;
        String lowerCase = country.toLowerCase(locale);
        radioService.MutableListByCountryBackup(lowerCase).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                onRadioListGetCallback.onRadioListGet(new ArrayList<>());
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                List<RadioData> list;
                ResponseBody body = response.body();
                // When the reply has no body, nothing is delivered and the callback is never
                // called.
                if (body != null) {
                    String json = RadioSiteRetrofitHandler.this.decompressGzip(body);
                    Gson parser = new Gson();
                    try {
                        Type type = new TypeToken<List<RadioData>>() {
                        }.getType();
                        list = parser.fromJson(json, type);
                    } catch (Exception e) {
                        e.printStackTrace();
                        list = new ArrayList<>();
                    }
                    RadioSiteRetrofitHandler.this.filterRadioStations(list);
                    RadioSiteRetrofitHandler.this.improveStationsData(list);
                    RadioSiteRetrofitHandler.this.replaceEmptyFavicons(list);
                    onRadioListGetCallback.onRadioListGet(list);
                }
            }
        });
    }

    /**
     * No offset or page, so only the first 50 results come back. A null body is passed through the
     * helpers, which skip null, and then to the callback.
     */
    public final void getRadioListById(String id, final OnRadioListGetCallback onRadioListGetCallback) {
        this.apiService.MutableListById(id, VOTES_ORDER, LIMIT, "true").enqueue(new Callback<List<RadioData>>() {
            @Override
            public void onFailure(Call<List<RadioData>> call, Throwable t) {
                onRadioListGetCallback.onRadioListGet(new ArrayList<>());
            }

            @Override
            public void onResponse(Call<List<RadioData>> call, Response<List<RadioData>> response) {
                List<RadioData> body = response.body();
                RadioSiteRetrofitHandler.this.filterRadioStations(body);
                RadioSiteRetrofitHandler.this.improveStationsData(body);
                RadioSiteRetrofitHandler.this.replaceEmptyFavicons(body);
                onRadioListGetCallback.onRadioListGet(body);
            }
        });
    }

    /**
     * A network failure is silent. A null body falls back to the country backup for the device's
     * country.
     */
    public final void getRadioListByPopularity(int page, final OnRadioListGetCallback onRadioListGetCallback) {
        this.apiService.MutableListByPopularity(LIMIT, String.valueOf(page * Integer.parseInt(LIMIT))).enqueue(new Callback<List<RadioData>>() {
            @Override
            public void onFailure(Call<List<RadioData>> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<List<RadioData>> call, Response<List<RadioData>> response) {
                List<RadioData> body = response.body();
                if (body == null) {
                    // Fall back to the backup list for the device's country
                    String displayCountry = Locale.getDefault().getDisplayCountry(Locale.ENGLISH);
                    RadioSiteRetrofitHandler.this.getRadioListByCountryBackup(displayCountry, onRadioListGetCallback);
                    return;
                }
                List<RadioData> list = body;
                RadioSiteRetrofitHandler.this.filterRadioStations(list);
                RadioSiteRetrofitHandler.this.improveStationsData(list);
                RadioSiteRetrofitHandler.this.replaceEmptyFavicons(list);
                onRadioListGetCallback.onRadioListGet(body);
            }
        });
    }

    public final void getRadioListBySearchterm(int page, String query, final OnRadioListGetCallback onRadioListGetCallback) {
        // The query goes through TextCleaner.clean with a space argument before it is sent as the
        // path segment.
        String searchTerm = TextCleaner.clean(query, " ");
        this.apiService.MutableListBySearchTerm(searchTerm, VOTES_ORDER, LIMIT, "true", String.valueOf(page * Integer.parseInt(LIMIT))).enqueue(new Callback<List<RadioData>>() {
            @Override
            public void onFailure(Call<List<RadioData>> call, Throwable t) {
                onRadioListGetCallback.onRadioListGet(new ArrayList<>());
            }

            @Override
            public void onResponse(Call<List<RadioData>> call, Response<List<RadioData>> response) {
                List<RadioData> body = response.body();
                RadioSiteRetrofitHandler.this.filterRadioStations(body);
                RadioSiteRetrofitHandler.this.improveStationsData(body);
                RadioSiteRetrofitHandler.this.replaceEmptyFavicons(body);
                onRadioListGetCallback.onRadioListGet(body);
            }
        });
    }

    /**
     * The tag is sent as given, without lowercasing; only the backup method lowercases it.
     */
    public final void getRadioListByTag(int page, final String tag, final OnRadioListGetCallback onRadioListGetCallback) {
        RadioService radioService = this.retrofit.create(RadioService.class);
        this.apiService = radioService;
        radioService.MutableListBySearchTag(tag, VOTES_ORDER, LIMIT, "true", String.valueOf(page * Integer.parseInt(LIMIT))).enqueue(new Callback<List<RadioData>>() {
            @Override
            public void onFailure(Call<List<RadioData>> call, Throwable t) {
                onRadioListGetCallback.onRadioListGet(new ArrayList<>());
            }

            @Override
            public void onResponse(Call<List<RadioData>> call, Response<List<RadioData>> response) {
                List<RadioData> body = response.body();
                if (body == null) {
                    RadioSiteRetrofitHandler.this.getRadioListByTagBackup(tag, onRadioListGetCallback);
                    return;
                }
                List<RadioData> list = body;
                RadioSiteRetrofitHandler.this.filterRadioStations(list);
                RadioSiteRetrofitHandler.this.improveStationsData(list);
                RadioSiteRetrofitHandler.this.replaceEmptyFavicons(list);
                onRadioListGetCallback.onRadioListGet(body);
            }
        });
    }

    /**
     * Unlike the country backup, the whole response handling sits in the try, so a parse error or
     * an exception in the post-processing helpers delivers an empty list. A null body still
     * delivers nothing.
     */
    public final void getRadioListByTagBackup(String tag, final OnRadioListGetCallback onRadioListGetCallback) {
        RadioService radioService = this.apiServiceBackup;
        Locale locale = Locale.ROOT;
        String lowerCase = tag.toLowerCase(locale);
        radioService.MutableListByTagBackup(lowerCase).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                onRadioListGetCallback.onRadioListGet(new ArrayList<>());
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String json = RadioSiteRetrofitHandler.this.decompressGzip(body);
                        // The wildcard type token still makes Gson build RadioData elements.
                        Type type = new TypeToken<List<? extends RadioData>>() {
                        }.getType();
                        List<RadioData> list = new Gson().fromJson(json, type);
                        RadioSiteRetrofitHandler.this.filterRadioStations(list);
                        RadioSiteRetrofitHandler.this.improveStationsData(list);
                        RadioSiteRetrofitHandler.this.replaceEmptyFavicons(list);
                        onRadioListGetCallback.onRadioListGet(list);
                    }
                } catch (Exception e) {
                    onRadioListGetCallback.onRadioListGet(new ArrayList<>());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Stations with a tag in a language, paged like the other lists; no backup, a null body is
     * passed on as null. Goes through RadioApi, the interface that has the search endpoint.
     */
    public final void getRadioListByTagAndLanguage(int page, String tag, String language, final OnRadioListGetCallback onRadioListGetCallback) {
        // A fresh RadioApi is created from the primary retrofit on each call and is not stored.
        // The offset follows the same page * 50 rule as the other paged lists.
        this.retrofit.create(RadioApi.class).searchStations(tag, language, VOTES_ORDER, LIMIT, "true", String.valueOf(page * Integer.parseInt(LIMIT)), "true").enqueue(new Callback<List<RadioData>>() {
            @Override
            public void onFailure(Call<List<RadioData>> call, Throwable t) {
                onRadioListGetCallback.onRadioListGet(new ArrayList<>());
            }

            @Override
            public void onResponse(Call<List<RadioData>> call, Response<List<RadioData>> response) {
                List<RadioData> body = response.body();
                RadioSiteRetrofitHandler.this.filterRadioStations(body);
                RadioSiteRetrofitHandler.this.improveStationsData(body);
                RadioSiteRetrofitHandler.this.replaceEmptyFavicons(body);
                onRadioListGetCallback.onRadioListGet(body);
            }
        });
    }

    /**
     * Replaces only the field; the backup Retrofit built in the constructor keeps the Gson it was
     * given.
     */
    public final void setGson(Gson gson) {
        this.gson = gson;
    }

    /**
     * Counts one play of the station: the directory's url/{id} call, whose reply is ignored.
     */
    public final void reportPlay(String id) {
        // Uses whatever service apiService holds at call time; both outcomes are ignored, so
        // nothing reports success or failure.
        this.apiService.getPlayableStation(id).enqueue(new Callback<PlayableStationData>() {
            @Override
            public void onFailure(Call<PlayableStationData> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<PlayableStationData> call, Response<PlayableStationData> response) {
            }
        });
    }

    public final void voteStation(RadioData radioData) {
        // A null id makes no request and logs nothing.
        if (radioData.getId() == null) {
            return;
        }
        // Rebuilds and stores the primary service, as getPlayableUrl does, before sending the
        // vote.
        RadioService radioService = this.retrofit.create(RadioService.class);
        this.apiService = radioService;
        radioService.voteStation(radioData.getId()).enqueue(new Callback<VoteRes>() {
            @Override
            public void onFailure(Call<VoteRes> call, Throwable t) {
                Logger.error("", null, "Voting error");
            }

            @Override
            public void onResponse(Call<VoteRes> call, Response<VoteRes> response) {
                VoteRes body = response.body();
                // With no body, String.valueOf receives null and logs the text "null".
                Logger.info("", String.valueOf(body != null ? body.getMessage() : null));
            }
        });
    }
}
