/*
 * Realm runs execute inside a write transaction; there either kind calls setOrder on the stored
 * station with the stored order, and the realm argument is not used.
 */
package fm.radio.sanity.radiofm.fragments;

import fm.radio.sanity.radiofm.apis.models.RadioData;

import io.realm.Realm;

public final class SetOrderTransaction implements Realm.Transaction {

    public final RadioData data;
    public final int order;
    public final int kind;

    public SetOrderTransaction(RadioData data, int order, int kind) {
        this.kind = kind;
        this.data = data;
        this.order = order;
    }

    @Override
    public final void execute(Realm realm) {
        RadioData station = data;
        switch (kind) {
            case 0:
                station.setOrder(this.order);
                return;
            default:
                station.setOrder(this.order);
                return;
        }
    }

}
