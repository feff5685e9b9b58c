/*
 * Packs a callback wrapping the given task source, the stored string array and fixed options into
 * one Parcel, then sends it to the client's remote service with code 7.
 */
package cast.remote;

import android.content.Context;
import android.os.Parcel;

import com.google.android.gms.internal.cast.B_2;

public final class ParcelStringsCall implements o3.l_2 {
    public final String[] names;

    /**
     * owner is not stored; both constructors keep only names.
     */
    public ParcelStringsCall(k3.r_2 owner, String[] names) {
        this.names = names;
    }

    @Override
    public void Q(Object clientObject, Object sourceObject) {
        q3.e_2 client = (k3.s_2) clientObject;
        M3.i taskSource = (M3.i) sourceObject;
        k3.q_2 callback = new k3.q_2(2, taskSource);
        Context context = client.C;
        n3.g_2 options = new n3.g_2(-1, -1, 0, true);
        C3.a_2 service = (k3.j_2) client.u();
        n3.f_2 wrappedOptions = n3.f_2.p(options);
        Parcel parcel = service.I0();
        // The write order of callback, then names, then options must match the order in which the
        // receiving service reads the Parcel.
        B_2.d(parcel, callback);
        parcel.writeStringArray(names);
        B_2.c(parcel, wrappedOptions);
        service.w1(parcel, 7);
    }

    public ParcelStringsCall(String[] names) {
        this.names = names;
    }
}
