/*
 * Stores one Spotify track as a Realm record: names, image link, explicit flag, a radio id and its
 * creation time. Setters return this so calls chain, and setId also derives the primary key.
 */
package fm.radio.sanity.radiofm.apis.models.spotify.track;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class SpotifySongRealm extends RealmObject {

    /**
     * The primary key is built only by setId, from the id and addedDate, and stays null until
     * setId runs.
     */
    @PrimaryKey
    private String dbId;
    private Date addedDate;
    private String id;
    private String trackName;
    private String albumName;
    private String artistName;
    private String imageUrl;
    private Boolean explicit;
    private String radioId;
    private String uri;
    private String href;

    public SpotifySongRealm() {
        // The date is stamped at construction so setId always has a date to append to the id.
        this.addedDate = new Date();
    }

    public Date getAddedDate() {
        return addedDate;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getArtistName() {
        return artistName;
    }

    public Boolean getExplicit() {
        return explicit;
    }

    public String getHref() {
        return href;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getRadioId() {
        return radioId;
    }

    public String getTrackName() {
        return trackName;
    }

    public String getUri() {
        return uri;
    }

    /**
     * This changes only addedDate, and dbId keeps the old date, so call it before setId if the key
     * should carry the new one.
     */
    public SpotifySongRealm setAddedDate(Date addedDate) {
        this.addedDate = addedDate;
        return this;
    }

    public SpotifySongRealm setAlbumName(String albumName) {
        this.albumName = albumName;
        return this;
    }

    public SpotifySongRealm setArtistName(String artistName) {
        this.artistName = artistName;
        return this;
    }

    public SpotifySongRealm setExplicit(Boolean explicit) {
        this.explicit = explicit;
        return this;
    }

    public SpotifySongRealm setHref(String href) {
        this.href = href;
        return this;
    }

    public SpotifySongRealm setId(String id) {
        this.id = id;
        // The id is joined to the Date.toString text, so id abc gives abc followed by that text,
        // and a null id gives null followed by it. That text shows whole seconds, so one id on two
        // records made within a second gives equal keys.
        this.dbId = id + this.addedDate;
        return this;
    }

    public SpotifySongRealm setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public SpotifySongRealm setRadioId(String radioId) {
        this.radioId = radioId;
        return this;
    }

    public SpotifySongRealm setTrackName(String trackName) {
        this.trackName = trackName;
        return this;
    }

    public SpotifySongRealm setUri(String uri) {
        this.uri = uri;
        return this;
    }
}
