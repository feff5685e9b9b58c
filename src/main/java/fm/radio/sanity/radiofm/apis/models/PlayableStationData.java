package fm.radio.sanity.radiofm.apis.models;

/**
 * Reply of the directory's url/{stationuuid} endpoint; only the stream URL is read.
 */
public class PlayableStationData {
    private String url;

    public String getUrl() {
        return url;
    }
}
