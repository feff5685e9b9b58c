/*
 * Decodes binder transactions for the session proxy interface and dispatches them to the abstract
 * session methods. Bundle arguments are read with Bundle.CREATOR through a0_2.a and the mute flag
 * through a0_2.f, and results are written after a no-exception header. The codes do not follow
 * lifecycle order: 2 is resume, 3 is update options, 7 is start, 8 is suspend and 9 is end.
 */
package cast.session;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.cast.H_2;
import com.google.android.gms.internal.cast.a0_2;

public abstract class SessionProxyStub extends H_2 implements SessionProxy {
    public SessionProxyStub() {
        super("com.google.android.gms.cast.framework.ISessionProxy");
    }

    /**
     * Codes 1 to 9 return true after dispatch; any other code returns false without touching the
     * reply.
     */
    @Override
    protected final boolean D(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            IObjectWrapper wrappedSession = getWrappedSession();
            reply.writeNoException();
            a0_2.e(reply, wrappedSession);
            return true;
        } else if (code == 2) {
            Bundle bundle = (Bundle) a0_2.a(data, Bundle.CREATOR);
            a0_2.b(data);
            resumeSession(bundle);
            reply.writeNoException();
            return true;
        } else if (code == 3) {
            Bundle bundle = (Bundle) a0_2.a(data, Bundle.CREATOR);
            a0_2.b(data);
            updateOptions(bundle);
            reply.writeNoException();
            return true;
        } else if (code == 4) {
            boolean z = a0_2.f(data);
            a0_2.b(data);
            setMuted(z);
            reply.writeNoException();
            return true;
        } else if (code == 5) {
            long startTime = getStartTime();
            reply.writeNoException();
            // The start time goes back as a 64-bit long through writeLong, so the reader must use
            // readLong.
            reply.writeLong(startTime);
            return true;
        } else if (code == 6) {
            // Reports the interface version.
            reply.writeNoException();
            reply.writeInt(12451000);
            return true;
        } else if (code == 7) {
            Bundle bundle = (Bundle) a0_2.a(data, Bundle.CREATOR);
            a0_2.b(data);
            startSession(bundle);
            reply.writeNoException();
            return true;
        } else if (code == 8) {
            Bundle bundle = (Bundle) a0_2.a(data, Bundle.CREATOR);
            a0_2.b(data);
            suspendSession(bundle);
            reply.writeNoException();
            return true;
        } else if (code != 9) {
            return false;
        } else {
            Bundle bundle = (Bundle) a0_2.a(data, Bundle.CREATOR);
            a0_2.b(data);
            endSession(bundle);
            reply.writeNoException();
            return true;
        }
    }
}
