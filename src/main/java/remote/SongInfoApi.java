package remote;

import fm.radio.sanity.radiofm.apis.models.lastfm.Example;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * last.fm's track.getInfo: a track's details, its album among them, by artist and title.
 */
public interface SongInfoApi {
    @GET("?method=track.getInfo")
    Call<Example> getTrackInfo(@Query("api_key") String apiKey, @Query("artist") String artist, @Query("track") String track, @Query("format") String format);
}
