/*
 * Decodes binder transactions for the session provider interface. Code 1 creates a session from a
 * string id, 2 reports availability, 3 reports the category and 4 reports the interface version;
 * any other code returns false.
 */
package cast.session;

import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.cast.H_2;
import com.google.android.gms.internal.cast.a0_2;

public abstract class SessionProviderStub extends H_2 implements SessionProvider {
    public SessionProviderStub() {
        super("com.google.android.gms.cast.framework.ISessionProvider");
    }

    @Override
    protected final boolean D(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            String str = data.readString();
            a0_2.b(data);
            IObjectWrapper createSession = createSession(str);
            reply.writeNoException();
            // The wrapper from createSession, which SessionProviderWrapper can return as null, is
            // written after the no-exception header.
            a0_2.e(reply, createSession);
            return true;
        } else if (code == 2) {
            boolean isAvailable = isAvailable();
            reply.writeNoException();
            int unusedFlag = a0_2.a;
            // The boolean is sent as an int, 1 for true and 0 for false, so the reader takes it
            // back as an int.
            reply.writeInt(isAvailable ? 1 : 0);
            return true;
        } else if (code == 3) {
            String category = getCategory();
            reply.writeNoException();
            reply.writeString(category);
            return true;
        } else if (code != 4) {
            return false;
        } else {
            // Reports the interface version.
            reply.writeNoException();
            reply.writeInt(12451000);
            return true;
        }
    }
}
