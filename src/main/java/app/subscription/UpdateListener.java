package app.subscription;

/**
 * Implementers get a bare refresh signal and labelled payload events separately.
 */
public interface UpdateListener {

    void refresh();

    void onPayload(EventLabel label);
}
