package auth;

import android.content.Context;

import app.media.Logger;

import fm.radio.sanity.radiofm.apis.models.spotify.track.Auth;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Fetches a Spotify Web API access token (client credentials flow) from the Spotify accounts
 * service and stores it as AUTH_TOKEN_KEY (the storing body is CallerValidator's default onResult,
 * moved here). The recovered code holds no client id or secret, so the request carries none. The
 * system property radiofm.spotifyAccounts.url points it at another host; the default is Spotify's.
 */
public final class TokenRefresher implements Callback<Auth> {
    private static final String TAG = Logger.getTag(TokenRefresher.class);

    public interface AccountsApi {
        @FormUrlEncoded
        @POST("token")
        Call<Auth> getToken(@Field("grant_type") String grantType);
    }

    public final Context context;
    public final Runnable onSaved;

    public TokenRefresher(Context context, Runnable onSaved) {
        this.context = context;
        this.onSaved = onSaved;
    }

    public static void refresh(Context context, Runnable onSaved) {
        new Retrofit.Builder().baseUrl(System.getProperty("radiofm.spotifyAccounts.url", "https://accounts.spotify.com/api/"))
                .addConverterFactory(GsonConverterFactory.create()).build()
                .create(AccountsApi.class).getToken("client_credentials").enqueue(new TokenRefresher(context, onSaved));
    }

    @Override
    public void onResponse(Call<Auth> call, Response<Auth> response) {
        Auth auth = response.body();
        if (auth != null) {
            String accessToken = auth.getAccessToken();
            // Only a non-empty token is stored. On a null or empty token the callback does
            // not run.
            if (accessToken != null && !accessToken.isEmpty()) {
                Context context = this.context;
                // Stored in the private preferences file named after the package. apply()
                // writes asynchronously.
                context.getSharedPreferences(context.getPackageName(), 0).edit().putString("AUTH_TOKEN_KEY", accessToken).apply();
                Runnable onSaved = this.onSaved;
                // Runs only after the token has been written to the editor, and only if a
                // callback was given.
                if (onSaved != null) {
                    onSaved.run();
                }
            }
        }
    }

    @Override
    public void onFailure(Call<Auth> call, Throwable th) {
        Logger.warn(TAG, "token request failed: " + th);
    }
}
