package app.radio.remote;

import android.content.Context;

import app.playback.SpotifyLookup;
import auth.TokenRefresher;

import fm.radio.sanity.radiofm.apis.models.spotify.track.SpotifySong;
import fm.radio.sanity.radiofm.apis.models.spotify.track.Tracks;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * The Spotify Web API track search for a stream title: the first track found goes to the lookup,
 * none (or a failed call) gives it null. The system property radiofm.spotify.url points it at
 * another host; the default is the Web API's root.
 */
public final class SpotifyClient {

    public interface SpotifyApi {
        /** The reply is {"tracks": paging object}. */
        @GET("search")
        Call<Map<String, Tracks>> search(@Header("Authorization") String authorization, @Query("q") String query,
                                         @Query("type") String type, @Query("limit") int limit);
    }

    public final SpotifyApi api = new Retrofit.Builder()
            .baseUrl(System.getProperty("radiofm.spotify.url", "https://api.spotify.com/v1/"))
            .addConverterFactory(GsonConverterFactory.create()).build().create(SpotifyApi.class);

    public void searchTrack(Context context, String query, String token, SpotifyLookup callback) {
        api.search("Bearer " + token, query, "track", 1).enqueue(new Callback<Map<String, Tracks>>() {
            @Override
            public void onResponse(Call<Map<String, Tracks>> call, Response<Map<String, Tracks>> response) {
                // A missing or expired token (401): a new one is fetched and stored for the next
                // search, and this one ends without a match.
                if (response.code() == 401) {
                    TokenRefresher.refresh(context, null);
                }
                Tracks tracks = response.body() == null ? null : response.body().get("tracks");
                List<SpotifySong> items = tracks == null ? null : tracks.getItems();
                callback.onSpotifySong(items == null || items.isEmpty() ? null : items.get(0));
            }

            @Override
            public void onFailure(Call<Map<String, Tracks>> call, Throwable t) {
                callback.onSpotifySong(null);
            }
        });
    }
}
