package fm.radio.sanity.radiofm.apis.models.spotify.track;

/**
 * An artist of a Spotify track.
 */
public class Artist_ {
    private String name;

    public String getName() {
        return name;
    }
}
