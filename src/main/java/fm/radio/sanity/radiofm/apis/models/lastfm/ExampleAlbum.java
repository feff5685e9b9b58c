package fm.radio.sanity.radiofm.apis.models.lastfm;

/**
 * The track of a last.fm track.getInfo reply; a track last.fm knows no album of has none.
 */
public class ExampleAlbum {
    private Album album;

    public Album getAlbum() {
        return album;
    }
}
