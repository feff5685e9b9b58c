/*
 * Receives binder transactions for the session manager listener interface and turns each one into
 * a call on the abstract listener methods. D switches on the transaction code, rebuilds the
 * session wrapper from a strong binder, reads any extra argument, invokes the matching method,
 * then writes a no-exception header so the caller sees success. Subclasses supply the callbacks;
 * this class only decodes the parcel.
 */
package cast.session;

import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.cast.H_2;
import com.google.android.gms.internal.cast.a0_2;

public abstract class SessionManagerListenerStub extends H_2 implements SessionManagerListener {
    public SessionManagerListenerStub() {
        super("com.google.android.gms.cast.framework.ISessionManagerListener");
    }

    /**
     * Returns true for codes 1 to 11 and false for any other code. Each case reads its arguments
     * in the exact order they were written into the parcel, because Parcel reads are positional:
     * swapping the readStrongBinder and readString calls would misread both values.
     */
    @Override
    protected final boolean D(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 1: {
                // Code 1 invokes no lifecycle callback; it puts the wrapped listener into the
                // reply.
                IObjectWrapper wrappedListener = getWrappedListener();
                reply.writeNoException();
                a0_2.e(reply, wrappedListener);
                break;
            }
            case 2: {
                // Converts the received binder back into an IObjectWrapper that the subclass can
                // unwrap into a session.
                IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                a0_2.b(data);
                onSessionStarting(wrapper);
                reply.writeNoException();
                break;
            }
            case 3: {
                IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                String sessionId = data.readString();
                a0_2.b(data);
                onSessionStarted(wrapper, sessionId);
                reply.writeNoException();
                break;
            }
            case 4: {
                IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                int value = data.readInt();
                a0_2.b(data);
                onSessionStartFailed(wrapper, value);
                reply.writeNoException();
                break;
            }
            case 5: {
                IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                a0_2.b(data);
                onSessionEnding(wrapper);
                reply.writeNoException();
                break;
            }
            case 6: {
                IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                int value = data.readInt();
                a0_2.b(data);
                onSessionEnded(wrapper, value);
                reply.writeNoException();
                break;
            }
            case 7: {
                IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                String sessionId = data.readString();
                a0_2.b(data);
                onSessionResuming(wrapper, sessionId);
                reply.writeNoException();
                break;
            }
            case 8: {
                IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                // The resumed flag is decoded through a0_2.f rather than readInt, unlike the
                // integer arguments of codes 4, 6, 9 and 10.
                boolean z = a0_2.f(data);
                a0_2.b(data);
                onSessionResumed(wrapper, z);
                reply.writeNoException();
                break;
            }
            case 9: {
                IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                int value = data.readInt();
                a0_2.b(data);
                onSessionResumeFailed(wrapper, value);
                reply.writeNoException();
                break;
            }
            case 10: {
                IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                int value = data.readInt();
                a0_2.b(data);
                onSessionSuspended(wrapper, value);
                reply.writeNoException();
                break;
            }
            case 11:
                // Reports the interface version.
                reply.writeNoException();
                reply.writeInt(12451000);
                // Returning here instead of breaking gives the same true result as the shared
                // return below the switch.
                return true;
            default:
                return false;
        }
        return true;
    }
}
