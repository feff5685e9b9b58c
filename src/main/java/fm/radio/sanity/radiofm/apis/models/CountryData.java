/*
 * Holds one country entry read from JSON by Gson, which fills each field from the key named in its
 * annotation. The setters let code build or change entries by hand.
 */
package fm.radio.sanity.radiofm.apis.models;

import com.google.gson.annotations.SerializedName;

public class CountryData {

    @SerializedName("name")
    private String name;

    /**
     * The station count is kept as a String, so callers must parse it before doing arithmetic or
     * numeric sorting.
     */
    @SerializedName("stationcount")
    private String stationcount;

    @SerializedName("value")
    private String value;

    public String getName() {
        return name;
    }

    public String getStationcount() {
        return stationcount;
    }

    public String getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStationcount(String stationcount) {
        this.stationcount = stationcount;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
