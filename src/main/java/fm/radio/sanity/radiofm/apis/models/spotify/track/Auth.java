package fm.radio.sanity.radiofm.apis.models.spotify.track;

import com.google.gson.annotations.SerializedName;

/**
 * The Spotify accounts service's token reply (client credentials flow).
 */
public class Auth {
    @SerializedName("access_token")
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
