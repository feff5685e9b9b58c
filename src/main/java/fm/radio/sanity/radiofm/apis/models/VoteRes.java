package fm.radio.sanity.radiofm.apis.models;

/**
 * Reply of the directory's vote/{stationuuid} endpoint; only the message is read.
 */
public class VoteRes {
    private String message;

    public String getMessage() {
        return message;
    }
}
