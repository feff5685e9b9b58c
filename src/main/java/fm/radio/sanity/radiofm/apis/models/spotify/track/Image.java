package fm.radio.sanity.radiofm.apis.models.spotify.track;

/**
 * An album image of a Spotify track.
 */
public class Image {
    private String url;

    public String getUrl() {
        return url;
    }
}
