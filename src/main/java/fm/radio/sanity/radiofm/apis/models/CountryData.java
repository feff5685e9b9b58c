package fm.radio.sanity.radiofm.apis.models;

import s5.b_2;

/**
 * Station count is kept as a String, not a number, so any arithmetic on it needs parsing and a
 * null check.
 */
public class CountryData {

    @b_2("name")
    private String name;

    @b_2("stationcount")
    private String stationcount;

    @b_2("value")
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
