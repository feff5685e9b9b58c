package remote;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The last.fm API client the player service keeps for the cover lookup's fallback. The system
 * property radiofm.lastfm.url points it at another host; the default is last.fm's API root.
 */
public final class SongInfoClient {
    public SongInfoApi api;
    public final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(System.getProperty("radiofm.lastfm.url", "https://ws.audioscrobbler.com/2.0/"))
            .addConverterFactory(GsonConverterFactory.create()).build();
}
