package fm.radio.sanity.radiofm.apis.models.lastfm;

/**
 * The last.fm track.getInfo reply: {"track": {...}}; an error reply has no track.
 */
public class Example {
    private ExampleAlbum track;

    public ExampleAlbum getTrack() {
        return track;
    }
}
