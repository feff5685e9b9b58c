package fm.radio.sanity.radiofm.apis.models.spotify.track;

import java.util.List;

/**
 * The album of a Spotify track.
 */
public class Album {
    private String name;
    private List<Image> images;

    public String getName() {
        return name;
    }

    public List<Image> getImages() {
        return images;
    }
}
