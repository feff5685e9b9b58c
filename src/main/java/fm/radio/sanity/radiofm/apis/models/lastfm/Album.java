package fm.radio.sanity.radiofm.apis.models.lastfm;

import java.util.List;

/**
 * The album of a last.fm track: its cover in several sizes, smallest first.
 */
public class Album {
    private List<Image> image;

    public List<Image> getImage() {
        return image;
    }
}
