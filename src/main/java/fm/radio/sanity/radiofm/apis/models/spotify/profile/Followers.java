package fm.radio.sanity.radiofm.apis.models.spotify.profile;

import com.google.gson.annotations.SerializedName;

public class Followers {

    /**
     * Typed Object rather than String, so callers must check the runtime type before use.
     */
    @SerializedName("href")
    private Object href;
    /**
     * Integer, not int, so it stays null unless set; unboxing it unchecked throws.
     */
    @SerializedName("total")
    private Integer total;

    /**
     * @return The href
     */
    public Object getHref() {
        return href;
    }

    /**
     * @return The total
     */
    public Integer getTotal() {
        return total;
    }

    /**
     * @param href The href
     */
    public void setHref(Object href) {
        this.href = href;
    }

    /**
     * @param total The total
     */
    public void setTotal(Integer total) {
        this.total = total;
    }

}
