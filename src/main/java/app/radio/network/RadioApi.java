/*
 * Declares the Retrofit endpoints of a radio station service. Each method only returns a Call, and
 * nothing is sent until the caller enqueues or executes it. Retrofit builds each request from the
 * annotations, relative to the base URL of the Retrofit instance that creates the proxy. GET
 * endpoints fetch country lists, compressed tag or country files, a station's playable URL and a
 * vote result. POST endpoints send form-encoded search, sort and paging values, all passed as
 * strings.
 */
package app.radio.network;

import okhttp3.ResponseBody;

import fm.radio.sanity.radiofm.apis.models.CountryData;
import fm.radio.sanity.radiofm.apis.models.PlayableStationData;
import fm.radio.sanity.radiofm.apis.models.RadioData;
import fm.radio.sanity.radiofm.apis.models.VoteRes;
import fm.radio.sanity.radiofm.apis.models.programme.RadioProgramme;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface RadioApi {

    /**
     * The tag is put straight into the file name, so tag "rock" requests "rock.json.gz"; the body
     * comes back as a ResponseBody for the caller to read.
     */
    @GET("{tag}.json.gz")
    Call<ResponseBody> getTagData(@Path("tag") String tag);

    @GET("countries")
    Call<List<CountryData>> getCountries();

    /**
     * Every argument is a form field; Retrofit leaves out a field whose value is null, so callers
     * can skip filters by passing null.
     */
    @POST("stations/search")
    @FormUrlEncoded
    Call<List<RadioData>> searchStations(@Field("tag") String tag, @Field("language") String language,
                                         @Field("order") String order,
                                         @Field("limit") String limit, @Field("reverse") String reverse, @Field("offset") String offset,
                                         @Field("hidebroken") String hidebroken);

    /**
     * The search term is placed in the path and URL-encoded by Retrofit, so spaces or slashes in a
     * station name do not change the route.
     */
    @POST("stations/byname/{searchterm}")
    @FormUrlEncoded
    Call<List<RadioData>> searchStationsByName(@Path("searchterm") String searchTerm, @Field("order") String order,
                                               @Field("limit") String limit, @Field("reverse") String reverse, @Field("offset") String offset);


    @POST("stations/bytag/{searchterm}")
    @FormUrlEncoded
    Call<List<RadioData>> searchStationsByTag(@Path("searchterm") String searchTerm, @Field("order") String order,
                                              @Field("limit") String limit, @Field("reverse") String reverse, @Field("offset") String offset);


    /**
     * Unlike the other station lookups, no offset field is sent, so results cannot be paged.
     */
    @POST("stations/byid/{searchterm}")
    @FormUrlEncoded
    Call<List<RadioData>> getStationById(@Path("searchterm") String searchTerm, @Field("order") String order,
                                         @Field("limit") String limit, @Field("reverse") String reverse);

    @POST("stations/bycountry/{country}")
    @FormUrlEncoded
    Call<List<RadioData>> getStationsByCountry(@Path("country") String country, @Field("order") String order,
                                               @Field("limit") String limit, @Field("reverse") String reverse, @Field("offset") String offset);



    @POST("stations/topvote")
    @FormUrlEncoded
    Call<List<RadioData>> getTopVotedStations(@Field("limit") String limit, @Field("offset") String offset);

    /**
     * Unlike getCountries, this requests a fixed "countries.json" file.
     */
    @GET("countries.json")
    Call<List<CountryData>> getCountriesJson();

    /**
     * Same naming rule as getTagData: country "de" requests "de.json.gz".
     */
    @GET("{country}.json.gz")
    Call<ResponseBody> getCountryData(@Path("country") String country);

    @GET("url/{id}")
    Call<PlayableStationData> getStationUrl(@Path("id") String id);

    @GET("vote/{id}")
    Call<VoteRes> getVoteResult(@Path("id") String id);


    /**
     * A programme schedule file ("radio357.xml") of the schedules host, read with SimpleXML.
     */
    @GET("{file}")
    Call<RadioProgramme> getSchedule(@Path("file") String file);
}
