/*
 * Realm transaction body that writes a fixed order value into one RadioData, and both kinds do the
 * same write.
 */
package fm.radio.sanity.radiofm.fragments;

import fm.radio.sanity.radiofm.apis.models.RadioData;

public final class StationOrderTransaction implements io.realm.v_2 {
    public final int kind;
    public final int order;
    public final RadioData station;

    /**
     * Arguments are station, then order, then kind, so new StationOrderTransaction(s, 3, 0) sets
     * the order of s to 3.
     */
    public StationOrderTransaction(RadioData radioData, int i, int i2) {
        this.kind = i2;
        this.station = radioData;
        this.order = i;
    }

    @Override
    public final void p(io.realm.w_2 realm) {
        int i = this.kind;
        RadioData radioData = this.station;
        switch (i) {
            case 0:
                radioData.setOrder(this.order);
                return;
            default:
                radioData.setOrder(this.order);
                return;
        }
    }
}
