/*
 * Holds a streamable entry as Gson maps it from JSON: the fulltrack attribute and the element's
 * text.
 */
package fm.radio.sanity.radiofm.apis.models.lastfm;

import com.google.gson.annotations.SerializedName;

public class Streamable {

    @SerializedName("fulltrack")
    private String fulltrack;
    /**
     * Gson fills this from the JSON key #text, which is not a legal Java name, so the field name
     * differs from the key.
     */
    @SerializedName("#text")
    private String text;

    /**
     *
     * @return
     * The fulltrack
     */
    public String getFulltrack() {
        return fulltrack;
    }

    /**
     *
     * @return
     * The text
     */
    public String getText() {
        return text;
    }

    /**
     *
     * @param fulltrack
     * The fulltrack
     */
    public void setFulltrack(String fulltrack) {
        this.fulltrack = fulltrack;
    }

    /**
     *
     * @param text
     * The #text
     */
    public void setText(String text) {
        this.text = text;
    }

}
