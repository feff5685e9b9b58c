package fm.radio.sanity.radiofm.apis.models.spotify.track;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * One page of tracks; href, limit, offset and total describe the page and are copied as read.
 */
public class Tracks {

    @SerializedName("href")
    private String href;
    /**
     * Stays null until set, so getItems can return null rather than an empty list.
     */
    @SerializedName("items")
    private List<SpotifySong> items = null;
    @SerializedName("limit")
    private Integer limit;
    /**
     * next and previous are typed Object, so any JSON value fits; check the type before use.
     */
    @SerializedName("next")
    private Object next;
    @SerializedName("offset")
    private Integer offset;
    @SerializedName("previous")
    private Object previous;
    /**
     * Integer, not int: null unless set, and unboxing it unchecked throws.
     */
    @SerializedName("total")
    private Integer total;

    /**
     * @return The href
     */
    public String getHref() {
        return href;
    }

    /**
     * @return The items
     */
    public List<SpotifySong> getItems() {
        return items;
    }

    /**
     * @return The limit
     */
    public Integer getLimit() {
        return limit;
    }

    /**
     * @return The next
     */
    public Object getNext() {
        return next;
    }

    /**
     * @return The offset
     */
    public Integer getOffset() {
        return offset;
    }

    /**
     * @return The previous
     */
    public Object getPrevious() {
        return previous;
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
    public void setHref(String href) {
        this.href = href;
    }

    /**
     * @param items The items
     */
    public void setItems(List<SpotifySong> items) {
        this.items = items;
    }

    /**
     * @param limit The limit
     */
    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    /**
     * @param next The next
     */
    public void setNext(Object next) {
        this.next = next;
    }

    /**
     * @param offset The offset
     */
    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    /**
     * @param previous The previous
     */
    public void setPrevious(Object previous) {
        this.previous = previous;
    }

    /**
     * @param total The total
     */
    public void setTotal(Integer total) {
        this.total = total;
    }

}
