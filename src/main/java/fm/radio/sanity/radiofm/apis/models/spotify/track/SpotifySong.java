/*
 * Holds one Spotify track reply with no setters or constructor, so every field stays null until a
 * deserializer fills it by matching the JSON key names; callers must null-check, since absent keys
 * stay null.
 */
package fm.radio.sanity.radiofm.apis.models.spotify.track;

import java.util.List;

/**
 * A Spotify Web API track (search result item).
 */
public class SpotifySong {
    private String id;
    private String name;
    private String href;
    private String uri;
    /**
     * Boxed, so a missing key leaves null and unboxing getExplicit() into a boolean would throw.
     */
    private Boolean explicit;
    private Album album;
    private List<Artist_> artists;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHref() {
        return href;
    }

    public String getUri() {
        return uri;
    }

    public Boolean getExplicit() {
        return explicit;
    }

    public Album getAlbum() {
        return album;
    }

    public List<Artist_> getArtists() {
        return artists;
    }
}
