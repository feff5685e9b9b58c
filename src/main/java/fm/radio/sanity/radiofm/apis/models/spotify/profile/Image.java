package fm.radio.sanity.radiofm.apis.models.spotify.profile;

import com.google.gson.annotations.SerializedName;

public class Image {

    /**
     * Height and width are typed Object, so any JSON value fits and callers must check the runtime
     * type before treating them as numbers; either may be null.
     */
    @SerializedName("height")
    private Object height;
    @SerializedName("url")
    private String url;
    @SerializedName("width")
    private Object width;

    /**
     * @return The height
     */
    public Object getHeight() {
        return height;
    }

    /**
     * @return The url
     */
    public String getUrl() {
        return url;
    }

    /**
     * @return The width
     */
    public Object getWidth() {
        return width;
    }

    /**
     * @param height The height
     */
    public void setHeight(Object height) {
        this.height = height;
    }

    /**
     * @param url The url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * @param width The width
     */
    public void setWidth(Object width) {
        this.width = width;
    }

}
