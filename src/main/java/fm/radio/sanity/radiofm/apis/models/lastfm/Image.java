package fm.radio.sanity.radiofm.apis.models.lastfm;

import com.google.gson.annotations.SerializedName;

/**
 * One size of a last.fm album cover: {"#text": url, "size": "small" ... "extralarge"}.
 */
public class Image {
    @SerializedName("#text")
    private String text;

    public String getText() {
        return text;
    }
}
